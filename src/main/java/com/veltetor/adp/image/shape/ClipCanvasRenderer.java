/*
 * Draws the source image by clipping the canvas to the outline path when clipping is on, then
 * applying the image matrix and drawing the bitmap or animation frame into destBounds. The canvas
 * is saved first and restored last, so neither the clip nor the matrix carries over to later
 * drawing.
 */
package com.veltetor.adp.image.shape;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.widget.ImageView;

/**
 * 该渲染器在启用裁剪时先以clipPath裁剪画布, 再绘制图片
 */
public class ClipCanvasRenderer extends ClipOutlineRenderer {
    protected Rect srcRect = new Rect();

    @Override
    public void drawImage(Canvas canvas, ImageSource src, ImageView v) {

        canvas.save();
        if (clipEnabled) {
            try {
                // An Error thrown here is swallowed, and the image is then drawn unclipped.
                canvas.clipPath(outlinePath);
            } catch (Error e) {
            }
        }
        // The outline is in the view's content box, so the image's matrix applies after the clip.
        if (matrix != null)
            canvas.concat(matrix);
        if (src.hasBitmap()) {
            final Bitmap bmp = src.drawable.getBitmap();
            srcRect.set(0, 0, bmp.getWidth(), bmp.getHeight());
            canvas.drawBitmap(bmp, srcRect, this.destBounds, imagePaint);
        } else {
            // Without a bitmap the animation is drawn, so src.animation must be set here.
            srcRect.set(0, 0, src.getContentWidth(), src.getContentHeight());
            src.animation.draw(canvas, srcRect, this.destBounds, imagePaint);
        }
        canvas.restore();
    }

}
