package com.syviza.resources;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Starts the app as Android would, on the server that tq.server names (the weather server from
 * stubs/ must be running), follows the screens it opens for tq.seconds seconds, then prints the
 * texts on screen and writes target/screen.png. tq.lat and tq.lon, when given, are the device's
 * location.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void run() throws IOException {
        Host host = new Host();
        if (System.getProperty("tq.lat") != null) {
            host.setLocation(Double.parseDouble(System.getProperty("tq.lat")),
                    Double.parseDouble(System.getProperty("tq.lon")));
        }
        host.launch();
        host.run(1000L * Integer.getInteger("tq.seconds", 8));
        Activity activity = host.current();
        View decor = activity.getWindow().getDecorView();
        System.out.println("screen: " + activity.getClass().getSimpleName());
        System.out.println("texts: " + Host.texts(decor));
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("dialog: " + Host.texts(dialog.getWindow().getDecorView()));
        }
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()),
                Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/screen.png");
    }

    public static void main(String[] args) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        JUnitCore.main(Start.class.getName());
    }
}
