package com.syviza.tq.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Short floating message that removes itself after the given time.
 */
public class CustomToast {
    private static CustomToast instance;

    public static synchronized CustomToast getInstance() {
        if (instance == null) {
            instance = new CustomToast();
        }
        return instance;
    }

    public void createFloatWindow(Context context, String text, int millis) {
        // A page that is already gone passes no context; nothing is shown then.
        if (context == null) {
            return;
        }
        final Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        toast.show();
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                toast.cancel();
            }
        }, millis);
    }
}
