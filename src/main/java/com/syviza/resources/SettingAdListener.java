/*
 * Ad view callbacks for the settings screen. Only the display event does anything, logging a
 * message; clicks and closes are ignored.
 */
package com.syviza.resources;

import android.util.Log;

import com.kyview.interfaces.AdViewInterface;

class SettingAdListener implements AdViewInterface {
    final SettingActivity activity;

    SettingAdListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClickAd() {

    }

    @Override
    public void onClosedAd() {

    }

    @Override
    public void onDisplayAd() {
        Log.e("MyFragment", "display");
    }
}
