/*
 * Interstitial ad callbacks for MainActivity. A received ad cancels the idle timer, zeroes the
 * idle counter, marks the timer stopped and posts the string showAd on the default EventBus. A
 * failed request only zeroes the counter, so the idle count starts over.
 */
package com.syviza.resources;

import android.util.Log;
import android.view.View;

import com.kyview.interfaces.AdInstlInterface;

import de.greenrobot.event.EventBus;

//插屏广告
class MainInterstitialListener implements AdInstlInterface {

    final MainActivity activity;

    MainInterstitialListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdDismiss() {

    }

    @Override
    public void onClickAd() {

    }

    @Override
    public void onDisplayAd() {

    }

    @Override
    public void onReceivedAd(int i, View view) {
        // A cancelled java.util.Timer cannot schedule again. The counter resets, and the idle timer
        // is marked stopped.
        activity.idleTimer.cancel();
        MainActivity.idleSeconds = 0;
        activity.idleTimerStopped = true;
        Log.e("MainActivity", "ok");
        EventBus.getDefault().post("showAd");
    }

    @Override
    public void onReceivedAdFailed(String s) {
        // Zeroing lets MainCounterTask reach 30 again and request another ad while its timer still
        // runs.
        MainActivity.idleSeconds = 0;
        Log.e("MainActivity","插屏fail");
    }
}
