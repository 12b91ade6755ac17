/*
 * Native ad callbacks for MainActivity that only log: a failure logs its error text, and a
 * received list logs the title of each NativeAdInfo in it.
 */
package com.syviza.resources;

import android.util.Log;

import com.kyview.interfaces.AdNativeInterface;
import com.kyview.natives.NativeAdInfo;

import java.util.List;

//原生广告
class MainNativeAdListener implements AdNativeInterface {

    final MainActivity activity;

    MainNativeAdListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdStatusChanged(int status) {

    }

    @Override
    public void onFailedReceivedAd(String error) {


        Log.e("MainActivity","fail:"+error);
    }

    @Override
    public void onReceivedAd(List nativeAds) {

        for (Object object : nativeAds) {// 遍历广告列表
            // The list is a raw type, so entries of any other type are skipped rather than cast.
            if (object instanceof NativeAdInfo) {
                NativeAdInfo info = (NativeAdInfo) object;
                Log.e("MainActivity","title:"+info.getTitle());
            }
        }
    }
}
