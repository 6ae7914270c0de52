/*
 * Shader-based renderer whose drawClipped clips the canvas to a cached circle or rounded rectangle
 * fitted to the drawable's bounds, then draws the drawable between a save and a restore. The
 * constructor also prepares a black anti-aliased fill paint and an SRC_IN transfer paint.
 */
package com.veltetor.adp.image.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public class XfermodeClipRenderer extends ShaderRenderer {

    private final Paint fillPaint = new Paint();
    private final Paint xferPaint = new Paint();

    private Rect lastBounds;

    private Path clipPath;
    private boolean lastCircular;

    public XfermodeClipRenderer() {

        fillPaint.setColor(0xFF000000);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setAntiAlias(true);

        xferPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
    }

    /**
     * The path is rebuilt only when the circle flag or the bounds change. Equal bounds reuse the old
     * path.
     */
    private void updateClipPath(Rect bounds) {
        if (bounds != null) {
            boolean create = false;

            // A change of the circle flag forces a rebuild even when the bounds are equal.
            // Otherwise the stored copy of the last bounds is compared by value.
            if (clipPath == null || lastCircular != config.circle) {
                create = true;
            } else if (lastBounds == null || !lastBounds.equals(bounds)) {
                create = true;
            }

            lastCircular = config.circle;

            if (create) {
                lastBounds = new Rect(bounds);
                clipPath = new Path();
                if (lastCircular) {
                    // Rect fields are ints, so this is integer division. For example, bounds
                    // 0,0,100,60 give centre 50,30 and radius 30.
                    float centerx = (bounds.right + bounds.left) / 2;
                    float centery = (bounds.top + bounds.bottom) / 2;
                    float radius = Math.min(bounds.width(), bounds.height())
                            / 2;
                    clipPath.addCircle(centerx, centery, radius,
                            Path.Direction.CCW);
                } else {
                    clipPath.addRoundRect(new RectF(bounds), config.radius,
                            config.radius, Path.Direction.CCW);
                }
                clipPath.close();
            }
        }
    }

    @Override
    protected void drawClipped(Canvas canvas, Drawable d) {
        canvas.save();
        updateClipPath(d.getBounds());

        // If clipping throws an Exception, the canvas stays unclipped and the drawable is still
        // drawn.
        try {
            canvas.clipPath(clipPath);
        } catch (Exception e) {
        }
        d.draw(canvas);
        canvas.restore();
    }

}
