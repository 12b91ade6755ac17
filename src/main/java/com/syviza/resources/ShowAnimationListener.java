/*
 * Completes the fade-in of the settings theme layout by setting it VISIBLE when the animation
 * ends, the counterpart of HideAnimationListener; start and repeat events are ignored.
 */
package com.syviza.resources;

import android.view.View;
import android.view.animation.Animation;

class ShowAnimationListener implements Animation.AnimationListener {
    final SettingClickListener outer;

    ShowAnimationListener(SettingClickListener listener) {
        this.outer = listener;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.outer.activity.themeLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
