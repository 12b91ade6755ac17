/*
 * Settings screen that lists the added cities with their weather and offers background and theme
 * options. BaseActivity's hooks build it in stages. initView finds the views, marks the picture or
 * color background from the isPicBg preference and adds an ad stream. initData registers a
 * broadcast receiver and loads the cities from the database into the adapter, which needs initView
 * to have found the list view first. loadData schedules a ClickResetTask, and setListener sends
 * the tappable views to one SettingClickListener. When needsRefresh is set, each return to the
 * screen reloads the list and reopens the click gate.
 */
package com.syviza.resources;

import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kyview.AdViewStream;
import com.syviza.tq.adapter.AddedCitiesAdapter;
import com.syviza.tq.base.BaseActivity;
import com.syviza.tq.base.DbManager;
import com.syviza.tq.base.SpUtils;
import com.syviza.tq.common.utils.AppConfig;
import com.syviza.tq.model.localevent.ClickBean;
import com.syviza.tq.widget.SListView;
import com.umeng.analytics.MobclickAgent;

import db.bean.AddedCities;

import java.util.List;
import java.util.Timer;

//设置界面
public class SettingActivity extends BaseActivity {
    private SListView listView;
    private LinearLayout bgPicLayout;
    private LinearLayout bgColorLayout;
    ImageView backView, picBgView, colorBgView, themeView;
    TextView titleView, subtitleView;

    //回到界面时是否刷新城市列表
    boolean needsRefresh;

    /**
     * Created in initData; onResume reloads only once it is non-null.
     */
    AddedCitiesAdapter adapter;
    private List<AddedCities> cities;
    private DbManager cityDb;

    LinearLayout themeLayout;
    private SettingRefreshReceiver refreshReceiver;

    private RelativeLayout adContainer;
    boolean blocked;//为true时不响应返回键

    //刷新数据
    final void refreshList() {
        // Rereads every AddedCities row with no filter or order, then sets the current global
        // weather list; notifyDataSetChanged makes the list view redraw from the new data.
        cities = cityDb.getAddedCitiesDao().queryBuilder().build().list();
        adapter.setWeatherList(AppConfig.getWeatherList());
        adapter.setCities(cities);
        adapter.notifyDataSetChanged();
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void initView() {

        listView = findView(R.id.setting_city_list);

        picBgView = findView(R.id.setting_bg_pic_selected);
        colorBgView = findView(R.id.setting_bg_cre_color_selected);
        themeView = findView(R.id.setting_theme_cre_color_selected);
        backView = findView(R.id.city_add_back);
        titleView = findView(R.id.setting_theme_cre_color_hint);
        subtitleView = findView(R.id.setting_theme_cre_color_subhint);
        bgPicLayout = findView(R.id.setting_item_pic);
        bgColorLayout = findView(R.id.setting_item_color);
        themeLayout = findView(R.id.setting_item_theme_color);

        //背景是否是图片背景
        if (SpUtils.getBoolean2(this, "isPicBg", true)) {
            picBgView.setVisibility(View.VISIBLE);
            colorBgView.setVisibility(View.GONE);
        } else {
            colorBgView.setVisibility(View.VISIBLE);
            picBgView.setVisibility(View.GONE);
        }


        adContainer = findView(R.id.adcontainer_setting);
        AdViewStream adViewStream = new AdViewStream(this, "YOUR_ADVIEW_SDK_KEY");
        adViewStream.setAdViewInterface(new SettingAdListener(this));
        adContainer.addView(adViewStream);
        adContainer.invalidate();
        // A software layer makes the container and its children render in software.
        adContainer.setLayerType(View.LAYER_TYPE_SOFTWARE, null);


    }

    @Override
    public void initData() {

        refreshReceiver = new SettingRefreshReceiver(this);
        // Only broadcasts with this action reach the receiver; onDestroy unregisters it.
        IntentFilter refreshFilter = new IntentFilter("com.syviza.refreshsetting");
        registerReceiver(refreshReceiver, refreshFilter);
        cityDb = DbManager.getInstance(this);
        adapter = new AddedCitiesAdapter(this);
        // Same query and adapter setup as refreshList, except that the adapter is also attached to
        // listView here.
        cities = cityDb.getAddedCitiesDao().queryBuilder().build().list();
        adapter.setWeatherList(AppConfig.getWeatherList());
        adapter.setCities(cities);
        listView.setAdapter(adapter);
    }

    @Override
    public void loadData() {

        Timer timer = new Timer();
        // A fresh Timer each time; ClickResetTask runs once after 1000 ms on that Timer's thread.
        timer.schedule(new ClickResetTask(this), 1000);


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setListener() {
        // One listener instance serves all six views.
        SettingClickListener clickListener = new SettingClickListener(this);
        backView.setOnClickListener(clickListener);
        themeView.setOnClickListener(clickListener);
        titleView.setOnClickListener(clickListener);
        subtitleView.setOnClickListener(clickListener);
        bgPicLayout.setOnClickListener(clickListener);
        bgColorLayout.setOnClickListener(clickListener);
    }

    @Override
    public void onBackPressed() {
        if (!blocked) {
            super.onBackPressed();
            // The stay_anim exit animation applies only when the back press is not blocked.
            overridePendingTransition(0, R.anim.stay_anim);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (refreshReceiver != null) {
            try {
                // unregisterReceiver throws IllegalArgumentException for a receiver that is not
                // registered; catching it keeps onDestroy from crashing.
                unregisterReceiver(refreshReceiver);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Analytics session pause, paired with the onResume call.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // needsRefresh is not reset here, so every later resume while it stays true reloads again.
        if (needsRefresh && adapter != null) {
            refreshList();
            // The click gate reopens only on this reload path.
            ClickBean.getInstance().setCanClick(true);
        }
    }
}
