package com.syviza.resources;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * com.syviza.refreshsetting: a city was added elsewhere, reload the list.
 */
class SettingRefreshReceiver extends BroadcastReceiver {

    final SettingActivity activity;

    SettingRefreshReceiver(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.refreshList();
    }
}
