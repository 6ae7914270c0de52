/*
 * Saves the current drawing as a JPEG in the background and ends the activity with the file's
 * path. Building the task shows the progress bar. doInBackground takes the bitmap from the canvas
 * thread, optionally frames it with a watermark, and writes it at quality 80. onPostExecute or
 * onCancelled then hides the bar and finishes. Any failure yields a null file, so the activity
 * finishes without RESULT_OK.
 */
package com.veltetor.cos.draw;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.veltetor.adp.lib.asyncTask.BdAsyncTask;
import com.veltetor.adp.lib.util.StreamUtils;
import com.veltetor.adp.lib.util.Logger;
import com.veltetor.adp.lib.util.StringHelper;

import java.io.File;
import java.io.FileOutputStream;

class SaveBitmapTask extends BdAsyncTask<Void, Void, File> {

    final HandDrawActivity activity;
    private boolean withWatermark;

    /**
     * The progress bar appears as soon as the task is built, not when it starts executing.
     */
    public SaveBitmapTask(HandDrawActivity activity, boolean withWatermark) {
        super();
        this.activity = activity;
        this.withWatermark = withWatermark;
        this.activity.showProgressBar();
    }

    /**
     * RESULT_OK is set only when a file was written; the activity finishes either way,
     * including on cancel.
     */
    protected void finishWithFile(File file) {
        this.activity.hideProgressBar();
        if (file != null) {
            Intent intent = new Intent();
            // The saved path goes back to the caller under the "fullFilePath" extra.
            intent.putExtra("fullFilePath", file.getAbsolutePath());
            this.activity.setResult(Activity.RESULT_OK, intent);
        }
        this.activity.finish();
    }

    @Override
    protected File doInBackground(Void... params) {
        FileOutputStream fos = null;
        try {
            String fileName = this.activity.artFileName;
            // Falls back to "draw.jpg" when the activity has no file name; createFile replaces an
            // existing file of that name.
            if (StringHelper.isEmpty(fileName)) {
                fileName = "draw.jpg";
            }
            File file = DrawFileUtils.createFile(fileName);
            Bitmap bitmap = this.activity.canvas.getThread().getBitmap();
            if (bitmap == null) {
                return null;
            }
            if (this.withWatermark) {
                // The watermarked version is a new, larger bitmap, and only it is written.
                bitmap = DrawUtils.addWatermark(bitmap);
            }
            fos = new FileOutputStream(file);
            // The file is returned only if compress reports success.
            boolean compressed = bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
            fos.flush();
            if (compressed) {
                return file;
            }
        } catch (Exception e) {
            Logger.logException(e);
        } finally {
            // The stream is closed on success and failure alike.
            StreamUtils.closeQuietly(fos);
        }
        return null;
    }

    @Override
    public void cancel() {
        // Cancels with interrupt; onCancelled then finishes the activity without a file.
        super.cancel(true);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        this.finishWithFile(null);
    }

    @Override
    protected void onPostExecute(File file) {
        super.onPostExecute(file);
        this.finishWithFile(file);
    }

}
