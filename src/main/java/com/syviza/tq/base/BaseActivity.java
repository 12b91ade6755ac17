/*
 * Base activity that forces a default configuration on resource lookups, wraps its context with
 * the Calligraphy wrapper, and drives subclasses through the BaseView hooks. onCreate sets a
 * title-less portrait window and inflates getLayoutId(); setContentView fires onContentChanged,
 * which runs initView, initData, setListener, then loadData.
 */
package com.syviza.tq.base;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public abstract class BaseActivity extends Activity implements BaseView {

    @Override
    public Resources getResources() {
        // Updating with a defaulted Configuration means every lookup ignores user settings such as
        // font scale.
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        if (res != null) {
            res.updateConfiguration(config, res.getDisplayMetrics());
        }
        return res;
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        this.initView();
        this.initData();
        this.setListener();
        this.loadData();
    }

    protected <T extends View> T findView(int resId) {
        return this.findViewById(resId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because the platform rejects feature requests once
        // content is set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().setBackgroundDrawable(null);
        this.setContentView(this.getLayoutId());
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

}
