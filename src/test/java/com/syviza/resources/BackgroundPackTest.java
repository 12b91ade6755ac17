/*
 * Covers the downloadable background pack. When the server offers a newer image version and the
 * device is on WiFi with storage mounted, the splash fetches the zip and unpacks it under mytq/bg.
 * It then records the version and the down_bg_set flag; otherwise the bundled backgrounds stay.
 * Later tests check that pulls cycle the weather page from bundled sets into the downloaded one,
 * and that the splash's unzip works on its own.
 */
package com.syviza.resources;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;

import com.syviza.tq.base.SpUtils;
import com.syviza.tq.common.utils.PathUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** The background pack. */
public class BackgroundPackTest extends AppTest {

    /** Only the server's newer image version, on WiFi with storage mounted, fetches the pack. */
    private void launch(boolean onWifi) {
        // Storage is marked mounted on every launch, so WiFi is the only condition a test varies
        // here.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        if (onWifi) {
            wifi();
        }
        host.launch();
        host.runUntil(() -> !(host.current() instanceof SplashActivity), 15000);
    }

    @Test
    public void backgroundPackIsFetchedAndUnpackedOnWifi() {
        launch(true);
        // The preference reads 2 when unset; the served data is expected to raise it to 3.
        assertEquals("3", SpUtils.getString2(app, "bg_version", "2"));
        assertTrue(SpUtils.getBoolean2(app, "down_bg_set", false));
        File bg = new File(PathUtils.getRootPath(app) + "/mytq/bg/");
        assertTrue(new File(bg, "3/04-05.jpg").isFile());
        assertFalse(new File(bg, "res.zip").exists());
        assertTrue(host.current() instanceof FirstAddCityActivity);
    }

    @Test
    public void imageVersionsCompareAsNumbers() throws IOException {
        host.stop();
        host = new Host().serve(dataWith("imgversion", "10"));
        // Stored 9 against served 10: as text, "10" sorts before "9", so only a numeric comparison
        // sees the server as newer and downloads.
        SpUtils.putString(app, "bg_version", "9");
        launch(true);
        assertEquals("10", SpUtils.getString2(app, "bg_version", "2"));
    }

    @Test
    public void aMissingPackFolderLeavesTheBundledBackgrounds() {
        // The flag says a pack was set up, but no folder exists on disk, so the page must fall
        // back to a bundled bg1 resource.
        SpUtils.putBoolean(app, "down_bg_set", true);
        MainActivity main = openPager("北京");
        assertTrue(background(main).startsWith("bg1"));
    }

    @Test
    public void backgroundPackIsSkippedOffWifiOrWhenAlreadyThere() {
        launch(false);
        assertEquals("2", SpUtils.getString2(app, "bg_version", "2"));
        assertFalse(SpUtils.getBoolean2(app, "down_bg_set", false));
        // The first WiFi launch downloads version 3. After the picture is deleted, the next launch
        // must not download again, since the stored version already matches.
        launch(true);
        File picture = new File(PathUtils.getRootPath(app) + "/mytq/bg/3/04-05.jpg");
        assertTrue(picture.delete());
        launch(true);
        assertFalse(picture.exists());
        assertTrue(host.current() instanceof MainActivity);
    }

    @Test
    public void weatherPagesCycleIntoTheDownloadedSet() {
        launch(true);
        MainActivity main = openPager("北京");
        pull(main.findViewById(R.id.ptr_f));
        // The first pull moves the page from a bundled set to bg2; after a 3-second pause the
        // second pull moves it to set 3.
        assertTrue(host.runUntil(() -> background(main).startsWith("bg2"), 10000));
        host.run(3000);
        pull(main.findViewById(R.id.ptr_f));
        // set 3 is the downloaded pictures, not a resource
        assertTrue(host.runUntil(() -> shadowOf(main.findViewById(R.id.rl_all).getBackground())
                .getCreatedFromResId() <= 0, 10000));
        assertTrue(SpUtils.getBoolean2(app, "down_bg_set", false));
    }

    @Test
    public void unzipUnpacksFoldersAndFailsOnABrokenFile() throws IOException {
        SplashActivity splash = (SplashActivity) host.launch();
        File zip = File.createTempFile("bgpack", ".zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            // A directory entry plus a three-byte file inside it, so unzip has to create the
            // folder and write the file; 0 is the expected return for success.
            out.putNextEntry(new ZipEntry("4/"));
            out.putNextEntry(new ZipEntry("4/00.jpg"));
            out.write(new byte[]{1, 2, 3});
        }
        File dir = new File(app.getCacheDir(), "bg");
        assertEquals(0, splash.unzip(zip, dir.getPath()));
        assertEquals(3, new File(dir, "4/00.jpg").length());
        try {
            splash.unzip(new File(dir, "missing.zip"), dir.getPath());
            throw new AssertionError("no IOException");
        } catch (IOException expected) {
        }
    }
}
