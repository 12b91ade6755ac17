/*
 * Handles the two buttons of the splash update dialog. Ignoring the update continues through
 * refresh(), then closes the dialog and drops its reference. Accepting starts UpdateService with
 * the download URL and a file name built from the version, but only while the ClickBean gate is
 * open. Once the gate is closed, later taps install the downloaded APK if a valid path is
 * recorded, or otherwise show a still-downloading toast.
 */
package com.syviza.resources;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.syviza.tq.common.utils.ApkUtils;
import com.syviza.tq.common.utils.AppConfig;
import com.syviza.tq.model.localevent.ClickBean;
import com.syviza.tq.service.UpdateService;
import com.umeng.analytics.MobclickAgent;

class SplashClickListener implements View.OnClickListener {

    final SplashActivity activity;

    SplashClickListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.update_no:
                //忽略升级
                activity.refreshable.refresh();
                activity.updateDialog.dismiss();
                activity.updateDialog = null;
                break;
            case R.id.update_yes:
                if (ClickBean.getInstance().canClick()) {
                    MobclickAgent.onEventValue(activity, "update_now", null, 0);
                    // The gate stays closed after the service starts, which sends later taps to
                    // the install or toast branches.
                    ClickBean.getInstance().setCanClick(false);
                    //立刻升级,启动一个更新服务
                    Intent intent = new Intent(activity, UpdateService.class);
                    intent.putExtra("url", activity.downloadUrl);
                    // Example: version 2.1 gives the file name tq_2.1.apk.
                    intent.putExtra("fileName", "tq_" + activity.version + ".apk");
                    activity.startService(intent);
                } else if (AppConfig.getApkPath() != null
                        && !"".equals(AppConfig.getApkPath())
                        && ApkUtils.isApkValid(activity, AppConfig.getApkPath())) {
                    //已下载完成，直接安装
                    ApkUtils.installApk(activity,
                            AppConfig.getApkPath());
                } else {
                    // A long toast with a custom view, whose text view is overwritten with the
                    // downloading message.
                    View view = View.inflate(activity, R.layout.toast_city_add_success, null);
                    Toast toast = new Toast(activity);
                    toast.setView(view);
                    TextView textView = view.findViewById(R.id.toast_city_add_success_text);
                    textView.setText("正在下载更新中");
                    toast.setDuration(Toast.LENGTH_LONG);
                    toast.show();
                }
                break;
        }

    }
}
