/*
 * Touch listener that zeroes MainActivity's idle counter on each touch event and returns false, so
 * the touched view still handles the event.
 */
package com.syviza.resources;

import android.view.MotionEvent;
import android.view.View;

class MainTouchListener implements View.OnTouchListener {

    final MainActivity activity;

    MainTouchListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        MainActivity.idleSeconds = 0;
        return false;
    }
}
