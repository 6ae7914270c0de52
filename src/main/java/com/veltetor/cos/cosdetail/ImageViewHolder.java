/*
 * Caches an image row's view and the ImageData it last showed, so the adapter can skip rebinding
 * the same image.
 */
package com.veltetor.cos.cosdetail;

import com.veltetor.adk.widget.TbImageView;

import cos.data.pojo.ImageData;

class ImageViewHolder {
	TbImageView imageView;
	ImageData imageData;
}
