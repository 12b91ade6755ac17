package com.syviza.resources;

import java.util.TimerTask;

class LocationDismissTask extends TimerTask {

    final FirstAddLocationListener outer;

    LocationDismissTask(FirstAddLocationListener outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        // Null once the dialog is closed, so closing it by hand before 3 s makes this a no-op.
        if (outer.activity.confirmDialog != null) {
            outer.activity.confirmDialog.dismiss();
        }
    }
}
