/*
 * Hands a loaded banner image back to a PersonInfoHeadView by writing directly into that view's
 * package-private bitmap and image fields.
 */
package com.veltetor.cos.personInfo;

import com.veltetor.adp.lib.resourceLoader.ResourceCallback;
import com.veltetor.adp.widget.image.CachedImage;

class HeadBackgroundCallback extends ResourceCallback<CachedImage> {

    final PersonInfoHeadView headView;

    HeadBackgroundCallback(PersonInfoHeadView headView) {
        this.headView = headView;
    }

    @Override
    protected void onLoaded(CachedImage resource, String url, int level) {
        // A null or zero-size result is ignored, so whatever background was shown before stays.
        if (resource != null && resource.getSize() > 0) {
            headView.backgroundBitmap = resource.getBitmap();
            if (headView.backgroundBitmap != null) {
                headView.backgroundImage.setImageBitmap(headView.backgroundBitmap);
            }
        }
    }

}
