/*
 * Hosts a ViewPager of city weather pages with a dot indicator. Pages come from the added-cities
 * table loaded in initData, or from a single lat/lon passed in the intent. refreshPages rebuilds
 * the items, creates or reuses the pager adapter and selects a page. EventBus events drive
 * updates: CityChangeBean reloads the table and rebuilds, SwitchTab moves to a matching page, and
 * the strings "getLoc" and "showAd" start a location request or show the interstitial ad. A
 * one-second Timer task counts idle seconds in the static counter. The timer starts in initView
 * and onResume and is cancelled in onPause.
 */
package com.syviza.resources;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.Toast;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.kyview.AdViewTargeting;
import com.kyview.natives.AdNativeManager;
import com.kyview.screen.interstitial.AdInstlManager;
import com.syviza.tq.base.BaseFragmentActivity;
import com.syviza.tq.base.DbManager;
import com.syviza.tq.base.SpUtils;
import com.syviza.tq.model.localevent.CityChangeBean;
import com.syviza.tq.model.localevent.ClickBean;
import com.syviza.tq.model.localevent.SwitchTab;
import com.syviza.tq.common.utils.AppConfig;
import com.syviza.tq.widget.CircleIndicator;
import com.syviza.tq.widget.vp.Item;
import com.syviza.tq.widget.vp.ViewPagerAdapter;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import db.bean.AddedCities;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class MainActivity extends BaseFragmentActivity {
    //无操作的秒数，到30秒时请求插屏广告
    public static int idleSeconds = 0;
    private ViewPagerAdapter pagerAdapter;
    private CircleIndicator indicator;
    private ViewPager.OnPageChangeListener pageChangeListener;
    ViewPager viewPager;
    Timer idleTimer;


    DbManager daoManager;
    private ArrayList<Item> items;
    List<AddedCities> addedCities;

    private AdInstlManager interstitialAd;//插屏

    //声明AMapLocationClient类对象
    public AMapLocationClient locationClient = null;
    //声明AMapLocationClientOption对象
    public AMapLocationClientOption locationOption = null;
    public AMapLocationListener locationListener;
    String latitude;//纬度
    String longitude;//经度
    /**
     * Index of the page to show after refreshPages. It is reset to 0 at the start of every
     * rebuild.
     */
    int selectedPosition;

    /**
     * 开始定位
     */
    private void startLocation(String pendingAction) {
        //启动定位
        this.pendingAction = pendingAction;
        // Marks the app as locating in AppConfig before the one-shot request starts, and then
        // shows a short toast.
        AppConfig.setLocating(true);
        locationClient.startLocation();
        Toast.makeText(this, "定位中", Toast.LENGTH_SHORT).show();
    }

    /**
     * "" means nothing pending. "adapter" makes the next refreshPages jump to page 0, and
     * refreshPages then clears it back to "".
     */
    String pendingAction = "";

    /**
     * 刷新数据
     *
     * @param fromMap  是否是地图返回定位
     * @param selectId 选择的id
     */
    void refreshPages(boolean fromMap, String selectId) {

        // A fresh list on every call, so the SwitchTab handler searches the pages from the latest
        // rebuild.
        items = new ArrayList<>();
        selectedPosition = 0;
        if (fromMap) {
            // A location from the intent yields one page with id 0 that carries the stored
            // coordinates instead of a city code.
            Item item = new Item();
            item.setId(0L);
            item.setLat(latitude);
            item.setLon(longitude);
            if (items.size() == 1) items.remove(0);
            items.add(item);
        } else {
            // Code of the located city kept in shared preferences. The default "" matches no city
            // code.
            String locCode = SpUtils.getString2(this, "loc_code", "");
            if (addedCities.size() > 0) {
                AddedCities locCity = null;
                int index = -1;
                // If codes repeat, the last matching index wins. The located city is moved to the
                // front of addedCities itself, so codes [A,B,C] with loc_code C become [C,A,B]
                // until the table is reloaded.
                for (int i = 0; i < addedCities.size(); i++) {
                    if (addedCities.get(i).getCode().equals(locCode)) {
                        locCity = addedCities.get(i);
                        index = i;
                    }
                }
                if (index != -1 && locCity != null) {
                    addedCities.remove(index);
                    addedCities.add(0, locCity);
                }
                int pos = 0;
                for (AddedCities city : addedCities) {
                    // Integer.valueOf requires each city code to be a decimal number; any other
                    // code throws NumberFormatException.
                    Item item = new Item(Integer.valueOf(city.getCode()), city.getCode());
                    item.setPos(pos);
                    items.add(pos, item);
                    // selectId picks the page for that code, and "" never matches. With the order
                    // [C,A,B] and selectId B, selectedPosition becomes 2.
                    if (!"".equals(selectId) && selectId.equals(city.getCode())) {
                        selectedPosition = pos;
                    }
                    pos++;
                }
            } else {
                // With no saved cities, one item with id -1 is shown in place of city pages.
                Item item = new Item();
                item.setId(-1L);
                items.add(item);
            }
        }
        // The first call creates and binds the adapter. Later calls reuse it, detaching
        // pageChangeListener while the data and indicator are rebound so that rebinding does not
        // reach it, then attaching it again.
        if (pagerAdapter == null) {
            pagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
            pagerAdapter.setData(items);
            viewPager.setAdapter(pagerAdapter);
            indicator.setViewPager(viewPager);
            // An offscreen limit equal to the item count keeps every city page alive in memory.
            viewPager.setOffscreenPageLimit(items.size());
            viewPager.setOnPageChangeListener(pageChangeListener);
        } else {
            pagerAdapter.setData(items);
            viewPager.setOnPageChangeListener(null);
            pagerAdapter.notifyDataSetChanged();
            indicator.setViewPager(viewPager);
            viewPager.setOnPageChangeListener(pageChangeListener);
            viewPager.setOffscreenPageLimit(items.size());
        }
        if ("adapter".equals(pendingAction)) {
            selectedPosition = 0;
            viewPager.setCurrentItem(selectedPosition, false);
            pendingAction = "";
        }
        //当前页和选择的页不同时才跳转
        if (selectedPosition != viewPager.getCurrentItem()) {
            viewPager.setCurrentItem(selectedPosition, false);
        }
        // Clicks are enabled again once the pages are rebuilt.
        ClickBean.getInstance().setCanClick(true);
        viewPager.invalidate();
        viewPager.requestLayout();
    }

    boolean idleTimerStopped = false;

    /**
     * 开启定时器，每秒执行一次
     */
    private void startIdleTimer() {
        // Cancelling any earlier timer before making a new one keeps only one counting task
        // running, and the counter restarts at 0.
        if (idleTimer != null) {
            idleTimer.cancel();
            idleSeconds = 0;
        }
        idleTimer = new Timer();
        // The task runs immediately and then every 1000 ms on the Timer's background thread.
        idleTimer.schedule(new MainCounterTask(this), 0, 1000);
    }

    /**
     * 加载插屏广告
     */
    final void requestInterstitialAd() {
        // Package-visible so the idle counting code in this package can trigger an ad request.
        interstitialAd.requestAd();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initData() {
        //在你的页面注册eventBus事件
        EventBus.getDefault().register(this);

        //初始化定位
        locationClient = new AMapLocationClient(getApplicationContext());
        //设置定位回调监听
        locationListener = new MainLocationListener(this);
        // The listener gets this activity, so a location result can reach latitude, longitude and
        // pendingAction.
        locationClient.setLocationListener(locationListener);
        //初始化AMapLocationClientOption对象
        locationOption = new AMapLocationClientOption();
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //返回地址信息
        locationOption.setNeedAddress(true);
        //单次定位
        locationOption.setOnceLocation(true);
        //主动刷新wifi
        locationOption.setWifiActiveScan(true);
        //不允许模拟位置
        locationOption.setMockEnable(false);
        //设置定位间隔,单位毫秒
        locationOption.setInterval(2000);
        //给定位客户端对象设置定位参数
        locationClient.setLocationOption(locationOption);

        daoManager = DbManager.getInstance(this);

        // On the first run addedCities is still null, so this clear only matters if initData runs
        // again.
        if (addedCities != null && addedCities.size() > 0) {
            addedCities.clear();
        }
        // Loads every row of the added-cities table, with no ordering clause.
        addedCities = daoManager.getAddedCitiesDao().queryBuilder().build().list();
        // A null or empty result becomes an empty list, so refreshPages takes the no-cities branch
        // instead of dereferencing null.
        if (addedCities == null || addedCities.size() < 1) {
            addedCities = new ArrayList<>();
        }
    }

    @Override
    public void initView() {
        viewPager = findView(R.id.viewPager);
        indicator = findView(R.id.indicator);
        viewPager.setOnTouchListener(new MainTouchListener(this));
        // onResume also calls startIdleTimer; the cancel inside it keeps two timers from running.
        startIdleTimer();
    }

    @Override
    public void loadData() {
        // Both extras must be non-null and non-empty to build the single location page; otherwise
        // the saved cities are shown.
        String lat = getIntent().getStringExtra("lat");
        String lon = getIntent().getStringExtra("lon");
        if (lat == null || lon == null || "".equals(lat) || "".equals(lon)) {
            refreshPages(false, "");
        } else {
            latitude = lat;
            longitude = lon;
            refreshPages(true, "");
        }
    }

    /**
     * 初始化操作
     *
     * @param savedInstanceState bundle
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //加载原生广告
        AdNativeManager adNativeManager = new AdNativeManager(this, "YOUR_ADVIEW_SDK_KEY");
        adNativeManager.setAdNativeInterface(new MainNativeAdListener(this));
        adNativeManager.requestAd();

        //加载插屏广告
        //设置插屏关闭样式
        AdViewTargeting.setInstlSwitcherMode(AdViewTargeting.InstlSwitcher.CANCLOSED);
        //设置插屏弹出模式
        AdViewTargeting.setInstlDisplayMode(AdViewTargeting.InstlDisplayMode.DIALOG_MODE);
        interstitialAd = new AdInstlManager(this, "YOUR_ADVIEW_SDK_KEY");
        interstitialAd.setAdInstlInterface(new MainInterstitialListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //解注册事件
        EventBus.getDefault().unregister(this);
        // The location client ends with the screen.
        locationClient.onDestroy();
    }


    //事件订阅 查询的数据库
    public void onEvent(CityChangeBean e) {
        // type 0 selects the page whose code equals the event's cid. Any other type leaves the
        // first page selected.
        if (addedCities != null && addedCities.size() > 0) {
            addedCities.clear();
        }
        addedCities = daoManager.getAddedCitiesDao().queryBuilder().build().list();
        refreshPages(false, e.getType() == 0 ? e.getCid() : "");
    }

    public void onEvent(SwitchTab e) {
        // Suffix match on the item code, and the last matching item wins. If no item matches, pos
        // stays 0. Unlike refreshPages, this setCurrentItem animates the scroll.
        int pos = 0;
        for (Item item : items) {
            pos = item.getcCode().endsWith(e.getCid()) ? items.indexOf(item) : pos;
        }
        if (pos < 0) {
            pos = 0;
        }
        viewPager.setCurrentItem(pos);
    }

    //事件订阅 字符串
    public void onEvent(String s) {
        if ("getLoc".equals(s)) {
            // Both this line and startLocation set "adapter", so the next refreshPages returns to
            // page 0.
            pendingAction = "adapter";
            startLocation("adapter");
        } else if ("showAd".equals(s)) {
            // Shows the interstitial fetched earlier by requestInterstitialAd.
            interstitialAd.showInstal();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);   //友盟
        // Needs idleTimer to exist, which startIdleTimer in initView ensures.
        idleTimer.cancel();
        // Resetting here means time spent paused never counts toward the idle threshold.
        idleSeconds = 0;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-enables clicks every time the screen comes back to the front.
        ClickBean.getInstance().setCanClick(true);
        MobclickAgent.onResume(this);   //友盟
        // Skipped while idleTimerStopped is set.
        if (viewPager != null && !idleTimerStopped) {
            startIdleTimer();
        }
    }

    @Override
    public void setListener() {
        // Only builds pageChangeListener. refreshPages attaches it, so this must run before
        // loadData's first refreshPages, or a null listener gets attached.
        pageChangeListener = new PageChangeListener(this);
    }
}
