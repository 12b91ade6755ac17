/*
 * Ad view callbacks for AddCityActivity; only a displayed ad does anything, writing an error-level
 * log entry, while clicks and closes are ignored.
 */
package com.syviza.resources;

import android.util.Log;

import com.kyview.interfaces.AdViewInterface;

class AddCityAdListener implements AdViewInterface {

    final AddCityActivity activity;

    AddCityAdListener(AddCityActivity activity) {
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
