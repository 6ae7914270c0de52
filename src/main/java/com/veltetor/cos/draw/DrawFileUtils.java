/*
 * Builds paths for drawing files in a fixed folder on external storage. createFile replaces any
 * existing file and creates missing parent folders. It returns null when the old file can't be
 * deleted, creation fails or an exception is thrown.
 */
package com.veltetor.cos.draw;

import android.os.Environment;

import java.io.File;

public class DrawFileUtils {
    public static final File storageDir = Environment.getExternalStorageDirectory();

    public static File createFile(String fileName) {
        File file = null;
        File drawFile = new File(storageDir + "/tieba/hand_draw/" + fileName);
        try {
            if (drawFile.exists()) {
                boolean delete = drawFile.delete();
                if (!delete) {
                    return null;
                }
            }
            if (drawFile.getParentFile() != null) {
                File parentDir = drawFile.getParentFile();
                if (!parentDir.exists()) {
                    parentDir.mkdirs();
                }
            }

            // createNewFile returns false for a file that already exists, so the delete above is
            // what lets a repeated save succeed.
            if (drawFile.createNewFile()) {
                file = drawFile;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * Only builds the path; nothing is checked or created.
     */
    public static File getFile(String fileName) {
        return new File(storageDir + "/tieba/hand_draw/" + fileName);
    }
}
