/*
 * Shows one centred white line of text whose wording follows the pull-to-refresh library's
 * callbacks. Reset and prepare show the pull-down prompt, begin shows "refreshing", and complete
 * shows "refresh done". While the finger drags before a refresh starts, onUIPositionChange swaps
 * between the pull prompt and the release prompt as the header crosses the refresh offset. The
 * frame that owns the header calls these methods, and the view keeps no state except the text.
 */
package com.syviza.tq.widget.ptr;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

/**
 * Pull-to-refresh header: one line of text that follows the pull state.
 */
public class PtrCustomHeader extends FrameLayout implements PtrUIHandler {
    private TextView mTitle;

    public PtrCustomHeader(Context context) {
        this(context, null);
    }

    public PtrCustomHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PtrCustomHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Converts 15 dp to pixels for the top and bottom padding: at density 2.0 this is 30 px,
        // and at 1.5 the cast truncates 22.5 to 22.
        int pad = (int) (15 * getResources().getDisplayMetrics().density);
        mTitle = new TextView(context);
        mTitle.setTextColor(Color.WHITE);
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mTitle.setGravity(Gravity.CENTER);
        mTitle.setPadding(0, pad, 0, pad);
        mTitle.setText("下拉刷新");
        addView(mTitle, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER));
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        mTitle.setText("下拉刷新");
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        mTitle.setText("下拉刷新");
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        mTitle.setText("正在刷新...");
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        mTitle.setText("刷新完成");
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status,
                                   PtrIndicator ptrIndicator) {
        // Only while the finger is down and before the refresh starts does the text follow the
        // pull distance.
        if (!isUnderTouch || status != PtrFrameLayout.PTR_STATUS_PREPARE) {
            return;
        }
        int offset = ptrIndicator.getOffsetToRefresh();
        int current = ptrIndicator.getCurrentPosY();
        int last = ptrIndicator.getLastPosY();
        // The text changes only when the header crosses the offset, not on every move event. With
        // offset 120, a move from 110 to 130 shows the release prompt, and a later move from 130
        // to 150 changes nothing.
        if (current > offset && last <= offset) {
            mTitle.setText("释放刷新");
        } else if (current < offset && last >= offset) {
            mTitle.setText("下拉刷新");
        }
    }
}
