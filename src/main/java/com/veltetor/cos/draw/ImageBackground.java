/*
 * Background draw action backed by an image file. Only the path is serialized; the bitmap is
 * either set by the caller or decoded from the path at draw time. fromJson reads back the same key
 * that toJson writes.
 */
package com.veltetor.cos.draw;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class ImageBackground extends DrawAction {
    private Bitmap bitmap;
    String filePath;

    public ImageBackground(File file) {
        this.filePath = file.getAbsolutePath();
    }

    private ImageBackground() {
    }

    public Bitmap loadBitmap() {
        return BitmapFactory.decodeFile(this.filePath);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    public void draw(Canvas canvas, Paint linePaint) {
        // A preset bitmap is used first; otherwise the file is decoded again on every draw and not
        // kept, and if decodeFile returns null for a missing or unreadable file, nothing is drawn.
        Bitmap loadedBitmap = this.bitmap;
        if (loadedBitmap == null) {
            loadedBitmap = loadBitmap();
        }
        if (loadedBitmap != null) {
            DrawUtils.drawFitBitmap(canvas, loadedBitmap);
        }
    }

    @Override
    public boolean isBackground() {
        return true;
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("backgroundFilePath", this.filePath);
            return json;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static ImageBackground fromJson(JSONObject json) {
        ImageBackground action = new ImageBackground();
        // optString does not throw on a missing key, unlike getString.
        action.filePath = json.optString("backgroundFilePath");
        return action;
    }
}
