package com.syviza.resources;

import http.HttpRequest;

import android.os.Environment;
import android.util.Log;

import com.google.gson.Gson;
import com.syviza.tq.common.http.callback.BaseCallback;
import com.syviza.tq.common.utils.ApkUtils;
import com.syviza.tq.common.utils.AppConfig;
import com.syviza.tq.common.utils.PathUtils;
import com.syviza.tq.common.utils.StorageState;
import com.syviza.tq.base.SpUtils;
import com.syviza.tq.common.http.HttpClient;
import com.syviza.tq.model.update.UpdateCallback;
import com.syviza.tq.model.update.UpdateInfo;

import java.io.File;

/**
 * Handles the update-check reply. It offers a newer APK, or else may download the background zip.
 * Every path that neither shows the dialog nor starts a download ends in refresh().
 */
class SplashUpdateCallback extends BaseCallback {

    final SplashActivity activity;

    SplashUpdateCallback(SplashActivity activity) {
        this.activity = activity;
    }

    public void handleUpdateResponse(String response) {

        if (AppConfig.debug) {
            Log.e("SplashActivity", "update:" + response);
        }

        Gson gson = new Gson();
        UpdateCallback callback = gson.fromJson(response, UpdateCallback.class);
        UpdateInfo info = callback.getData();
        activity.downloadUrl = info.getDownload();//apk下载地址
        activity.updateText = info.getText();//更新日志
        activity.version = info.getVersion();//版本号

        if (ApkUtils.compareVersion(ApkUtils.getVersionName(activity), info.getVersion()) < 0) {
            //本地版本小于服务器版本，说明有新版本

            activity.showUpdateDialog(info.isUpdate());
            //显示更新界面

            return;
        }

        //不更新apk
        if (!"WIFI".equals(AppConfig.getNetworkType(activity))) {
            //不是WiFi
            activity.refreshable.refresh();
            return;
        }

        // The background zip is fetched only on WiFi, with external storage mounted and enough
        // free space. Otherwise the screen refreshes with what it already has.
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            activity.refreshable.refresh();
            return;
        }

        if (PathUtils.checkSdCard().equals(StorageState.SD_CARD_SPACE_NOT_ENOUGH)) {
            activity.refreshable.refresh();
            return;
        }



        // The download is skipped when the server image version is not above the stored one
        // (default "2") and one of these holds: it was already downloaded, the server version is 2
        // or less, or the versions differ. Example: stored "3", server "3", down_bg_set false
        // gives a download. Versions compare as numbers, so "10" is above "9"; Integer.valueOf
        // throws on a non-numeric version.
        if (Integer.valueOf(info.getImgversion()).compareTo(Integer.valueOf(SpUtils.getString2(activity, "bg_version", "2"))) <= 0
                && (SpUtils.getBoolean2(activity, "down_bg_set", false)
                || Integer.valueOf(info.getImgversion()) <= 2
                || Integer.valueOf(info.getImgversion()).compareTo(Integer.valueOf(SpUtils.getString2(activity, "bg_version", "2"))) != 0)) {

            //已下载
            if (AppConfig.debug) {
                Log.e("SplashActivity", "已下载");
            }
            activity.refreshable.refresh();

        } else {

            if (AppConfig.debug) {
                Log.e("SplashActivity", "下载压缩文件");
            }

            //以下是下载bg相关内容
            String filePath = PathUtils.getRootPath(activity) + "/mytq/bg/";
            // The zip is saved as res.zip in the same directory it is later unzipped into.
            File file = new File(filePath);
            if (!file.exists()) {
                file.mkdirs();
            }
            HttpClient.get().url(info.getImgurl()).build().execute(new BgDownloadCallback(this,filePath,"res.zip",info));

        }


    }

    /**
     * A failed request offers no update and goes on with refresh().
     */
    @Override
    public void onError(HttpRequest request, Exception e) {
        activity.refreshable.refresh();
    }

    @Override
    public void onResponse(Object response) {
        // This callback expects a text body.
        this.handleUpdateResponse((String) response);
    }
}
