/*
 * Base for renderers that shape the image with an outline path from a ClipPathProvider. After the
 * superclass computes bounds, updateBoundsWithScale asks the provider for a path fitted to the
 * destination rect, copies it into outlinePath and calls onPathUpdated for subclasses. drawOutline
 * then strokes that path and lets the provider add its own drawing.
 */
package com.veltetor.adp.image.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.widget.ImageView;

public abstract class ClipOutlineRenderer extends RectRenderer {
    protected Path outlinePath = new Path();
    protected Paint outlinePaint = null;

    protected boolean clipEnabled = false;
    private ClipPathProvider outlineProvider;

    @Override
    public void updateBoundsWithScale(ImageSource src, ImageView v,
            ImageView.ScaleType scaleType) {
        super.updateBoundsWithScale(src, v, scaleType);

        if (outlineProvider != null) {
            // The path is built from getDestRect, so it follows the bounds the superclass has just
            // set. A null path leaves the previous outline in place.
            Path path = outlineProvider.createPath(getDestRect());
            if (path != null) {
                outlinePath.set(path);
                // This paint is created once, on the first non-null path, as a 2-pixel
                // anti-aliased stroke in translucent black.
                if (outlinePaint == null) {
                    outlinePaint = new Paint();
                    outlinePaint.setStyle(Paint.Style.STROKE);
                    outlinePaint.setAntiAlias(true);
                    outlinePaint.setColor(0x26000000);
                    outlinePaint.setDither(true);
                    outlinePaint.setStrokeWidth(2);
                }
                onPathUpdated();
            }
        }
    }

    /**
     * A provider turns clipping to its outline on; null turns it off.
     */
    public void setClipPathProvider(ClipPathProvider provider) {
        outlineProvider = provider;
        clipEnabled = provider != null;
    }

    public void onPathUpdated() {

    }

    @Override
    public void drawOutline(Canvas canvas, ImageSource src, ImageView v) {
        super.drawOutline(canvas, src, v);
        // draw outline
        if (clipEnabled) {
            canvas.drawPath(outlinePath, outlinePaint);

            if (outlineProvider != null) {
                outlineProvider.drawOutline(canvas);
            }
        }
    }

}
