/*
 * Process-wide drawing settings: the stroke color and size, backed by a private SharedPreferences
 * file. load must run before save or getSavedActions, because it creates the preferences handle
 * and also initializes the DrawUtils screen metrics. save writes the color, the size and the
 * serialized DrawHistory in one commit.
 */
package com.veltetor.cos.draw;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;

public class DrawSettings {

	private static DrawSettings instance = new DrawSettings();

	private SharedPreferences preferences = null;
	private int fontColor = Color.BLACK;
	private float fontSize = 8;

	public static DrawSettings getInstance() {
		return instance;
	}

	public void load(Context context) {
		// The preferences handle and DrawUtils.init are set up once; later calls only reread the
		// stored values.
		if (this.preferences == null) {
			DrawUtils.init(context);
			this.preferences = context.getSharedPreferences("cos_hand_draw",
					Context.MODE_PRIVATE);
		}
		this.fontColor = preferences.getInt("_hand_draw_font_color", Color.BLACK);
		this.fontSize = preferences.getFloat("_hand_draw_font_size", 8.0f);

	}

	public void save() {
		if (preferences != null) {
			SharedPreferences.Editor editor = this.preferences.edit();
			editor.putInt("_hand_draw_font_color", this.fontColor);
			editor.putFloat("_hand_draw_font_size", this.fontSize);
			editor.putString("_hand_draw_actions", DrawHistory.getInstance()
					.toJsonString());
			// commit writes synchronously and blocks the calling thread until the write is done.
			editor.commit();
		}
	}

	public String getSavedActions() {
		// Returns null if nothing was ever saved. An empty history is saved as "", which
		// DrawHistory.loadFromJson also skips.
		return preferences.getString("_hand_draw_actions", null);
	}

	public void setFontSize(float fontSize) {
		this.fontSize = fontSize;
	}

	public void setFontColor(int fontColor) {
		this.fontColor = fontColor;
	}

	public int getFontColor() {
		return fontColor;
	}

	public float getFontSize() {
		return fontSize;
	}

	/**
	 * Size choices for the picker. SizeCircleView shows size 0 as a circle of radius 1.
	 */
	public static int[] getFontSizes() {
		return new int[] { 0, 4, 6, 8, 10, 12, 14, 16, 18, 20, 22, 24, 26, 30,
				32 };
	}

	/**
	 * A new array is built on each call, so callers may change it freely.
	 */
	public static int[] getPaletteColors() {
		int[] colors = new int[] { Color.BLACK, Color.WHITE, Color.RED,
				Color.rgb(0xff, 0, 0xff), Color.BLUE, Color.rgb(0, 0x80, 0),
				Color.rgb(0, 0x80, 0x80), Color.rgb(0xff, 0x66, 0),
				Color.rgb(0xff, 0xff, 0), Color.rgb(0xc0, 0xc0, 0xc0),
				Color.rgb(0x99, 0x33, 0), Color.rgb(0xff, 0xcc, 0),
				Color.rgb(0xff, 0xcc, 0x99), Color.rgb(0x80, 0x80, 0),
				Color.rgb(0xff, 0xff, 0x99), Color.rgb(0, 0x33, 0),
				Color.rgb(0xcc, 0xff, 0xcc), Color.rgb(0x33, 0xcc, 0xcc),
				Color.rgb(0, 0xff, 0xff), Color.rgb(0x33, 0x66, 0xff),
				Color.rgb(0, 0xcc, 0xff), Color.rgb(0x80, 0x0, 0x80) };
		return colors;
	}

}
