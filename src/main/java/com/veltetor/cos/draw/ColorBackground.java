/*
 * Background draw action that stretches a gradient drawable from the app resources over the whole
 * canvas, marks itself as a background and serializes to an empty JSON object. Instances come only
 * from createDefault, since the constructor is private.
 */
package com.veltetor.cos.draw;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;

import com.veltetor.cos.R;

import org.json.JSONObject;

public class ColorBackground extends DrawAction {
    GradientDrawable drawable;

    private ColorBackground(GradientDrawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        // Size and bounds are reset from the canvas on every draw, so the gradient fills whichever
        // canvas it is given.
        this.drawable.setSize(canvas.getWidth(), canvas.getHeight());
        this.drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        this.drawable.draw(canvas);
    }

    @Override
    public boolean isBackground() {
        return true;
    }

    @Override
    public JSONObject toJson() {
        return new JSONObject();
    }

    public static ColorBackground createDefault(Context context) {
        GradientDrawable drawable = (GradientDrawable) context.getResources().getDrawable(R.drawable.tuya_shape_color_list270);
        return new ColorBackground(drawable);
    }
}
