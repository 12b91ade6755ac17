/*
 * Completes the fade-out of the settings theme layout by setting it GONE when the animation ends,
 * so it stops taking space once it is fully transparent; start and repeat events are ignored.
 */
package com.syviza.resources;

import android.view.View;
import android.view.animation.Animation;

class HideAnimationListener implements Animation.AnimationListener {
    final SettingClickListener outer;

    HideAnimationListener(SettingClickListener listener) {
        this.outer = listener;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.outer.activity.themeLayout.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
