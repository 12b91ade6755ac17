/*
 * Sets the activity's locationDialog to null on dismissal; FirstAddLocationListener tests that
 * field for null before it dismisses the dialog.
 */
package com.syviza.resources;

import android.content.DialogInterface;

class FirstAddDialogDismissListener implements DialogInterface.OnDismissListener {

    final FirstAddCityActivity activity;

    FirstAddDialogDismissListener(FirstAddCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.locationDialog = null;
    }
}
