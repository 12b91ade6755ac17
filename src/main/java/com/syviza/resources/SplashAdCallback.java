package com.syviza.resources;

import http.HttpRequest;

import android.content.Intent;
import android.util.Log;

import com.google.gson.Gson;
import com.syviza.tq.common.http.callback.BaseCallback;
import com.syviza.tq.common.utils.AppConfig;
import com.syviza.tq.base.SpUtils;
import com.syviza.tq.model.selfad.AdCallback;

/**
 * Picks the next screen once the ad request answers. A failed request picks it too, with no ad
 * list saved.
 */
class SplashAdCallback extends BaseCallback {
    final SplashStartListener owner;

    SplashAdCallback(SplashStartListener listener) {
        this.owner = listener;
    }

    public void handleAdResponse(String response) {
        if(AppConfig.debug) {
            Log.e("SplashActivity", "ad:" + response);
        }

        Intent intent;
        AdCallback adCallback = new Gson().fromJson(response, AdCallback.class);
        // The ad is saved only when data is present and the status code is "0". getStatus() is
        // used without a null check.
        if(adCallback.getData() != null && "0".equals(adCallback.getStatus().getCode())) {
            AppConfig.saveSplashAd(adCallback.getData());
        }

        // First launch: the flag is cleared before FirstAddCityActivity starts.
        if(SpUtils.getBoolean2(this.owner.activity, "isFirstSplash", true)) {
            SpUtils.putBoolean(this.owner.activity, "isFirstSplash", false);
            intent = new Intent(this.owner.activity, FirstAddCityActivity.class);
        } else {
            // Launch counter after the first launch. A stored 0 or 1 becomes 1 or 2 and opens
            // MainActivity. From count 3 on, SpredActivity opens.
            int startTime = SpUtils.getInt2(this.owner.activity, "start_time", 0);
            SpUtils.putInt(this.owner.activity, "start_time", startTime + 1);
            int count = startTime + 1;
            if(count > 2) {
                intent = new Intent(this.owner.activity, SpredActivity.class);
            } else {
                intent = new Intent(this.owner.activity, MainActivity.class);
            }
        }

        this.owner.activity.startActivity(intent);
        this.owner.activity.finish();
    }

    @Override
    public void onError(HttpRequest request, Exception e) {
        // An empty reply carries no data, so only the next screen is picked.
        this.handleAdResponse("{}");
    }

    @Override
    public void onResponse(Object response) {
        this.handleAdResponse((String)response);
    }
}
