package com.veltetor.cos.draw;

import android.os.Environment;

import java.io.File;

public class DrawFileUtils {
    public static final File storageDir = Environment.getExternalStorageDirectory();

    /**
     * Any existing file is deleted first so createNewFile can succeed; returns null if the delete
     * or the creation fails.
     */
    public static File createFile(String fileName) {
        File file = null;
        File logFile = new File(storageDir + "/tieba/hand_draw/" + fileName);
        try {
            if (logFile.exists()) {
                boolean delete = logFile.delete();
                if (!delete) {
                    return null;
                }
            }
            if (logFile.getParentFile() != null) {
                File listDir = logFile.getParentFile();
                if (!listDir.exists()) {
                    listDir.mkdirs();
                }
            }

            if (logFile.createNewFile()) {
                file = logFile;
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
        File logFile = new File(storageDir + "/tieba/hand_draw/" + fileName);
        return logFile;
    }
}
