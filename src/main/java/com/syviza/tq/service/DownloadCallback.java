/*
 * Keeps UpdateService's id-1 notification in step with an APK download. onBefore shows a toast and
 * builds the shared builder and notification; inProgress hands whole-percent changes to the
 * service's handler; on completion it shows done, installs the APK at the service's filePath and
 * cancels the notification. On error it resets the click flag and shows a toast.
 */
package com.syviza.tq.service;

import http.HttpRequest;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.syviza.resources.R;
import com.syviza.tq.common.http.callback.FileCallback;
import com.syviza.tq.common.utils.ApkUtils;
import com.syviza.tq.model.localevent.ClickBean;

import java.io.File;

class DownloadCallback extends FileCallback {

    final UpdateService service;

    DownloadCallback(UpdateService service, String dirPath, String fileName) {
        super(dirPath, fileName);
        this.service = service;
    }

    @Override
    public void onError(HttpRequest request, Exception e) {
        // The update button takes taps again and the progress notification goes.
        ClickBean.getInstance().setCanClick(true);
        service.notificationManager.cancel(1);

        View view = View.inflate(service.context, R.layout.notify_toast, null);
        Toast toast = new Toast(service.context);
        toast.setView(view);
        TextView tv = view.findViewById(R.id.toastcontent);
        tv.setText("连接服务器失败，请检测网络状态");
        toast.setDuration(Toast.LENGTH_LONG);
        toast.show();
    }

    @Override
    public void onBefore(HttpRequest request) {
        super.onBefore(request);

        View view = View.inflate(service.context, R.layout.notify_toast, null);
        Toast toast = new Toast(service.context);
        toast.setView(view);
        TextView tv = view.findViewById(R.id.toastcontent);
        tv.setText("开始下载更新");
        toast.setDuration(Toast.LENGTH_LONG);
        toast.show();

        // The builder is stored on the service because UpdateHandler reuses it for every progress
        // update, so progress messages rely on onBefore having run.
        service.builder = new NotificationCompat.Builder(service.context);

        service.builder.setContentTitle("更新中").setContentText("准备更新").setAutoCancel(false).setSmallIcon(R.mipmap.ic_tp);

        Intent notificationIntent = new Intent();
        PendingIntent pendingIntent = PendingIntent.getActivity(service, 0, notificationIntent, 0);
        service.builder.setContentIntent(pendingIntent);
        service.builder.setTicker("版本更新");

        service.notification = service.builder.build();
        // FLAG_NO_CLEAR keeps the notification from being removed by a clear-all.
        service.notification.flags = Notification.FLAG_NO_CLEAR;
        service.notificationManager.notify(1, service.notification);
    }

    @Override
    public void inProgress(float progress) {
        // Truncates the fraction to a whole percent, e.g. 0.537 becomes 53.
        int pro = (int) (progress * 100);

        // Posts only when the percent changes and is not 100; readings 0.531 then 0.538 both give
        // 53, so the second is dropped, and since lastProgress starts at 0 a first reading of 0 is
        // dropped too.
        if (pro != service.lastProgress && (pro) != 100) {
            service.lastProgress = pro;
            String str = pro+"%";
            // Goes through the handler made in UpdateService.onCreate, so the notification is
            // rebuilt on that handler's thread rather than here.
            Message message = service.handler.obtainMessage();
            Bundle bundle = new Bundle();
            bundle.putString("str", str);
            bundle.putInt("pro", pro);
            message.setData(bundle);
            message.what = 0;
            service.handler.sendMessage(message);
        }
    }

    public void onDownloadComplete(File file) {
        ClickBean.getInstance().setCanClick(true);
        // 通知栏更新
        service.builder.setContentText("下载完成").setProgress(0, 0, false);
        Intent notificationIntent = new Intent();
        PendingIntent pendingIntent = PendingIntent.getActivity(service, 0, notificationIntent, 0);
        service.builder.setContentIntent(pendingIntent);
        service.notification = service.builder.build();
        service.notificationManager.notify(1, service.notification);
        ApkUtils.installApk(service.context, service.filePath);
        service.notificationManager.cancel(1);
    }

    @Override
    public void onResponse(Object response) {
        onDownloadComplete((File)response);
    }
}
