/*
 * Base type for one recorded drawing step that can replay itself on a canvas, report whether it is
 * a background, and serialize itself to JSON.
 */
package com.veltetor.cos.draw;

import android.graphics.Canvas;
import android.graphics.Paint;

import org.json.JSONObject;

public abstract class DrawAction {

	public abstract void draw(Canvas canvas, Paint p);
	
	public abstract boolean isBackground();
	
	public abstract JSONObject toJson();
}
