package com.syviza.tq.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import com.syviza.tq.common.http.HttpClient;
import com.syviza.tq.common.http.callback.BaseCallback;
import com.syviza.tq.model.localevent.CityWeatherBean;
import com.syviza.tq.model.selfad.AdInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 全局配置：服务器请求、广告列表、更新包路径、各城市天气图标等。
 */
public class AppConfig {

    public static boolean debug = false;
    // 背景设置改变后，天气页回来时重新设置背景
    public static boolean needRefreshBg = false;
    // 服务器地址，由系统属性 tq.server 设置，默认本机
    public static String server = System.getProperty("tq.server", "http://127.0.0.1:8765");

    private static List<AdInfoBean> adList;
    private static String apkPath;
    private static boolean locating;
    private static List<CityWeatherBean> weatherList = new ArrayList<>();

    private static void get(String path, BaseCallback callback) {
        HttpClient.get().url(server + path).build().execute(callback);
    }

    private static String encode(String value) {
        return value == null ? "" : Uri.encode(value);
    }

    public static void requestWeather(BaseCallback callback, String code, String lat, String lon) {
        get("/weather?code=" + encode(code) + "&lat=" + encode(lat) + "&lon=" + encode(lon), callback);
    }

    public static void requestCityByLocation(BaseCallback callback, String name, String lat, String lon) {
        get("/city?name=" + encode(name) + "&lat=" + encode(lat) + "&lon=" + encode(lon), callback);
    }

    public static void loadSplashAd(BaseCallback callback) {
        get("/ads", callback);
    }

    public static void checkUpdate(BaseCallback callback) {
        get("/update", callback);
    }

    public static void saveSplashAd(List<AdInfoBean> list) {
        adList = list;
    }

    public static List<AdInfoBean> getAdList() {
        return adList;
    }

    public static String getApkPath() {
        return apkPath;
    }

    public static void setApkPath(String path) {
        apkPath = path;
    }

    /**
     * "WIFI", "MOBILE", or "NONE" without a connection.
     */
    public static String getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "NONE";
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE";
    }

    public static List<CityWeatherBean> getWeatherList() {
        return weatherList;
    }

    /**
     * Replaces the entry of the same city code, or adds one.
     */
    public static void updateCityWeather(CityWeatherBean bean) {
        for (int i = 0; i < weatherList.size(); i++) {
            if (weatherList.get(i).getcCode().equals(bean.getcCode())) {
                weatherList.set(i, bean);
                return;
            }
        }
        weatherList.add(bean);
    }

    public static void setLocating(boolean isLocating) {
        locating = isLocating;
    }

    // 定位中不提示添加城市
    public static boolean isTipSuppressed() {
        return locating;
    }
}
