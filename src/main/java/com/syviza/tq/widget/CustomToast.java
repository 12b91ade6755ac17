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
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Toast toast;

    private final Runnable hideTask = new Runnable() {
        @Override
        public void run() {
            if (toast != null) {
                toast.cancel();
                toast = null;
            }
        }
    };

    private CustomToast() {
    }

    public static synchronized CustomToast getInstance() {
        if (instance == null) {
            instance = new CustomToast();
        }
        return instance;
    }

    public void createFloatWindow(Context context, final String text, final int millis) {
        // A page that is already gone passes no context; nothing is shown then.
        if (context == null) {
            return;
        }
        final Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        Runnable show = new Runnable() {
            @Override
            public void run() {
                handler.removeCallbacks(hideTask);
                if (toast != null) {
                    toast.cancel();
                }
                toast = Toast.makeText(app, text, Toast.LENGTH_SHORT);
                toast.show();
                handler.postDelayed(hideTask, millis);
            }
        };
        // Toasts need the main thread; calls from other threads are handed over to it.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            handler.post(show);
        }
    }
}
