/*
 * Timer task that reopens the shared click gate, setting ClickBean's canClick flag back to true
 * when it runs.
 */
package com.syviza.resources;

import com.syviza.tq.model.localevent.ClickBean;

import java.util.TimerTask;

class ClickResetTask extends TimerTask {
    final SettingActivity activity;

    ClickResetTask(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ClickBean.getInstance().setCanClick(true);
    }
}
