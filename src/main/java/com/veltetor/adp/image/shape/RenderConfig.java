/*
 * Plain holder of the drawing settings the renderers read: border width and flags, corner radius
 * or circle shape, background colour, placeholder, scale and matrix.
 */
package com.veltetor.adp.image.shape;

import android.graphics.Matrix;
import android.graphics.drawable.Drawable;

/**
 * 保存了绘图所用的配置
 * 
 */
public class RenderConfig {
	public Drawable placeholder;
	/** 绘制边框时的边框宽度 */
	public int width;
	public int height;
	public float scale = 1f;

	/** 圆角矩形的圆角半径 */
	public float radius;
	/** 是否显示为圆形 */
	public boolean circle;
	/** 边框是否贴合图片区域, 否则贴合整个view */
	public boolean fitBounds;
	public boolean visible = true;
	/** 背景颜色, 为0时不绘制背景 */
	public int backgroundColor;
	public boolean scaleToFit;
	/** 是否需要绘制边框 */
	public boolean bordered;

	public Matrix matrix;

}
