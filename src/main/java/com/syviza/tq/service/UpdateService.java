/*
 * Service that fetches and installs an APK named in its start intent. With external storage
 * available it places the file under app/tq/ in the root directory, installs it at once if
 * ApkUtils.isApkValid accepts the file there, and otherwise downloads it through DownloadCallback
 * unless the url is empty. Its package-private fields are state shared with DownloadCallback and
 * UpdateHandler for the id-1 notification.
 */
package com.syviza.tq.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.syviza.resources.R;
import com.syviza.tq.common.http.HttpClient;
import com.syviza.tq.common.utils.ApkUtils;
import com.syviza.tq.common.utils.AppConfig;
import com.syviza.tq.common.utils.PathUtils;
import com.syviza.tq.common.utils.StorageState;
import com.syviza.tq.model.localevent.ClickBean;

import java.io.File;
import java.io.IOException;

public class UpdateService extends Service {

    // 通知栏
    Notification notification;
    NotificationManager notificationManager;
    NotificationCompat.Builder builder;
    Context context;
    UpdateHandler handler;

    String filePath;
    /**
     * Last percent posted by DownloadCallback; starts at 0.
     */
    int lastProgress;

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        // Created in onCreate, which runs on the main thread, so the handler processes progress
        // messages there.
        handler = new UpdateHandler(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if(PathUtils.getStorageState() == StorageState.SD_CARD_AVAILABLE){
            notificationManager = (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);

            String url = intent.getStringExtra("url");
            String fileName = intent.getStringExtra("fileName");

            File dir = new File(PathUtils.getRootDir(context), "app/tq/");
            // 新文件
            File apkFile = new File(dir,fileName);

            filePath = apkFile.getAbsolutePath();
            // Records the target path in AppConfig before any download starts.
            AppConfig.setApkPath(filePath);

            if(!dir.exists()){
                dir.mkdirs();
            }

            if(!apkFile.exists()){
                try {
                    // Creates an empty file when none exists yet, so the validity check below has
                    // a file at filePath.
                    apkFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if(ApkUtils.isApkValid(context, filePath)){
                ApkUtils.installApk(context, filePath);
            }
            else{
                // An empty url means nothing to fetch: the click flag is reset and a toast reports
                // the server state.
                if("".equals(url)){
                    ClickBean.getInstance().setCanClick(true);
                    // 使用Toast
                    View view = View.inflate(context, R.layout.notify_toast, null);
                    Toast toast = new Toast(context);
                    toast.setView(view);
                    TextView tv = view.findViewById(R.id.toastcontent);
                    tv.setText("服务器状态异常");
                    toast.setDuration(Toast.LENGTH_LONG);
                    toast.show();
                }
                else{
                    // Passes the same directory and file name that filePath was built from.
                    HttpClient.get().url(url).build().execute(new DownloadCallback(this,dir.getAbsolutePath(),fileName));
                }
            }
        }
        else{
            // 使用Toast
            View view = View.inflate(context, R.layout.notify_toast, null);
            Toast toast = new Toast(context);
            toast.setView(view);
            TextView tv = view.findViewById(R.id.toastcontent);
            tv.setText("请插入SD卡");
            toast.setDuration(Toast.LENGTH_LONG);
            toast.show();
        }
        // START_NOT_STICKY: the system does not restart the service after killing it, unless new
        // start intents are pending.
        return Service.START_NOT_STICKY;
    }

}
