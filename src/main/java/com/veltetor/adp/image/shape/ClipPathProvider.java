/*
 * Supplies a clip outline fitted to given bounds and draws extra outline decoration onto a canvas.
 */
package com.veltetor.adp.image.shape;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;

public interface ClipPathProvider {

    /**
     * 获取生成的clip path供外部绘制轮廓图使用
     */
    public Path createPath(RectF bounds);
    
    /**
     * 供外部调整绘制轮廓图
     */
    public void drawOutline(Canvas canvas);
}
