/*
 * Draws the image as a plain rectangle. drawImage applies the image matrix and stretches the
 * bitmap or animation frame into destBounds, drawBackground fills the whole view, and drawBorder
 * strokes borderRect, which updateBounds computes. config.fitBounds decides whether the border
 * runs along the view edge or around the mapped image area clamped to the content size.
 */
package com.veltetor.adp.image.shape;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.Rect;
import android.widget.ImageView;

public class RectRenderer extends BaseRenderer {

    private Rect tempRect;

    public RectRenderer() {
        tempRect = new Rect();
    }

    @Override
    public void updateBounds(ImageSource src, ImageView v) {
        if (config.bordered) {
            // Half the stroke width insets the rect so that the whole stroke lies inside the area.
            // A width of 4 gives an inset of 2.
            float borderOffset = (float) config.width / 2.0f;
            if (!config.fitBounds) {
                int vWidth = v.getWidth();
                int vHeight = v.getHeight();
                borderRect.set(borderOffset, borderOffset, vWidth
                        - borderOffset, vHeight - borderOffset);
            } else {
                int vWidth = v.getWidth() - v.getPaddingLeft()
                        - v.getPaddingRight();
                int vHeight = v.getHeight() - v.getPaddingTop()
                        - v.getPaddingBottom();
                // The destination corners are mapped through matrix, truncated to ints, then
                // clamped to 0 and to the padded content size. For example, a mapped image
                // spanning -20 to 320 in a 300-wide content area gets a border from 0 to 300.
                PointF scaledLB = mapPoint(destBounds.left, destBounds.top,
                        matrix);
                int l = (int) scaledLB.x;
                int t = (int) scaledLB.y;
                PointF scaledRT = mapPoint(destBounds.right,
                        destBounds.bottom, matrix);
                int r = (int) scaledRT.x;
                int b = (int) scaledRT.y;
                l = Math.max(l, 0);
                t = Math.max(t, 0);
                r = Math.min(r, vWidth);
                b = Math.min(b, vHeight);
                borderRect.set(l + borderOffset, t + borderOffset, r
                        - borderOffset, b - borderOffset);

            }
        }
    }

    @Override
    public void drawImage(Canvas canvas, ImageSource src, ImageView v) {

        if (matrix != null)
            canvas.concat(matrix);

        if (src.hasBitmap()) {
            Bitmap bmp = src.drawable.getBitmap();
            tempRect.set(0, 0, bmp.getWidth(), bmp.getHeight());
            canvas.drawBitmap(bmp, tempRect, destBounds, imagePaint);
        } else {
            // Without a bitmap the animation is drawn, so src.animation must be set here.
            tempRect.set(0, 0, src.getContentWidth(), src.getContentHeight());
            src.animation.draw(canvas, tempRect, destBounds, imagePaint);
        }

    }

    @Override
    public void drawBorder(Canvas canvas, ImageView v) {
        if (config.bordered)
            canvas.drawRect(borderRect, borderPaint);
    }

    @Override
    protected void drawBackground(Canvas canvas, ImageView v) {

        if (config.backgroundColor != Color.TRANSPARENT) {
            int scrollx = v.getScrollX();
            int scrolly = v.getScrollY();
            // Translating by the scroll offset pins the background to the visible view area, and
            // the reverse translate restores the canvas for later drawing.
            canvas.translate(scrollx, scrolly);
            backgroundRect.set(0, 0, v.getWidth(), v.getHeight());
            backgroundPaint.setColor(config.backgroundColor);
            canvas.drawRect(backgroundRect, backgroundPaint);
            canvas.translate(-scrollx, -scrolly);
        }
    }
}
