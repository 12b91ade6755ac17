/*
 * Checks the update dialog shown at launch when the server's version is newer than the installed
 * one. data() makes the server answer with version 1.10, and updateDialog sets the installed
 * versionName to 1.9, so the dialog only appears if versions compare part by part, where 10 is
 * greater than 9. Compared as plain strings, "1.10" sorts before "1.9". The tests then follow the
 * download, a failed download and declining the update.
 */
package com.syviza.resources;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import com.syviza.tq.common.utils.AppConfig;
import com.syviza.tq.model.localevent.ClickBean;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;

/** The app update. */
public class UpdateTest extends AppTest {

    @Override
    File data() throws IOException {
        return dataWith("version", "1.10");
    }

    /** Version 1.9 is installed: 1.10 is newer. */
    private Dialog updateDialog() {
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.9";
        host.launch();
        // The runUntil result is not checked. If no dialog shows, getLatestDialog may return null,
        // and the test then fails where the dialog is used.
        host.runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 15000);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void updateNowDownloadsTheApkAndInstallsIt() {
        // Marking external storage as mounted lets the download go ahead.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Dialog dialog = updateDialog();
        assertEquals("修复若干问题，优化天气背景图。", ((TextView) dialog.findViewById(R.id.update_text)).getText().toString());
        dialog.findViewById(R.id.update_yes).performClick();
        // a second tap before the download is done only says so
        dialog.findViewById(R.id.update_yes).performClick();
        // The toast uses a custom view, so its text is read from the view's own text field.
        assertEquals("正在下载更新中", ((TextView) ShadowToast.getLatestToast().getView()
                .findViewById(R.id.toast_city_add_success_text)).getText().toString());
        // host.external collects intents sent outside the app. The install intent is the first of
        // them.
        assertTrue(host.runUntil(() -> !host.external.isEmpty(), 15000));
        Intent install = host.external.get(0);
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(install.getData().getPath());
        assertEquals(AppConfig.getApkPath(), apk.getAbsolutePath());
        // The file the server serves for the download is target/resources.ap_, so the saved APK
        // must match its length.
        assertEquals(new File("target/resources.ap_").length(), apk.length());
    }

    @Test
    public void aFailedDownloadLetsTheButtonTryAgain() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Dialog dialog = updateDialog();
        // The server is stopped only after the dialog is shown, so the check fails but the
        // download does not.
        host.server.stop(0);
        dialog.findViewById(R.id.update_yes).performClick();
        host.run(500);
        // After the failure, ClickBean accepts clicks again and no download notification is left.
        assertTrue(ClickBean.getInstance().canClick());
        assertTrue(shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().isEmpty());
    }

    @Test
    public void ignoringTheUpdateGoesOn() {
        // Declining continues start-up. This is a first run, so it reaches FirstAddCityActivity.
        updateDialog().findViewById(R.id.update_no).performClick();
        assertNotNull(host.runUntilShown(FirstAddCityActivity.class, 10000));
    }

}
