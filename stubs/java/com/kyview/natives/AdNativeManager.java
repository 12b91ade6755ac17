// Stand-in for the ad SDK: native ads. requestAd() answers with one placeholder ad on the main thread.
package com.kyview.natives;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.kyview.interfaces.AdNativeInterface;

import java.util.ArrayList;
import java.util.List;

public class AdNativeManager {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdNativeInterface adNativeInterface;

    public AdNativeManager(Context context, String key) {
    }

    public void setAdNativeInterface(AdNativeInterface adNativeInterface) {
        this.adNativeInterface = adNativeInterface;
    }

    public void requestAd() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                AdNativeInterface listener = adNativeInterface;
                if (listener != null) {
                    List<NativeAdInfo> ads = new ArrayList<NativeAdInfo>();
                    ads.add(new NativeAdInfo("广告"));
                    listener.onReceivedAd(ads);
                }
            }
        });
    }
}
