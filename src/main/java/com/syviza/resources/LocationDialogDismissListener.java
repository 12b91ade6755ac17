/*
 * Runs when the location confirm dialog closes, by timer or by the user. It clears the activity's
 * confirmDialog, opens MainActivity with the stored latitude and longitude as lat and lon, then
 * finishes the first-run screen.
 */
package com.syviza.resources;

import android.content.DialogInterface;
import android.content.Intent;

class LocationDialogDismissListener implements DialogInterface.OnDismissListener {

    final FirstAddLocationListener outer;

    LocationDialogDismissListener(FirstAddLocationListener outer) {
        this.outer = outer;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Cleared first so that a LocationDismissTask firing later finds null and does nothing.
        outer.activity.confirmDialog = null;
        //启动主界面
        Intent intent = new Intent(outer.activity, MainActivity.class);
        intent.putExtra("lat", outer.activity.latitude);
        intent.putExtra("lon", outer.activity.longitude);
        outer.activity.startActivity(intent);
        outer.activity.finish();
    }
}
