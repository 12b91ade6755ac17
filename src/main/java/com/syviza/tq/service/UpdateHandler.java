/*
 * Turns progress messages from DownloadCallback.inProgress into fresh notifications for
 * UpdateService. The service is held through a WeakReference, so a queued message does not by
 * itself keep it reachable.
 */
package com.syviza.tq.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class UpdateHandler extends Handler {

    private WeakReference<UpdateService> serviceRef;

    public UpdateHandler(UpdateService service) {
        serviceRef = new WeakReference<>(service);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        UpdateService service = serviceRef.get();
        switch(msg.what){
            // what 0 carries str and pro in its bundle; other codes are ignored.
            case 0:
                String str = msg.getData().getString("str");
                service.builder.setContentText(str);
                int pro = msg.getData().getInt("pro");
                // A determinate bar out of 100, e.g. pro 53 fills 53 percent.
                service.builder.setProgress(100,pro,false);

                Intent notificationIntent = new Intent();
                PendingIntent pendingIntent = PendingIntent.getActivity(service, 0, notificationIntent, 0);
                service.builder.setContentIntent(pendingIntent);
                service.notification = service.builder.build();
                // build makes a new Notification, so FLAG_NO_CLEAR must be set again each time.
                service.notification.flags = Notification.FLAG_NO_CLEAR;
                service.notificationManager.notify(1, service.notification);
                break;
            default:
                break;
        }
    }
}
