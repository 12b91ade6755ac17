/*
 * Shows a searchable list of city names for choosing a city. initView looks up the views, reads
 * whether the screen was opened from home, and adds a banner ad view. initData then builds a fixed
 * default list, shows it through the adapter and schedules a one-shot timer task one second later.
 * initData reads cityListView and fromHome, so initView must run first. filterCities takes a query
 * and either restores the defaults or queries the cities table, rewriting displayedCities in place
 * before handing it back to the adapter.
 */
package com.syviza.resources;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.kyview.AdViewStream;
import com.syviza.tq.adapter.CityListAdapter;
import com.syviza.tq.base.BaseActivity;
import com.syviza.tq.base.DbManager;
import com.umeng.analytics.MobclickAgent;

import db.bean.Cities;
import db.dao.CitiesDao;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 增加城市的activity
 */
public class AddCityActivity extends BaseActivity {
    private ImageView backButton;
    private ListView cityListView;

    EditText searchInput;
    ImageView clearButton;
    /**
     * True only when the launching intent's "source" extra equals "home". It is read in initView
     * and passed to the CityListAdapter constructor in initData.
     */
    private boolean fromHome;

    private CityListAdapter cityAdapter;
    /**
     * The list the adapter shows. The same instance is passed to setCities each time and is
     * cleared and refilled, never replaced.
     */
    private List<String> displayedCities;
    /**
     * Default entries, filled once by fillDefaultCities. filterCities only reads it to restore the
     * full list.
     */
    private List<String> allCities;
    private DbManager daoManager;
    private RelativeLayout adContainer;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_city;
    }

    /**
     * Appends the non-city entry at index 0 and then the city names, then copies them all into
     * displayedCities. Neither list is cleared first, so a second call would duplicate every
     * entry.
     */
    private void fillDefaultCities() {
        allCities.add("当前位置");
        allCities.add("北京");
        allCities.add("上海");
        allCities.add("广州");
        allCities.add("武汉");
        allCities.add("深圳");
        allCities.add("南京");
        allCities.add("西安");
        allCities.add("成都");
        allCities.add("杭州");
        allCities.add("郑州");
        allCities.add("重庆");
        allCities.add("沈阳");
        allCities.add("哈尔滨");
        allCities.add("长沙");
        allCities.add("苏州");
        allCities.add("大连");
        allCities.add("厦门");
        allCities.add("三亚");
        allCities.add("天津");
        allCities.add("宁波");
        allCities.add("南昌");
        allCities.add("齐齐哈尔");
        allCities.add("牡丹江");
        allCities.add("佳木斯");
        allCities.add("绥化");
        allCities.add("黑河");
        allCities.add("大兴安岭");
        allCities.add("伊春");
        allCities.add("大庆");
        allCities.add("七台河");
        allCities.add("鸡西");
        allCities.add("鹤岗");
        allCities.add("双鸭山");
        allCities.add("长春");
        allCities.add("吉林");
        allCities.add("呼和浩特");
        allCities.add("包头");
        allCities.add("赤峰");
        allCities.add("石家庄");
        allCities.add("秦皇岛");
        allCities.add("太原");
        allCities.add("大同");
        allCities.add("咸阳");
        allCities.add("延安");
        allCities.add("济南");
        allCities.add("青岛");
        allCities.add("乌鲁木齐");
        allCities.add("克拉玛依");
        allCities.add("石河子");
        allCities.add("拉萨");
        allCities.add("昌都");
        allCities.add("西宁");
        allCities.add("兰州");
        allCities.add("银川");
        allCities.add("开封");
        allCities.add("扬州");
        allCities.add("徐州");
        allCities.add("温州");
        allCities.add("合肥");
        allCities.add("福州");
        allCities.add("九江");
        allCities.add("湘潭");
        allCities.add("张家界");
        allCities.add("贵阳");
        allCities.add("遵义");
        allCities.add("六盘水");
        allCities.add("攀枝花");
        allCities.add("珠海");
        allCities.add("东莞");
        allCities.add("昆明");
        allCities.add("大理");
        allCities.add("丽江");
        allCities.add("南宁");
        allCities.add("桂林");
        allCities.add("海口");
        allCities.add("香港");
        allCities.add("澳门");
        allCities.add("台北");
        allCities.add("高雄");
        displayedCities.addAll(allCities);
    }

    /**
     * find() succeeds if any one character falls in U+4E00..U+9FA5, so a mixed query such as
     * "bei京" counts as Chinese. The pattern is recompiled on every call.
     */
    public boolean containsChinese(String text) {
        Pattern pattern = Pattern.compile("[\u4e00-\u9fa5]");
        Matcher matcher = pattern.matcher(text);
        return matcher.find();
    }

    /**
     * 筛选城市名,数据库查询
     *
     * @param query 关键字
     */
    final void filterCities(String query) {
        List<Cities> citiesList;
        // An empty query skips the database and shows the default entries again, for example after
        // the search box is cleared.
        if ("".equals(query)) {
            displayedCities.clear();
            displayedCities.addAll(allCities);
        } else {
            // A query with any ideograph is matched against the Chinese-name column, and any other
            // query against Ename. Both use a %query% substring match, so "jing" finds every Ename
            // containing "jing".
            if (containsChinese(query)) {
                citiesList = daoManager.getCitiesDao()
                        .queryBuilder()
                        .where(CitiesDao.Properties.Cname.like("%" + query + "%"))
                        .build()
                        .list();
            } else {
                citiesList = daoManager.getCitiesDao()
                        .queryBuilder()
                        .where(CitiesDao.Properties.Ename.like("%" + query + "%"))
                        .build()
                        .list();
            }
            // A null result is treated the same as no match.
            if (citiesList == null) citiesList = new ArrayList<>();
            displayedCities.clear();
            if (citiesList.size() == 0) {
                // When nothing matches, the list shows one fixed message row instead of being left
                // empty.
                displayedCities.add("你找不到回家的路了吗？");
            } else {
                for (Cities city : citiesList) {
                    // Each row is the name and province joined by a dash, so name X in province Y
                    // shows as "X-Y".
                    displayedCities.add(city.getCname() + "-" + city.getProvince());
                }
            }
        }
        // Passes true here, unlike the false used for the initial default list in initData.
        cityAdapter.setCities(displayedCities,true);

    }

    /**
     * 初始化类数据
     */
    @Override
    public void initData() {
        daoManager = DbManager.getInstance(this);
        displayedCities = new ArrayList<>();
        allCities = new ArrayList<>();
        cityAdapter = new CityListAdapter(this, fromHome);
        // The adapter already exists, but it gets the list only after fillDefaultCities has filled
        // displayedCities.
        fillDefaultCities();
        cityAdapter.setCities(displayedCities,false);
        cityListView.setAdapter(cityAdapter);
        //1秒后执行的定时任务
        Timer clearLocationTimer = new Timer();
        // The task runs once, 1000 ms later, on the Timer's own background thread rather than the
        // UI thread.
        clearLocationTimer.schedule(new AddCityClearTask(this), 1000);
    }

    /**
     * 初始化view
     */
    @Override
    public void initView() {
        backButton = findView(R.id.city_add_back);
        clearButton = findView(R.id.city_add_search_delete);
        searchInput = findView(R.id.search_input);
        cityListView = findView(R.id.cityListView);
        fromHome = "home".equals(getIntent().getStringExtra("source"));
        adContainer = findView(R.id.adContainer);
        AdViewStream adView = new AdViewStream(AddCityActivity.this, "YOUR_ADVIEW_SDK_KEY");
        adView.setAdViewInterface(new AddCityAdListener(this));
        adContainer.addView(adView);
        adContainer.invalidate();
        // The ad container draws with a software layer instead of a hardware one.
        adContainer.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    /**
     * 加载数据
     */
    @Override
    public void loadData() {

    }

    /**
     * 点击返回键关闭动画
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Must follow super.onBackPressed, which starts finishing the activity. The 0 means no
        // enter animation for the screen revealed beneath, and this screen slides out at the
        // bottom.
        overridePendingTransition(0, R.anim.push_bottom_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);   //友盟
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);   //友盟
    }

    /**
     * 给控件添加监听事件
     */
    @Override
    public void setListener() {
        // One listener instance handles both the back and clear buttons.
        AddCityClickListener addCityClickListener = new AddCityClickListener(this);
        backButton.setOnClickListener(addCityClickListener);
        clearButton.setOnClickListener(addCityClickListener);
        searchInput.addTextChangedListener(new AddCitySearchWatcher(this));
    }
}
