/*
 * Timer tick that adds one to MainActivity's static idle counter and requests an interstitial ad
 * when the count reaches exactly 30.
 */
package com.syviza.resources;

import java.util.TimerTask;

class MainCounterTask extends TimerTask {

    final MainActivity activity;

    MainCounterTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        MainActivity.idleSeconds++;
        // Equality means one request per climb to 30; a touch or an ad result must reset the count
        // to zero before another request.
        if (MainActivity.idleSeconds == 30) {

            activity.requestInterstitialAd();
        }
    }
}
