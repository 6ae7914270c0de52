/*
 * Shader-based renderer whose drawClipped clips the canvas to a circle or rounded rectangle
 * matching the drawable's bounds, then draws the drawable. The path is cached and rebuilt only
 * when config.circle or the bounds change. The canvas is saved before clipping and restored after
 * drawing.
 */
package com.veltetor.adp.image.shape;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public class ClipPathRenderer extends ShaderRenderer {

    private Rect lastBounds;

    private Path clipPath;
    private boolean lastCircular;

    public ClipPathRenderer() {
    }

    /**
     * The path is rebuilt only when the circle flag or the bounds change. Equal bounds reuse the
     * cached path.
     */
    private void updateClipPath(Rect bounds) {
        if (bounds != null) {
            boolean create = false;

            if (clipPath == null || lastCircular != config.circle) {
                create = true;
            } else if (lastBounds == null || !lastBounds.equals(bounds)) {
                create = true;
            }

            lastCircular = config.circle;

            if (create) {
                // A copy is kept because getBounds returns the drawable's own Rect, which would
                // otherwise always compare equal to itself.
                lastBounds = new Rect(bounds);
                clipPath = new Path();
                if (lastCircular) {
                    // Rect fields are ints, so the centre and radius use integer division. For
                    // example, bounds 0,0,101,50 give centre 50,25 and radius 25.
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

        try {
            // If clipping throws, the drawable is still drawn, unclipped.
            canvas.clipPath(clipPath);
        } catch (Exception e) {
        }
        d.draw(canvas);
        canvas.restore();
    }

}
