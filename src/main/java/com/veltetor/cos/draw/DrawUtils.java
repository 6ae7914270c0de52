/*
 * Static drawing helpers: screen metrics cached by init, dip-to-pixel conversion, stretching a
 * bitmap to fill a canvas, and wrapping a finished drawing in a gray frame with a caption and the
 * current user's name. init must run first; until then density is 0, so dipToPx returns 0 and
 * every padding in addWatermark is 0.
 */
package com.veltetor.cos.draw;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.DisplayMetrics;

import com.veltetor.adk.FanXingApplication;
import com.veltetor.adp.lib.util.ScreenUtil;

public class DrawUtils {

	private static float density;
	private static int screenWidth;
	private static int screenHeight;

	/**
	 * Scales each axis on its own so the bitmap fills the canvas exactly, without keeping the
	 * aspect ratio. For example, a 200x100 bitmap on a 400x400 canvas gets scale 2 by 4.
	 */
	protected static Matrix getFitMatrix(Canvas canvas, Bitmap bitmap) {
		int bitmapHeight = bitmap.getHeight();
		int bitmapWidth = bitmap.getWidth();

		int canvasHeight = canvas.getHeight();
		int canvasWidth = canvas.getWidth();
		float scaleX = (float) canvasWidth / (float) bitmapWidth;
		float scaleY = (float) canvasHeight / (float) bitmapHeight;

		Matrix matrix = new Matrix();
		matrix.setScale(scaleX, scaleY);
		matrix.postTranslate(0, 0);
		return matrix;
	}

	public static void drawFitBitmap(Canvas canvas, Bitmap bitmap) {
		if (canvas == null || bitmap == null) {
			return;
		}
		// FILTER_BITMAP_FLAG smooths the pixels when the bitmap is scaled.
		canvas.drawBitmap(bitmap, getFitMatrix(canvas, bitmap), new Paint(
				Paint.FILTER_BITMAP_FLAG));
	}

	public static void init(Context context) {
		Resources resources = context.getResources();
		if (resources == null) {
			return;
		}
		DisplayMetrics dm = resources.getDisplayMetrics();
		if (dm == null) {
			return;
		}
		density = dm.density;
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
	}

	public static int dipToPx(float dip) {
		// Rounds to the nearest pixel. For example, at density 1.5, 5 dip gives (int)(7.5 + 0.5) =
		// 8.
		return (int) ((dip * density) + 0.5f);
	}

	public static float getDensity() {
		return density;
	}

	public static Bitmap addWatermark(Bitmap src) {
		int textYPadding = dipToPx(6);
		int framePadding = dipToPx(8);

		// draw watermark
		Paint textPaint = new Paint();
		textPaint.setTypeface(Typeface.DEFAULT);
		textPaint.setColor(Color.BLACK);
		// Text size depends on device width in pixels: wider than 700 gives 30, otherwise 24.
		int deviceWidth = ScreenUtil.getScreenWidth(FanXingApplication.getInst());
		boolean highDpi = deviceWidth > 700;
		textPaint.setTextSize(highDpi ? 30 : 24);
		textPaint.setAntiAlias(true);
		textPaint.setStrokeCap(Paint.Cap.ROUND);
		textPaint.setTextAlign(Paint.Align.LEFT);

		// draw user name
		String uName = "by " + FanXingApplication.getCurrentUserName();
		Rect uNameBounds = new Rect();
		textPaint.getTextBounds(uName, 0, uName.length(), uNameBounds);

		// 确保有足够空间画文字(根据繁星字符的高度预留一个固定值)
		String tankstar = "繁星啊繁星";
		Rect blankBounds = new Rect();
		textPaint.getTextBounds(tankstar, 0, tankstar.length(), blankBounds);
		if (blankBounds.height() > uNameBounds.height()) {
			// only the height: the name is placed by its own width
			uNameBounds.set(uNameBounds.left, blankBounds.top, uNameBounds.right, blankBounds.bottom);
		}
		// The frame adds framePadding on the left, right and top, and below the image a strip of
		// text height plus textYPadding above and below. For example, a 100x100 source at density
		// 1 gives width 116 and height 120 plus the text height.
		int width = src.getWidth() + (framePadding * 2);
		int height = src.getHeight() + framePadding + uNameBounds.height()
				+ (textYPadding * 2);

		Bitmap bitmap = Bitmap.createBitmap(width, height,
				Bitmap.Config.ARGB_8888);
		Paint bgPaint = new Paint();
		bgPaint.setStyle(Paint.Style.FILL);
		// 背景颜色
		bgPaint.setColor(Color.rgb(0xEE, 0xEE, 0xEE));
		bgPaint.setStrokeWidth(16);
		bgPaint.setAntiAlias(true);

		// Gray fill first, then the drawing, then both strings on a baseline textYPadding above
		// the bottom edge. src is left unchanged and a new bitmap is returned.
		Canvas canvas = new Canvas(bitmap);
		canvas.drawRect(0, 0, canvas.getWidth(), canvas.getHeight(), bgPaint);
		canvas.drawBitmap(src, framePadding, framePadding, bgPaint);

		// 依然左起画文字，繁星写在底部左侧
		canvas.drawText(tankstar, framePadding + dipToPx(1),
				canvas.getHeight() - textYPadding, textPaint);
		// 用户名画在底部右侧
		canvas.drawText(uName,
				canvas.getWidth() - uNameBounds.width() - dipToPx(16),
				canvas.getHeight() - textYPadding, textPaint);

		return bitmap;
	}
}
