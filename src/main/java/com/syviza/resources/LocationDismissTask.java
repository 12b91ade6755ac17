package com.syviza.resources;

import android.app.Dialog;

import java.util.TimerTask;

class LocationDismissTask extends TimerTask {

    final FirstAddLocationListener outer;

    LocationDismissTask(FirstAddLocationListener outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        // Null once the dialog is closed, so closing it by hand before 3 s makes this a no-op. Read
        // once, as the main thread may clear it between the check and the call.
        Dialog dialog = outer.activity.confirmDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
