/*
 * Shows the opening splash ad and then moves on to MainActivity. onCreate sets the layout and
 * builds an AdSpreadManager bound to the spread_ad_viewgroup container, with SpreadAdListener
 * receiving its events. When the activity restarts, goToMainIfReady opens MainActivity, detaches
 * the listener and finishes. onDestroy also detaches the listener from the manager.
 */
package com.syviza.resources;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Window;
import android.widget.RelativeLayout;

import com.kyview.AdViewTargeting;
import com.kyview.screen.spreadscreen.AdSpreadManager;

/**
 * 打开应用的开屏广告
 */
public class SpredActivity extends Activity {

    /**
     * Set to true on restart; together with a non-null adManager it lets goToMainIfReady proceed
     * even without window focus.
     */
    public boolean waitingForFocus = false;

    private AdSpreadManager adManager = null;

    private void setupAd() {
        // 创建开屏实例
        AdViewTargeting.setBannerSwitcherMode(AdViewTargeting.BannerSwitcher.CANCLOSED);
        adManager = new AdSpreadManager(this,
                "YOUR_ADVIEW_SDK_KEY",
                findViewById(R.id.spread_ad_viewgroup));

        adManager.setAdSpreadInterface(new SpreadAdListener(this));
        // 设置开屏定制项
        adManager.setLogo(R.drawable.slim);
        adManager.setBackgroundColor(Color.TRANSPARENT);
        adManager.setSpreadNotifyType(this,
                1);

        // 请求广告
        adManager.requestAd();
        // 采用二次确认
        AdViewTargeting.setSecConfirm(true);
    }

    private void goToMainIfReady() {
        // Example: onRestart sets waitingForFocus to true first, so the check passes whenever
        // adManager exists; the else branch matters only when there is no focus and the flag is
        // false.
        if ((hasWindowFocus() || waitingForFocus) && adManager != null) {
            Intent intent = new Intent(SpredActivity.this, MainActivity.class);
            startActivity(intent);
            // Clears the listener so SpreadAdListener is no longer registered with the manager.
            adManager.setAdSpreadInterface(null);
            finish();
        } else {
            waitingForFocus = true;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_spred);
        // setupAd must run after setContentView, because it looks up the ad container in the
        // layout.
        setupAd();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adManager != null) {
            adManager.setAdSpreadInterface(null);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Set before the call so the focus check passes on restart whether or not the window has
        // focus.
        waitingForFocus = true;
        goToMainIfReady();
    }

}
