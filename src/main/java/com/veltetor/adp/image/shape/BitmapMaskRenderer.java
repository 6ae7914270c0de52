package com.veltetor.adp.image.shape;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.widget.ImageView;

/**
 * Masks the image to the outline path. The path is filled first in a layer of its own, then the
 * bitmap is drawn with SRC_IN so that only pixels inside the filled shape remain.
 */
public class BitmapMaskRenderer extends ClipOutlineRenderer {
    private final Paint maskPaint = new Paint();
    private final Paint xferPaint = new Paint();
    private final Rect destRect = new Rect(0, 0, 0, 0);
    private final Rect srcRect = new Rect(0, 0, 0, 0);

    public BitmapMaskRenderer() {
        maskPaint.setColor(0xFF000000);
        maskPaint.setStyle(Paint.Style.FILL);
        maskPaint.setAntiAlias(true);

        xferPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
    }

    @Override
    public void drawImage(Canvas canvas, ImageSource src, ImageView v) {

        // A masked image takes the matrix after its mask, which is in the view's content box.
        if (matrix != null && !clipEnabled)
            canvas.concat(matrix);

        if (src.hasBitmap()) {
            Bitmap bmp = src.drawable.getBitmap();
            // With clipping off, the bitmap is drawn straight into destBounds with imagePaint.
            if (clipEnabled) {
                drawBitmapMasked(canvas, bmp);
            } else {
                srcRect.set(0, 0, bmp.getWidth(), bmp.getHeight());
                canvas.drawBitmap(bmp, srcRect, destBounds, imagePaint);
            }
        } else if (src.hasAnimation()) {
            if (clipEnabled) {
                // The animation's current frame bitmap is masked the same way as a still bitmap.
                drawBitmapMasked(canvas, src.animation.getBitmap());
            } else {
                srcRect.set(0, 0, src.getContentWidth(), src.getContentHeight());
                src.animation.draw(canvas, srcRect, destBounds, imagePaint);
            }
        } else {
            srcRect.set(0, 0, src.getContentWidth(), src.getContentHeight());
            src.animation.draw(canvas, srcRect, destBounds, imagePaint);
        }
    }

    protected void drawBitmapMasked(Canvas canvas, Bitmap bitmap) {
        srcRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        destRect.set(0, 0, (int) destBounds.width(), (int) destBounds.height());

        canvas.saveLayer(getDestRect(), null);

        canvas.drawARGB(0, 0, 0, 0);
        // The mask must be drawn before the bitmap. SRC_IN keeps source pixels only where the
        // layer already has alpha.
        canvas.drawPath(outlinePath, maskPaint);
        canvas.concat(matrix);
        canvas.drawBitmap(bitmap, srcRect, destBounds, xferPaint);

        canvas.restore();

    }
}
