/*
 * Surface view that draws through a lazily created DrawThread. The surface callbacks start the
 * thread, give it the bitmap and pen, and stop it. Touches become strokes only while the thread is
 * in bitmap mode. The thread is dropped when the surface is destroyed, so the next surface gets a
 * new one, while the bitmap stays in the view. The active flag picks guide mode over bitmap mode.
 */
package com.veltetor.cos.draw;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class HandDrawCanvas extends SurfaceView implements SurfaceHolder.Callback {
	private boolean active;
	Bitmap bitmap;
	private int penColor;
	private float penSize;
	DrawThread thread;

	public HandDrawCanvas(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);

		SurfaceHolder holder = getHolder();
		holder.addCallback(this);
		penColor = Color.BLACK;
		penSize = 8f;
		setFocusable(true);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		if (!hasFocus) {
			getThread().setModeNone();
		} else if (!isActive()) {
			getThread().setModeBitmap();
		} else {
			getThread().setModeGuide();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		// The bitmap is made once, at the first surface size; later surfaces reuse it with false
		// as the second argument, so a size change keeps the first dimensions.
		if (bitmap == null) {
			bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			getThread().setBitmap(bitmap, true);
		} else {
			getThread().setBitmap(bitmap, false);
		}

		getThread().setBrush(penColor, penSize);

		if (!isActive()) {
			getThread().setModeBitmap();
		} else {
			getThread().setModeGuide();
		}

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		getThread().resumeDrawing();
		getThread().start();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {

		getThread().pauseDrawing();
		boolean retry = true;
		// join is retried until it returns without an interruption, so this method does not return
		// while the thread is still running.
		while (retry) {
			try {
				getThread().join();
				retry = false;
			} catch (InterruptedException e) {
			}
		}
		thread = null;
	}

	@Override
	public boolean onTouchEvent(MotionEvent motionEvent) {

		// Returning false outside bitmap mode leaves the touch unconsumed, and no stroke is
		// started.
		if (!getThread().isModeBitmap()) {
			return false;
		}
		switch (motionEvent.getAction()) {
			case MotionEvent.ACTION_DOWN:
				getThread().startStroke(motionEvent);
				break;
			case MotionEvent.ACTION_MOVE:
				getThread().moveStroke(motionEvent);
				break;
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				getThread().endStroke();
				break;
		}
		return true;
	}

	public DrawThread getThread() {
		if (thread == null) {
			thread = new DrawThread(getHolder());
		}
		return thread;
	}

	/**
	 * The values are also stored so that surfaceChanged can hand them to a thread created later.
	 */
	public void setPenStyle(int penColor, float penSize) {
		this.penColor = penColor;
		this.penSize = penSize;
		getThread().setBrush(penColor, penSize);
	}

	public boolean isActive() {
		return active;
	}

	public void setup(boolean active) {
		this.active = active;
		if (this.active) {
			getThread().setModeGuide();
		} else {
			getThread().setModeBitmap();
		}
	}

	public void undo() {
		getThread().undo();
	}

	public void redo() {
		getThread().redo();
	}

	public boolean canUndo() {
		return getThread().canUndo();
	}

	public boolean canRedo() {
		return getThread().canRedo();
	}

	/**
	 * Unlike the other thread calls, this skips when no thread exists instead of creating one.
	 */
	public void refreshCanvas() {
		if (thread != null) {
			thread.commitCanvas();
		}
	}
}
