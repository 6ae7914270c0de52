/*
 * Keeps one process-wide list of drawing actions and a cursor, currentIndex, at the last applied
 * one. Undo and redo only move the cursor, and adding a new action drops everything past it. draw
 * rebuilds the canvas from white: first the latest background at or before the cursor, then every
 * non-background action up to the cursor in list order. The list round-trips through a JSON array
 * whose first two items are a format version and the cursor. draw switches the given DrawThread to
 * none mode for the replay and back to bitmap mode afterwards.
 */
package com.veltetor.cos.draw;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DrawHistory {

	private static DrawHistory instance = new DrawHistory();

	private LinkedList<DrawAction> actions = new LinkedList<DrawAction>();
	/**
	 * -1 means nothing is applied; otherwise this is the index of the last applied action, and
	 * later entries are kept for redo.
	 */
	private int currentIndex = -1;

	/**
	 * Path of the image background whose decoded bitmap is held in cachedBitmap, so repeated
	 * redraws skip reloading it.
	 */
	private String cachedKey;
	private Bitmap cachedBitmap;

	private DrawHistory() {
	}

	public String toJsonString() {
		if (actions.size() == 0) {
			return "";
		}
		JSONArray jsonA = new JSONArray();
		// Layout is [1, currentIndex, action objects...], and loadFromJson reads it back in that
		// order. Actions whose toJson returns null are not written.
		jsonA.put(1);
		jsonA.put(this.currentIndex);
		for (int i = 0; i < actions.size(); i++) {
			DrawAction action = actions.get(i);
			JSONObject json = action.toJson();
			if (json != null) {
				// The "_atype_" tag selects which factory rebuilds the action on load.
				String actionId = null;
				if (action instanceof FreehandStroke) {
					actionId = "free";
				}
				if (action instanceof ImageBackground) {
					actionId = "bitmap";
				}
				if (action instanceof ColorBackground) {
					// A color background saves no data of its own; on load it is rebuilt with
					// createDefault.
					actionId = "rainbow270";
				}
				try {
					json.put("_atype_", actionId);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				jsonA.put(json);
			}
		}
		return jsonA.toString();
	}

	public void loadFromJson(Context context, String str) {
		if (str == null || str.length() == 0) {
			return;
		}

		try {
			JSONArray jsonA = new JSONArray(str);
			int version = jsonA.getInt(0);
			if (version == 1) {
				// Each action goes through addAction, which moves the cursor to the end. The saved
				// cursor is applied afterwards and capped at the last loaded index. For example, a
				// saved cursor of 5 with 3 loaded actions gives 2. Nothing is cleared here, so
				// loaded actions append to the current list.
				int index = jsonA.getInt(1);
				for (int i = 2; i < jsonA.length(); i++) {
					JSONObject json = jsonA.optJSONObject(i);
					if (json != null) {
						String actionType = json.optString("_atype_");
						if ("free".equals(actionType)) {
							addAction(FreehandStroke.fromJson(json));
						}
						if ("bitmap".equals(actionType)) {
							addAction(ImageBackground.fromJson(json));
						}
						if ("rainbow270".equals(actionType)) {
							addAction(ColorBackground.createDefault(context));
						}
					}
				}
				this.currentIndex = Math.min(index, this.currentIndex);
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static DrawHistory getInstance() {
		return instance;
	}

	public void clear() {
		this.actions.clear();
		this.currentIndex = -1;
	}

	public synchronized void draw(DrawThread thread, Canvas canvas, Paint p) {
		if (canvas == null) {
			return;
		}

		// The mode is switched off for the replay and restored in finally, even when drawing
		// throws.
		thread.setModeNone();
		try {
			drawBackground(canvas);

			// Walks back from the cursor to the most recent background. Only that one is drawn;
			// older backgrounds are skipped.
			int start = currentIndex;
			for (; start >= 0; start--) {
				DrawAction action = actions.get(start);
				if (action.isBackground()) {
					if (action instanceof ImageBackground) {
						ImageBackground ib = (ImageBackground) action;
						// The bitmap is reloaded only when the path differs, ignoring case, from
						// the cached one.
						if (!ib.filePath.equalsIgnoreCase(this.cachedKey)) {
							this.cachedKey = ib.filePath;
							this.cachedBitmap = ib.loadBitmap();
						}
						ib.setBitmap(this.cachedBitmap);
						action.draw(canvas, p);
					} else {
						// A non-image background drops the cache, so the next image background
						// reloads its file.
						this.cachedBitmap = null;
						this.cachedKey = null;
						action.draw(canvas, p);
					}
					break;
				}
			}

			// Strokes go over the background in list order, including strokes recorded before that
			// background.
			for (int i = 0; i <= currentIndex; i++) {
				if (!actions.get(i).isBackground()) {
					actions.get(i).draw(canvas, p);
				}
			}
		} catch (Throwable err) {
			err.printStackTrace();
			// just no draw
		} finally {
			thread.setModeBitmap();
		}
	}

	public void addAction(DrawAction action) {
		if (action != null) {
			// Drops redo entries past the cursor before appending. For example, with 5 actions and
			// the cursor at 2, indices 3 and 4 are removed and the new action lands at 3.
			while (actions.size() > 0 && actions.size() - 1 > currentIndex) {
				actions.removeLast();
			}
			actions.addLast(action);
			currentIndex = actions.size() - 1;
		}
	}

	public boolean canUndo() {
		return currentIndex >= 0;
	}

	public boolean canRedo() {
		return currentIndex < (actions.size() - 1);
	}

	public void undo(DrawThread thread, Canvas canvas, Paint p) {
		if (canvas == null) {
			return;
		}
		if (canUndo()) {
			// The whole canvas is redrawn, since drawn pixels can't be taken back; at -1 only
			// white is drawn.
			currentIndex--;
		}
		draw(thread, canvas, p);
	}

	public void redo(DrawThread thread, Canvas canvas, Paint p) {
		if (canvas == null) {
			return;
		}
		if (!canRedo()) {
			return;
		}
		currentIndex++;
		DrawAction action = actions.get(currentIndex);
		// A redone stroke can be drawn straight onto the current canvas. A background needs a full
		// replay because the strokes before the cursor must go back over it.
		if (action.isBackground()) {
			draw(thread, canvas, p);
		} else {
			action.draw(canvas, p);
		}
	}

	protected void drawBackground(Canvas canvas) {
		canvas.drawColor(Color.WHITE);
	}
}
