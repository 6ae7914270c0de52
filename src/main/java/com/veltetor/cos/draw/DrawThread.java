/*
 * Render thread for a surface drawing screen. It waits for setBitmap to supply an offscreen
 * bitmap, replays the shared draw history into it once, then loops while running, copying that
 * bitmap or a guide page to the surface. Stroke, undo, redo and commit calls all pass that same
 * offscreen canvas to the stroke or the history. Mode setters take the surfaceHolder lock that
 * each frame holds, so a switch never lands mid-frame. resumeDrawing must be called before the
 * loop check, or run ends right after the first replay.
 */
package com.veltetor.cos.draw;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

public class DrawThread extends Thread {
    private Canvas canvas;
    private Bitmap bitmap;
    private int backgroundColor;
    private boolean running;
    public SurfaceHolder surfaceHolder;
    private int mode;
    private FreehandStroke stroke;
    private int brushColor;
    private float brushSize;
    private Paint linePaint;

    public DrawThread(SurfaceHolder surfaceHolder) {
        this.surfaceHolder = surfaceHolder;
        this.linePaint = new Paint();
        // Used both to erase the bitmap and as the guide page colour.
        this.backgroundColor = Color.WHITE;
    }

    @Override
    public void run() {
        // Blocks until setBitmap has run, so the first replay and later frames have a bitmap and
        // canvas to draw into.
        waitForBitmap();
        DrawHistory.getInstance().draw(this, this.canvas, new Paint());
        // Mode 1 shows the drawing bitmap, mode 2 a blank page with a guide line; mode 0 only idles.
        while (isRunning()) {
            Canvas canvas = null;
            try {
                // lockCanvas returns null when the surface is not ready; the checks below then
                // skip drawing for that frame, and the loop carries on.
                canvas = this.surfaceHolder.lockCanvas();
                synchronized (this.surfaceHolder) {
                    switch (this.mode) {
                        case 1:
                            if (canvas != null) {
                                canvas.drawBitmap(this.bitmap, 0.0f, 0.0f, null);
                                break;
                            }
                            break;
                        case 2:
                            if (canvas != null) {
                                canvas.drawColor(this.backgroundColor);
                                // The line starts and ends 50 px in from the sides and sits at 35%
                                // of the bitmap height, with integer division done first: for a
                                // height of 1080, 1080/100 = 10, times 35 gives y = 350 rather
                                // than 378.
                                canvas.drawLine(50.0f, (this.bitmap.getHeight() / 100) * 35, this.bitmap.getWidth() - 50, (this.bitmap.getHeight() / 100) * 35, this.linePaint);
                                break;
                            }
                            break;
                        default:
                            break;
                    }
                }
            } finally {
                // Posting in finally releases the surface even if drawing throws, so every
                // lockCanvas is matched.
                if (canvas != null) {
                    this.surfaceHolder.unlockCanvasAndPost(canvas);
                }
                // Mode 0 draws nothing, so the 100 ms sleep keeps the idle loop from spinning;
                // modes 1 and 2 redraw with no pause.
                if (isModeNone()) {
                    try {
                        Thread.sleep(100L);
                    } catch (InterruptedException e) {
                    }
                }
            }
        }
    }

    public void setBrush(int color, float size) {
        this.brushColor = color;
        this.brushSize = size;
    }

    public void startStroke(MotionEvent motionEvent) {
        // Color and size are copied when the stroke starts, so a later setBrush does not change
        // a stroke in progress.
        this.stroke = new FreehandStroke(this.brushColor, this.brushSize);
        this.stroke.start(this.canvas, this.linePaint, motionEvent);
        DrawHistory.getInstance().addAction(this.stroke);
    }

    /**
     * Must follow startStroke: stroke is null before the first start and after each end, and
     * moveStroke has the same precondition.
     */
    public void endStroke() {
        this.stroke.release();
        this.stroke = null;
    }

    public void moveStroke(MotionEvent motionEvent) {
        this.stroke.addPoint(motionEvent);
    }

    public void setBitmap(Bitmap bitmap, boolean erase) {
        if (erase) {
            bitmap.eraseColor(this.backgroundColor);
        }
        // Strokes and history replays all draw through this canvas, so a new bitmap redirects them
        // to it.
        this.canvas = new Canvas(bitmap);
        this.bitmap = bitmap;
    }

    public void clearBitmap() {
        // Erases pixels only; nothing here touches the draw history.
        this.bitmap.eraseColor(this.backgroundColor);
    }

    public Bitmap getBitmap() {
        return this.bitmap;
    }

    public void resumeDrawing() {
        this.running = true;
    }

    public void pauseDrawing() {
        this.running = false;
    }

    public void setModeNone() {
        synchronized (this.surfaceHolder) {
            this.mode = 0;
        }
    }

    public void setModeBitmap() {
        synchronized (this.surfaceHolder) {
            this.mode = 1;
        }
    }

    public void setModeGuide() {
        synchronized (this.surfaceHolder) {
            this.mode = 2;
        }
    }

    public boolean isModeNone() {
        return this.mode == 0;
    }

    public boolean isModeBitmap() {
        return this.mode == 1;
    }

    public boolean isRunning() {
        return this.running;
    }

    public void commitCanvas() {
        DrawHistory.getInstance().draw(this, this.canvas, new Paint());
    }

    public boolean canUndo() {
        // False until setBitmap has created the canvas, whatever the history holds.
        return this.canvas != null && DrawHistory.getInstance().canUndo();
    }

    public boolean canRedo() {
        return this.canvas != null && DrawHistory.getInstance().canRedo();
    }

    public void undo() {
        DrawHistory.getInstance().undo(this, this.canvas, new Paint());
    }

    public void redo() {
        DrawHistory.getInstance().redo(this, this.canvas, new Paint());
    }

    private void waitForBitmap() {
        while (this.bitmap == null) {
            try {
                Thread.sleep(100L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
