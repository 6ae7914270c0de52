/*
 * Draws the image through a BitmapShader, so a round rect or circle can be filled with it
 * directly. updateBounds maps destBounds through matrix, builds a shader matrix that fits the
 * source to that area, installs the shader on imagePaint and computes clipRect and borderRect.
 * drawImage and drawBorder read those fields, so updateBounds must run first. The background and
 * border take the same round rect or circle shape as the image.
 */
package com.veltetor.adp.image.shape;

import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Shader;
import android.widget.ImageView;

public class ShaderRenderer extends BaseRenderer {

    protected BitmapShader shader;
    protected Matrix shaderMatrix;
    protected RectF clipRect;

    public ShaderRenderer() {

        shaderMatrix = new Matrix();
        clipRect = new RectF();
    }

    @Override
    public void updateBounds(ImageSource src, ImageView v) {

        int srcWidth = src.getContentWidth();
        int srcHeight = src.getContentHeight();
        PointF scaledLB = mapPoint(destBounds.left, destBounds.top, matrix);
        int l = (int) scaledLB.x;
        int t = (int) scaledLB.y;
        PointF scaledRT = mapPoint(destBounds.right, destBounds.bottom, matrix);
        int r = (int) scaledRT.x;
        int b = (int) scaledRT.y;

        shaderMatrix.reset();

        // The scale is the mapped area's size over the content size. For example, an area from 0
        // to 200 for a 100-pixel-wide bitmap gives scalex 2, and the translate then moves the
        // shader to the area's left-top corner.
        float scalex = ((float) (r - l)) / srcWidth;
        float scaley = ((float) (b - t)) / srcHeight;

        shaderMatrix.postScale(scalex, scaley);
        shaderMatrix.postTranslate(l, t);

        if (src.hasBitmap()) {
            shader = new BitmapShader(src.drawable.getBitmap(),
                    Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        } else {
            // For an animation the shader comes from the CachedImage. If it is null, the paint,
            // clipRect and borderRect keep their previous values.
            shader = src.animation.getShader();
        }
        
        if (shader != null) {
            shader.setLocalMatrix(shaderMatrix);
            imagePaint.setShader(shader);

            int vWidth = v.getWidth() - v.getPaddingLeft()
                    - v.getPaddingRight();
            int vHeight = v.getHeight() - v.getPaddingTop()
                    - v.getPaddingBottom();
            
            // Clamping uses the padded content size without adding the padding offsets. For
            // example, an area from -10 to 250 with 240 pixels of content becomes 0 to 240.
            l = Math.max(l, 0);
            t = Math.max(t, 0);
            r = Math.min(r, vWidth);
            b = Math.min(b, vHeight);
            clipRect.set(l, t, r, b);
            

            
            if (config.bordered) {
                float borderOffset = (float) config.width / 2.0f;
                if (!config.fitBounds) {
                    borderRect.set(borderOffset, borderOffset, v.getWidth()
                            - borderOffset, v.getHeight() - borderOffset);
                } else {
                    borderRect.set(clipRect.left + borderOffset,
                            clipRect.top + borderOffset, clipRect.right
                                    - borderOffset, clipRect.bottom
                                    - borderOffset);
                }
            }
        }


    }

    @Override
    public void drawImage(Canvas canvas, ImageSource src, ImageView v) {
        final boolean animating = src.hasAnimation();
        // The animation is flagged as drawing only while the fill runs, and the flag is cleared
        // afterwards.
        if (animating)
            src.animation.setDrawing(true);

        if (!config.circle) {
            canvas.drawRoundRect(clipRect, config.radius, config.radius,
                    imagePaint);
        } else {
            // The circle is centred in clipRect with half its shorter side as radius. For example,
            // 0,0,200,100 gives centre 100,50 and radius 50.
            float centerx = (clipRect.right + clipRect.left) / 2;
            float centery = (clipRect.top + clipRect.bottom) / 2;
            float radius = Math.min(clipRect.width(), clipRect.height()) / 2;
            canvas.drawCircle(centerx, centery, radius, imagePaint);
        }
        if (animating)
            src.animation.setDrawing(false);
    }

    @Override
    public void drawBorder(Canvas canvas, ImageView v) {
        if (config.bordered) {
            if (!config.circle) {
                canvas.drawRoundRect(borderRect, config.radius, config.radius,
                        borderPaint);
            } else {
                float centerx = (clipRect.right + clipRect.left) / 2;
                float centery = (clipRect.top + clipRect.bottom) / 2;
                // The border circle shrinks by half the border width so the stroke sits inside the
                // image circle. config.width / 2 is integer division, so a width of 3 shrinks it
                // by 1.
                float radius = Math.min(clipRect.width(), clipRect.height())
                        / 2 - config.width / 2;
                canvas.drawCircle(centerx, centery, radius, borderPaint);
            }
        }
    }

    @Override
    protected void drawBackground(Canvas canvas, ImageView v) {
        if (config.backgroundColor != Color.TRANSPARENT) {
            int scrollx = v.getScrollX();
            int scrolly = v.getScrollY();
            canvas.translate(scrollx, scrolly);
            backgroundPaint.setColor(config.backgroundColor);

            if (!config.circle) {
                backgroundRect.set(0, 0, v.getWidth(), v.getHeight());
                canvas.drawRoundRect(backgroundRect, config.radius,
                        config.radius, backgroundPaint);
            } else {
                // In circle mode the background is a circle centred in the whole view, shrunk by
                // half the border width in the same way as the border.
                float centerx = v.getWidth() / 2;
                float centery = v.getHeight() / 2;
                float radius = Math.min(centerx, centery) - config.width / 2;

                canvas.drawCircle(centerx, centery, radius, backgroundPaint);
            }
            canvas.translate(-scrollx, -scrolly);
        }
    }
}
