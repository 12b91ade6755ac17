/*
 * Splash-screen ad callbacks for SpredActivity. A close by the user, a failed ad request and the
 * prepare-closed event each open MainActivity and finish the ad screen, while the display, receive
 * and plain close events only log.
 */
package com.syviza.resources;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.kyview.interfaces.AdSpreadInterface;

class SpreadAdListener implements AdSpreadInterface {

    final SpredActivity activity;

    SpreadAdListener(SpredActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onAdClosedAd() {
        Log.e("SplashActivity", "ad close");
    }

    @Override
    public void onAdClosedByUser() {
        Intent intent = new Intent(activity, MainActivity.class);
        activity.startActivity(intent);
        // Finishing takes the ad screen off the back stack, so back from MainActivity does not
        // return to it.
        activity.finish();
    }

    @Override
    public void onAdDisplayAd() {
        Log.e("SplashActivity", "ad display");
    }

    @Override
    public void onAdNotifyCustomCallback(ViewGroup viewGroup, int i, int i1) {

    }

    @Override
    public void onAdReceiveFailed(String s) {
        Log.e("SplashActivity", "ad receive fail");
        // A failed request moves straight on to MainActivity instead of leaving the ad screen
        // open.
        Intent intent = new Intent(activity, MainActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }

    @Override
    public void onAdReceived(View view) {
        Log.e("SplashActivity", "ad receive");
    }

    @Override
    public void onAdSpreadPrepareClosed() {
        // Same hand-off as a close by the user.
        Intent intent = new Intent(activity, MainActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
