package com.syviza.resources;

import android.support.v4.view.ViewPager;

/**
 * Turning a page counts as use, like a touch: the idle counter restarts.
 */
class PageChangeListener implements ViewPager.OnPageChangeListener {

    final MainActivity activity;

    PageChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        MainActivity.idleSeconds = 0;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
