package com.syviza.resources;

import http.HttpRequest;

import android.util.Log;

import com.syviza.tq.common.http.callback.FileCallback;
import com.syviza.tq.common.utils.AppConfig;
import com.syviza.tq.common.utils.PathUtils;
import com.syviza.tq.base.SpUtils;
import com.syviza.tq.model.update.UpdateInfo;

import java.io.File;
import java.io.IOException;

/**
 * Receives the background-image zip that SplashUpdateCallback requests, unpacks it into the
 * mytq/bg folder under the app root path, and records the new image version in preferences. A
 * successful unzip followed by a successful delete stores the version and calls the splash
 * activity's refresh(). Download errors and unzip IOExceptions call refresh() as well.
 */
class BgDownloadCallback extends FileCallback {

    final SplashUpdateCallback parent;
    /**
     * Source of the image version saved as bg_version once the archive is unpacked and deleted.
     */
    final UpdateInfo updateInfo;

    BgDownloadCallback(SplashUpdateCallback parent,String filePath,String fileName,UpdateInfo updateInfo) {
        super(filePath,fileName);
        this.parent = parent;
        this.updateInfo = updateInfo;
    }

    @Override
    public void inProgress(float progress) {

    }

    @Override
    public void onError(HttpRequest request, Exception e) {
        // A failed download leaves the stored preferences unchanged.
        parent.activity.refreshable.refresh();
    }

    public void onDownloaded(File response) {

        try {
            //解压bg
            String outPath = PathUtils.getRootPath(parent.activity)
                    + "/mytq/bg/";
            // Zero is the success result from unzip; any other result skips the preference writes
            // and refresh().
            if (parent.activity.unzip(response, outPath) == 0) {
                //解压成功后删除zip资源包
                // Preferences change only if the delete succeeds. Otherwise the stored bg_version
                // stays at its old value.
                if (response.delete()) {
                    // down_bg_set true plus the new bg_version makes the splash check skip this
                    // download on a later start while the server version stays the same.
                    SpUtils.putBoolean(parent.activity, "down_bg_set", true);
                    SpUtils.putString(parent.activity, "bg_version", updateInfo.getImgversion());
                    parent.activity.refreshable.refresh();
                }

                if (AppConfig.debug) {
                    Log.e("SplashActivity", "解压完成");
                }
            }

        } catch (IOException e) {
            e.printStackTrace();

            if (AppConfig.debug) {
                Log.e("SplashActivity", "解压出错");
            }
            parent.activity.refreshable.refresh();
        }
    }

    @Override
    public void onResponse(Object response) {
        // The HTTP layer hands the result over as an Object; the cast expects FileCallback to
        // deliver a File.
        this.onDownloaded((File) response);
    }
}
