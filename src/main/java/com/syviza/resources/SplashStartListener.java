/*
 * Starts the splash-ad load on refresh; its SplashAdCallback later opens the next screen and
 * finishes the splash.
 */
package com.syviza.resources;

import com.syviza.tq.common.utils.AppConfig;

class SplashStartListener implements Refreshable {
    final SplashActivity activity;

    SplashStartListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void refresh() {
        AppConfig.loadSplashAd(new SplashAdCallback(this));
    }
}
