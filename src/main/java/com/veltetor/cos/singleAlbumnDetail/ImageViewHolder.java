/*
 * Tag for image rows: the image view plus the ImageData it last showed, used to skip rebinding the
 * same data.
 */
package com.veltetor.cos.singleAlbumnDetail;

import com.veltetor.adk.widget.TbImageView;

import cos.data.pojo.ImageData;

class ImageViewHolder {
	TbImageView imageView;
	ImageData imageData;
}
