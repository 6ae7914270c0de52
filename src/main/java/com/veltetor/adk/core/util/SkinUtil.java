/*
 * Looks up day or night colors from the app resources by mode, and passes resource ids straight to
 * views; the skin type is held in one static field.
 */
package com.veltetor.adk.core.util;

import android.view.View;
import android.widget.ImageView;

import com.veltetor.adp.base.BdBaseApplication;
import com.veltetor.cos.R;

/**
 * Skin type 0 is day, 1 is night.
 */
public class SkinUtil {

	private static int skinType = 0;

	public static int getSkinType() {
		return skinType;
	}

	public static void setBackgroundResource(View view, int resId) {
		view.setBackgroundResource(resId);
	}

	public static void setImageResource(ImageView view, int resId) {
		view.setImageResource(resId);
	}

	/**
	 * Only mode 1 picks night; 0 or any other value, such as 2, gives day.
	 */
	public static int getTextColor(int mode) {
		return BdBaseApplication.getInst().getResources().getColor(
				mode == 1 ? R.color.ui_nav_text_night : R.color.ui_nav_text_day);
	}

	public static int getBackgroundColor(int mode) {
		return BdBaseApplication.getInst().getResources().getColor(
				mode == 1 ? R.color.ui_page_bg_night : R.color.ui_page_bg_day);
	}
}
