// Stand-in for the ad SDK: a banner placeholder, the word "广告" on a light grey strip.
package com.kyview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kyview.interfaces.AdViewInterface;

public class AdViewStream extends TextView {

    private static final int HEIGHT_DP = 50;

    private AdViewInterface adViewInterface;
    private boolean displayed;

    public AdViewStream(Context context, String key) {
        super(context);
        int height = (int) (HEIGHT_DP * context.getResources().getDisplayMetrics().density + 0.5f);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        setHeight(height);
        setGravity(Gravity.CENTER);
        setText("广告");
        setTextSize(16);
        setBackgroundColor(0xFFE0E0E0);
        setTextColor(0xFF333333);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adViewInterface != null) {
                    adViewInterface.onClickAd();
                }
            }
        });
    }

    public void setAdViewInterface(AdViewInterface adViewInterface) {
        this.adViewInterface = adViewInterface;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!displayed && adViewInterface != null) {
            displayed = true;
            adViewInterface.onDisplayAd();
        }
    }
}
