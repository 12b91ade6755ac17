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
        // Cleared first, so LocationDismissTask finds null and does not dismiss again.
        outer.activity.confirmDialog = null;
        //启动主界面
        Intent intent = new Intent(outer.activity, MainActivity.class);
        // provinceName carries the latitude and cityName the longitude, as
        // FirstAddLocationListener set them.
        intent.putExtra("lat", outer.activity.provinceName);
        intent.putExtra("lon", outer.activity.cityName);
        outer.activity.startActivity(intent);
        outer.activity.finish();
    }
}
