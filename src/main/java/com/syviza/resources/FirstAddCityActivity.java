/*
 * Shows the same searchable city list, with a search list adapter, and also asks for a one-shot
 * device location. initView sets up a location client for a single high-accuracy fix with address
 * lookup and mock locations refused, and registers FirstAddLocationListener. setListener then
 * shows a location prompt dialog and starts the request, so initView must run before setListener.
 * initData builds the default list and filterCities replaces it with database matches for a query.
 * Going back opens MainActivity, and onDestroy releases the location client.
 */
package com.syviza.resources;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.syviza.tq.adapter.SearchListAdapter;
import com.syviza.tq.base.BaseActivity;
import com.syviza.tq.base.DbManager;
import com.syviza.tq.model.localevent.ClickBean;
import com.umeng.analytics.MobclickAgent;

import db.bean.Cities;
import db.dao.CitiesDao;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FirstAddCityActivity extends BaseActivity {
    private ImageView backButton;
    private ListView cityListView;

    EditText searchInput;
    ImageView clearButton;
    private SearchListAdapter cityAdapter;
    /**
     * Package-private, like searchInput, clearButton and the coordinate fields, so other classes
     * in this package can reach them.
     */
    Dialog confirmDialog, locationDialog;
    String longitude;
    private List<String> displayedCities;
    private List<String> allCities;
    String latitude;
    private DbManager daoManager;

    //声明AMapLocationClient类对象
    public AMapLocationClient locationClient = null;
    //声明AMapLocationClientOption对象
    public AMapLocationClientOption locationOption = null;
    public AMapLocationListener locationListener;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_city;
    }

    /**
     * Adds the non-city entry at index 0 and then the city names, then copies them all into
     * displayedCities. Neither list is cleared first, so calling this twice duplicates every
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
     * True when at least one character lies in U+4E00..U+9FA5, so "bei京" counts as Chinese. The
     * pattern is compiled again on every call.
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
        // The empty query restores the defaults without a database query.
        if ("".equals(query)) {
            displayedCities.clear();
            displayedCities.addAll(allCities);
        } else {
            // A query with an ideograph is matched against the Chinese-name column, and anything
            // else against Ename. Both use a substring LIKE, so "zhou" matches every Ename
            // containing it.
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
            // A null result is handled like an empty one.
            if (citiesList == null) {
                citiesList = new ArrayList<>();
            }
            displayedCities.clear();
            if (citiesList.size() == 0) {
                // With no match, a single fixed message row is shown in place of an empty list.
                displayedCities.add("你找不到回家的路了吗？");
            } else {
                for (Cities city : citiesList) {
                    // Rows read "name-province", so name X in province Y becomes "X-Y".
                    displayedCities.add(city.getCname() + "-" + city.getProvince());
                }
            }
        }

        // true marks this as a filtered update, unlike the false passed with the initial list in
        // initData.
        cityAdapter.setCities(displayedCities, true);

    }

    /**
     * 初始化数据
     */
    @Override
    public void initData() {
        daoManager = DbManager.getInstance(this);
        displayedCities = new ArrayList<>();
        allCities = new ArrayList<>();
        cityAdapter = new SearchListAdapter(this);
        fillDefaultCities();
        // Called only after fillDefaultCities, so the adapter receives the filled list.
        cityAdapter.setCities(displayedCities, false);
        cityListView.setAdapter(cityAdapter);
        // Sets the shared ClickBean flag so clicks are accepted once the list is ready.
        // MainActivity sets the same singleton flag.
        ClickBean.getInstance().setCanClick(true);
    }

    /**
     * 初始化view
     */
    @Override
    public void initView() {


        //初始化定位
        locationClient = new AMapLocationClient(getApplicationContext());
        //设置定位回调监听
        locationListener = new FirstAddLocationListener(this);
        // The listener must be attached before startLocation in setListener, or the single fix
        // would have no receiver.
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


        // These lookups happen after the location setup but before setListener, which attaches
        // listeners to them.
        backButton = findView(R.id.city_add_back);
        clearButton = findView(R.id.city_add_search_delete);
        searchInput = findView(R.id.search_input);
        cityListView = findView(R.id.cityListView);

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
        overridePendingTransition(0, R.anim.push_bottom_out);
        // Runs after finishing begins, so leaving this screen with back always opens MainActivity,
        // whatever was below it in the task.
        startActivity(new Intent(this, MainActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Needs locationClient from initView; if initView never ran, the call below throws
        // NullPointerException.
        super.onDestroy();
        // The location client ends with the screen.
        locationClient.onDestroy();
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
        // One listener serves the dialog's cancel text, the back button and the clear button.
        FirstAddClickListener firstAddClickListener = new FirstAddClickListener(this);
        //开启定位之前弹窗提示
        locationDialog = new Dialog(this);
        // Window features must be requested before setContentView on this dialog, or Android
        // throws an AndroidRuntimeException.
        locationDialog.requestWindowFeature(Window.FEATURE_NO_TITLE); // 去除标题栏
        Window win = locationDialog.getWindow();
        // A transparent background and zero decor padding let the dialog layout fill the window.
        // The window size comes from dimension resources, and the int cast drops any fractional
        // pixel.
        win.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        win.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = (int) getResources().getDimension(R.dimen.locationDialogWidth);
        lp.height = (int) getResources().getDimension(R.dimen.locationDialogHeight);
        win.setAttributes(lp);
        locationDialog.setContentView(R.layout.dialog_location);
        TextView tip = locationDialog.findViewById(R.id.location_dialog_cancel);
        tip.setOnClickListener(firstAddClickListener);
        // The dismiss listener receives this activity, so closing the prompt can act on the
        // screen.
        locationDialog.setOnDismissListener(new FirstAddDialogDismissListener(this));
        // The prompt is shown just before startLocation, so it is on screen while the fix is
        // requested.
        locationDialog.show();
        //启动定位
        locationClient.startLocation();
        backButton.setOnClickListener(firstAddClickListener);
        clearButton.setOnClickListener(firstAddClickListener);
        // The watcher holds this activity, the same owner as filterCities.
        searchInput.addTextChangedListener(new FirstAddTextWatcher(this));
    }
}
