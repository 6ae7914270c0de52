/*
 * One freehand line. While the finger moves, start and addPoint draw segments live onto the given
 * canvas, grow a Path, and keep every accepted point as x,y pairs in points. Later, draw replays
 * the whole Path with the stroke's own color and width, and toJson and fromJson save and rebuild
 * the stroke from those pairs. start must be called before addPoint; release drops the live canvas
 * and paint.
 */
package com.veltetor.cos.draw;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;

import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FreehandStroke extends DrawAction {

	/**
	 * Flat coordinates x0, y0, x1, y1, ...; start, addPoint and fromJson add only whole pairs, so
	 * the count stays even.
	 */
	LinkedList<Float> points = new LinkedList<Float>();

	/**
	 * Live canvas and paint, set by start and used by addPoint until release.
	 */
	Canvas canvas;
	Path path;
	Paint paint;
	int color;
	float size;
	float lastX;
	float lastY;

	private FreehandStroke() {
	}

	public FreehandStroke(int color, float size) {
		this.color = color;
		this.size = size;
	}

	public void start(Canvas canvas, Paint paint, MotionEvent event) {
		this.canvas = canvas;
		this.paint = paint;
		// The shared paint is set up for this stroke before any segment is drawn with it.
		applyPaint(this.paint);
		path = new Path();
		path.moveTo(event.getX(), event.getY());
		lastX = event.getX();
		lastY = event.getY();

		points.add(lastX);
		points.add(lastY);
	}

	public void release() {
		this.canvas = null;
		this.paint = null;
	}

	public void addPoint(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		// An event at the same spot adds no zero-length segment and no duplicate pair.
		if (x == lastX && y == lastY) {
			return;
		}
		// Drawn at once for live feedback; later replays use the Path instead.
		canvas.drawLine(lastX, lastY, x, y, this.paint);
		path.lineTo(x, y);
		lastX = x;
		lastY = y;
		points.add(lastX);
		points.add(lastY);
	}

	protected void applyPaint(Paint paint) {
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(color);
		paint.setStrokeWidth(size);
		paint.setAntiAlias(true);
		paint.setStrokeCap(Paint.Cap.ROUND);

		// Clears any mask filter left on the shared paint by other drawing.
		paint.setMaskFilter(null);
	}

	@Override
	public void draw(Canvas canvas, Paint p) {
		// applyPaint resets style, color and width on the shared paint, so a stroke never inherits
		// the previous one's settings.
		applyPaint(p);
		canvas.drawPath(path, p);
	}

	@Override
	public boolean isBackground() {
		return false;
	}

	@Override
	public JSONObject toJson() {
		JSONObject json = new JSONObject();
		try {
			json.put("color", color);
			json.put("size", size);
			// toJson returns null if any put fails, and DrawHistory then leaves the stroke out.
			json.put("ops", new JSONArray(points));
		} catch (JSONException e) {
			e.printStackTrace();
			json = null;
		}
		return json;
	}

	public static FreehandStroke fromJson(JSONObject json) {
		// Built without start, so canvas and paint stay null; the result is meant for draw and
		// toJson, not addPoint.
		FreehandStroke stroke = new FreehandStroke();
		stroke.color = json.optInt("color");
		stroke.size = (float) json.optDouble("size");
		JSONArray ops = json.optJSONArray("ops");

		if (ops.length() % 2 == 1 || ops.length() < 2) {
			// 长度不能为1、3、5、……
			return null;
		}

		LinkedList<Float> points = stroke.points;
		for (int i = 0; i < ops.length(); i++) {
			points.addLast((float) ops.optDouble(i));
		}
		stroke.path = new Path();
		stroke.path.moveTo(points.get(0).floatValue(), points.get(1)
				.floatValue());
		// The first pair is the moveTo and each later pair a lineTo; lastX and lastY end at the
		// final point. For example, ops [0,0,5,5] gives a single segment.
		for (int i = 2; i < points.size(); i += 2) {
			stroke.lastX = points.get(i).floatValue();
			stroke.lastY = points.get(i + 1).floatValue();
			stroke.path.lineTo(stroke.lastX, stroke.lastY);
		}
		return stroke;
	}

}
