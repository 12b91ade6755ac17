package com.syviza.resources;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.syviza.tq.base.SpUtils;
import com.syviza.tq.common.utils.AppConfig;
import com.syviza.tq.service.InitService;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 启动页：首次运行先导入城市，然后检查更新，再由 refreshable 加载开屏广告并跳转。
 */
public class SplashActivity extends Activity {

    Refreshable refreshable;
    Dialog updateDialog;
    String downloadUrl;
    String updateText;
    String version;

    private BroadcastReceiver jumpReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_splash);
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
        }
        refreshable = new SplashStartListener(this);
        if (SpUtils.getBoolean2(this, "init", false)) {
            checkUpdate();
        } else {
            // 城市导入完成后 InitService 发出 com.syviza.tqjump
            jumpReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    checkUpdate();
                }
            };
            registerReceiver(jumpReceiver, new IntentFilter("com.syviza.tqjump"));
            startService(new Intent(this, InitService.class));
        }
    }

    private void checkUpdate() {
        AppConfig.checkUpdate(new SplashUpdateCallback(this));
    }

    /**
     * @param force a forced update can't be dismissed with the back key
     */
    final void showUpdateDialog(boolean force) {
        updateDialog = new Dialog(this);
        updateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        updateDialog.setContentView(R.layout.dialog_update);
        updateDialog.setCancelable(!force);
        ((TextView) updateDialog.findViewById(R.id.update_text)).setText(updateText);
        SplashClickListener listener = new SplashClickListener(this);
        updateDialog.findViewById(R.id.update_yes).setOnClickListener(listener);
        updateDialog.findViewById(R.id.update_no).setOnClickListener(listener);
        updateDialog.show();
    }

    /**
     * Unpacks the zip under outPath; 0 on success.
     */
    final int unzip(File zipFile, String outPath) throws IOException {
        byte[] buffer = new byte[8192];
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zipFile))) {
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                File out = new File(outPath, entry.getName());
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                out.getParentFile().mkdirs();
                try (FileOutputStream os = new FileOutputStream(out)) {
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        os.write(buffer, 0, read);
                    }
                }
            }
        }
        return 0;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (jumpReceiver != null) {
            unregisterReceiver(jumpReceiver);
        }
    }
}
