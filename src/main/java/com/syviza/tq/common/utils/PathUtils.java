package com.syviza.tq.common.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class PathUtils {

    // 至少需要的剩余空间
    private static final long MIN_FREE_BYTES = 10L * 1024 * 1024;

    private static boolean isMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static StorageState getStorageState() {
        return isMounted() ? StorageState.SD_CARD_AVAILABLE : StorageState.SD_CARD_UNAVAILABLE;
    }

    public static StorageState checkSdCard() {
        if (!isMounted()) {
            return StorageState.SD_CARD_UNAVAILABLE;
        }
        return Environment.getExternalStorageDirectory().getUsableSpace() < MIN_FREE_BYTES
                ? StorageState.SD_CARD_SPACE_NOT_ENOUGH : StorageState.SD_CARD_AVAILABLE;
    }

    /**
     * External storage when mounted, else the app's own files folder.
     */
    public static File getRootDir(Context context) {
        return isMounted() ? Environment.getExternalStorageDirectory() : context.getFilesDir();
    }

    public static String getRootPath(Context context) {
        return getRootDir(context).getAbsolutePath();
    }
}
