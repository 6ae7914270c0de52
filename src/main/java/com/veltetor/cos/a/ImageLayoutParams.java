/*
 * Builds left-aligned LinearLayout params for an image from its pixel size. An image no wider than
 * a limit keeps its own size, and a wider one is scaled down to the limit with its aspect ratio
 * kept. createImageParams uses the screen width as the limit, and createScaledParams uses a width
 * the caller supplies.
 */
package com.veltetor.cos.a;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import com.veltetor.adp.lib.util.ScreenUtil;

public class ImageLayoutParams {

	private static int counter = 0;

	public static LinearLayout.LayoutParams createImageParams(Context context, int width, int height) {
		LayoutParams params;
		if (width > 0 && height > 0) {
			int screenWidth = ScreenUtil.getScreenWidth(context);
			if (width <= screenWidth) {
				params = new LayoutParams(width, height);
				params.gravity = Gravity.LEFT;
			} else {
				// For example, a 1440x900 image on a 1080-wide screen gives 900 * (1080 / 1440) =
				// 675, so the params are 1080x675. The max below keeps a very flat image at least
				// 1 pixel tall.
				int destHeight = (int) (height * (screenWidth * 1.0f / width));
				destHeight = Math.max(destHeight, 1);
				params = new LayoutParams(screenWidth, destHeight);
				params.gravity = Gravity.LEFT;
			}
		} else {
			// A zero or negative dimension means the size is unknown, so the image fills the
			// parent width and takes its own content height.
			params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			params.gravity = Gravity.LEFT;
		}
		return params;
	}
	
	public static LinearLayout.LayoutParams createScaledParams(Context context, int scaledWidth, int width, int height) {
		LayoutParams params;
		if (width > 0 && height > 0) {
			if (width <= scaledWidth) {
				params = new LayoutParams(width, height);
				params.gravity = Gravity.LEFT;
			} else {
				int destHeight = (int) (height * (scaledWidth * 1.0f / width));
				destHeight = Math.max(destHeight, 1);
				params = new LayoutParams(scaledWidth, destHeight);
				params.gravity = Gravity.LEFT;
			}
		} else {
			// Unlike createImageParams, the fallback width is scaledWidth rather than
			// MATCH_PARENT; context is not read anywhere in this method.
			params = new LayoutParams(scaledWidth, LayoutParams.WRAP_CONTENT);
			params.gravity = Gravity.LEFT;
		}
		return params;
	}
}
