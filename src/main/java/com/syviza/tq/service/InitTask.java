/*
 * TimerTask whose run calls InitService.importCities on the Timer's background thread.
 */
package com.syviza.tq.service;

import java.util.TimerTask;

class InitTask extends TimerTask {

    final InitService service;

    InitTask(InitService service) {
        this.service = service;
    }

    @Override
    public void run() {
        service.importCities();
    }
}
