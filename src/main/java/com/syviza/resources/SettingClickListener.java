/*
 * Routes taps on the settings screen by view id: close the screen, pick a picture or colour
 * background, switch the header between two states, or open the add-city screen. Each tap passes
 * through the shared ClickBean gate, which is closed on entry and reopened by each listed case
 * before it breaks, so a repeat tap is dropped only while a case runs. The two header states
 * mirror each other. One shows the theme and subtitle views, sets blocked and adapter mode 1, and
 * fades the theme layout out; the other undoes each step, sets mode 2 and fades the layout back
 * in.
 */
package com.syviza.resources;

import android.content.Intent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.syviza.tq.common.utils.AppConfig;
import com.syviza.tq.base.SpUtils;
import com.syviza.tq.model.localevent.ClickBean;

class SettingClickListener implements View.OnClickListener {
    final SettingActivity activity;

    SettingClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if(ClickBean.getInstance().canClick()) {
            ClickBean.getInstance().setCanClick(false);
            Animation animation;
            switch(view.getId()) {
                // Closes the screen with no enter animation and stay_anim as the exit animation.
                case R.id.city_add_back:
                    ClickBean.getInstance().setCanClick(true);
                    this.activity.finish();
                    this.activity.overridePendingTransition(0, R.anim.stay_anim);
                    break;
                case R.id.setting_item_pic:
                    // Both background cases store the choice under isPicBg and raise
                    // AppConfig.needRefreshBg, and they leave exactly one of the two background
                    // views visible.
                    AppConfig.needRefreshBg = true;
                    SpUtils.putBoolean(this.activity, "isPicBg", true);
                    this.activity.picBgView.setVisibility(View.VISIBLE);
                    this.activity.colorBgView.setVisibility(View.GONE);
                    ClickBean.getInstance().setCanClick(true);
                    break;
                case R.id.setting_item_color:
                    AppConfig.needRefreshBg = true;
                    SpUtils.putBoolean(this.activity, "isPicBg", false);
                    this.activity.picBgView.setVisibility(View.GONE);
                    this.activity.colorBgView.setVisibility(View.VISIBLE);
                    ClickBean.getInstance().setCanClick(true);
                    break;
                case R.id.setting_theme_cre_color_hint:
                    this.activity.blocked = true;
                    this.activity.themeView.setVisibility(View.VISIBLE);
                    this.activity.backView.setVisibility(View.GONE);
                    this.activity.titleView.setVisibility(View.GONE);
                    this.activity.subtitleView.setVisibility(View.VISIBLE);
                    // The 300 ms fade-out ends in HideAnimationListener setting themeLayout GONE;
                    // fill-after keeps the layout transparent until then.
                    animation = new AlphaAnimation(1.0F, 0.0F);
                    animation.setDuration(300L);
                    animation.setFillAfter(true);
                    animation.setAnimationListener(new HideAnimationListener(this));
                    this.activity.themeLayout.setAnimation(animation);
                    animation.start();
                    this.activity.adapter.setMode(1);
                    ClickBean.getInstance().setCanClick(true);
                    break;
                case R.id.setting_theme_cre_color_selected:
                    this.activity.blocked = false;
                    this.activity.themeView.setVisibility(View.GONE);
                    this.activity.backView.setVisibility(View.VISIBLE);
                    this.activity.titleView.setVisibility(View.VISIBLE);
                    this.activity.subtitleView.setVisibility(View.GONE);
                    this.activity.adapter.setMode(2);
                    // The 300 ms fade-in ends in ShowAnimationListener setting themeLayout
                    // VISIBLE, undoing the GONE left by the fade-out.
                    animation = new AlphaAnimation(0.0F, 1.0F);
                    animation.setDuration(300L);
                    animation.setFillAfter(true);
                    animation.setAnimationListener(new ShowAnimationListener(this));
                    this.activity.themeLayout.setAnimation(animation);
                    animation.start();
                    ClickBean.getInstance().setCanClick(true);
                    break;
                case R.id.setting_theme_cre_color_subhint:
                    // needsRefresh is raised before startActivity, so it is already set when this
                    // activity is left for the add-city screen.
                    Intent intent = new Intent(this.activity, AddCityActivity.class);
                    this.activity.needsRefresh = true;
                    this.activity.startActivity(intent);
                    ClickBean.getInstance().setCanClick(true);
            }
        }

    }
}
