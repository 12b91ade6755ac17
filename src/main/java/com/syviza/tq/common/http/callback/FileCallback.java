package com.syviza.tq.common.http.callback;

import android.os.Handler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Writes the reply to dirPath/fileName, reports progress from 0 to 1, and answers with the File.
 */
public abstract class FileCallback extends BaseCallback {

    private final String dirPath;
    private final String fileName;

    public FileCallback(String dirPath, String fileName) {
        this.dirPath = dirPath;
        this.fileName = fileName;
    }

    @Override
    public Object parseResponse(InputStream in, final long length, Handler mainHandler) throws IOException {
        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, fileName);
        byte[] buffer = new byte[8192];
        long total = 0;
        int read;
        try (FileOutputStream out = new FileOutputStream(file)) {
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                total += read;
                final float progress = length > 0 ? total * 1.0f / length : 0;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        inProgress(progress);
                    }
                });
            }
        }
        return file;
    }
}
