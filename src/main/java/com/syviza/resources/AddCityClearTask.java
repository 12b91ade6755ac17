/*
 * Timer task that reopens the shared ClickBean click gate when it fires, running on the Timer's
 * own thread rather than the UI thread.
 */
package com.syviza.resources;

import com.syviza.tq.model.localevent.ClickBean;

import java.util.TimerTask;

class AddCityClearTask extends TimerTask {

    final AddCityActivity activity;

    AddCityClearTask(AddCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ClickBean.getInstance().setCanClick(true);
    }
}
