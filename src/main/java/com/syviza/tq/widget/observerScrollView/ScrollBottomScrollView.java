package com.syviza.tq.widget.observerScrollView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * ScrollView that reports its scrolling to a listener: leaving and returning to the top, reaching
 * the bottom, and a 0..1 fade value for a title bar over the first part of the scroll.
 */
public class ScrollBottomScrollView extends ScrollView {
    private ScrollBottomListener listener;
    /** Scroll distance over which setAlpha goes from 0 to 1. */
    private final float fadeHeight;

    public ScrollBottomScrollView(Context context) {
        this(context, null);
    }

    public ScrollBottomScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollBottomScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        fadeHeight = 150 * getResources().getDisplayMetrics().density;
    }

    public void setScrollBottomListener(ScrollBottomListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener == null) {
            return;
        }
        listener.scroll();
        if (oldt == 0 && t > 0) {
            listener.startScroll();
        }
        if (t <= 0 && oldt > 0) {
            listener.backTop();
        }
        listener.setAlpha(Math.min(1f, Math.max(0, t) / fadeHeight));
        View child = getChildCount() > 0 ? getChildAt(0) : null;
        listener.scrollBottom(child != null && t + getHeight() >= child.getMeasuredHeight());
        listener.showTopBar(t > 0);
        listener.needToBack(t > getHeight());
    }

    public interface ScrollBottomListener {
        void showTopBar(boolean isShow);

        void backTop();

        void scroll();

        void scrollBottom(boolean isBottom);

        void startScroll();

        void needToBack(boolean isBack);

        void setAlpha(float alphaRgb);
    }
}
