/*
 * Shows one city's weather page: the parcelable Item comes from the arguments or from saved state,
 * and a weather request is sent through AppConfig.requestWeather using the callback built in
 * initData. A successful response is parsed with Gson into InfoCallback and stored back into the
 * Item. setViews then fills, in order, the title, the three-day header, today's block, the 36-hour
 * strip, the PM2.5 bar, the six-day chart and the wind block. The background follows the current
 * icon code and a set index that each pull-to-refresh advances; sets 1 and 2 are bundled
 * resources, and higher sets are image files from downloaded folders. A 500 ms timer and a weakly
 * held handler keep the clock label current, and visibility hints start or stop the two windmill
 * animations.
 */
package com.syviza.tq.widget.vp;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.kyview.AdViewStream;
import com.kyview.interfaces.AdViewInterface;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.syviza.resources.AddCityActivity;
import com.syviza.resources.MainActivity;
import com.syviza.resources.R;
import com.syviza.resources.SettingActivity;
import com.syviza.tq.common.http.callback.BaseCallback;
import com.syviza.tq.common.utils.ApkUtils;
import com.syviza.tq.common.utils.AppConfig;
import com.syviza.tq.common.utils.PathUtils;
import com.syviza.tq.common.utils.ResourceUtil;
import com.syviza.tq.common.utils.StringUtil;
import com.syviza.tq.common.utils.TimeFormatter;
import com.syviza.tq.base.BaseFragment;
import com.syviza.tq.base.DbManager;
import com.syviza.tq.base.SpUtils;
import com.syviza.tq.model.info.Info;
import com.syviza.tq.model.info.InfoCallback;
import com.syviza.tq.model.localevent.CityWeatherBean;
import com.syviza.tq.model.localevent.ClickBean;
import com.syviza.tq.model.selfad.AdInfoBean;
import com.syviza.tq.widget.CustomToast;
import com.syviza.tq.widget.chart.WeatherChartView;
import com.syviza.tq.widget.hs.RecommendHorizontalScrollView;
import com.syviza.tq.widget.observerScrollView.ScrollBottomScrollView;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import com.syviza.tq.widget.ptr.PtrCustomHeader;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import db.bean.AddedCities;
import db.bean.Cities;
import db.dao.AddedCitiesDao;
import db.dao.CitiesDao;

import http.HttpRequest;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MyFragment extends BaseFragment implements IGetItemId {

    /**
     * Root layout; setBG, and getBgBitmap when it succeeds, replace its background.
     */
    private RelativeLayout mRlAll;
    /**
     * Title bar; its colour follows the background mode and its alpha follows the scroll callbacks
     * set in setListener.
     */
    RelativeLayout mRlTitile;
    /**
     * Pull-to-refresh container; both callback methods call refreshComplete, so the header closes
     * whether the request succeeds or fails.
     */
    PtrClassicFrameLayout mPtr;
    /**
     * checkCanDoRefresh tests this view, not the content argument, to decide whether a pull may
     * start.
     */
    ScrollBottomScrollView mScrollView;
    private ImageView mIvToCityList, mIvSetting;
    TextView mTvTitle, mTvTime;
    /**
     * Starts true; setUserVisibleHint flips it and calls setAnim only on a real change, so
     * repeated hints with the same value do nothing.
     */
    private boolean canAnim = true;

    /**
     * Built once in initData and shared by loadData and onRefreshBegin, so every request for this
     * page lands in the same onResponse.
     */
    BaseCallback mCallback;

    /**
     * Message 0 updates the clock label; message 1 clears AppConfig.needRefreshBg.
     */
    InnerHandler mHandler;

    /**
     * The page's model; onCreate restores it and each successful response replaces its Info.
     */
    Item mItem;

    private Animation anim1, anim2;

    /**
     * Database access used by setTitles for the city lookup and for the added-cities insert.
     */
    private DbManager mDb;
    /**
     * Created at most once, by setTitles, and cancelled in onDestroy.
     */
    private Timer timer;
    //顶部
    private TextView mTvTop1, mTvTop2, mTvTop3;
    private TextView mTvTopT1, mTvTopT2, mTvTopT3;
    private ImageView mIvTop1, mIvTop2, mIvTop3;
    //当天
    private TextView mTvTem, mTvWd, mTvPublisher;
    /**
     * Holds the AdViewStream that initView adds.
     */
    private RelativeLayout mRlAdView;

    //36小时
    private RelativeLayout mRl36;
    /**
     * Gets the hourly list from set36.
     */
    private RecommendHorizontalScrollView mHSV;

    //pm2.5
    private RelativeLayout mRlPm, mRlPmArea;
    /**
     * Hidden together with mRlPm when the PM value is zero or less.
     */
    private TextView mTvPmLevel, mTvPmValue;
    private ImageView mIvPmValue, mIvPmCursor;
    /**
     * Its measured width sets how far along the bar setPm25 moves the cursor.
     */
    private LinearLayout mLlPmBar;
    //7天
    private TextView mTv7DayDay1, mTv7DayDay2, mTv7DayDay3, mTv7DayDay4, mTv7DayDay5, mTv7DayDay6;
    /**
     * Column n in these six-wide groups shows entry n-1 of the day list in set7Day.
     */
    private ImageView mIv7DayD1, mIv7DayD2, mIv7DayD3, mIv7DayD4, mIv7DayD5, mIv7DayD6;
    private ImageView mIv7DayN1, mIv7DayN2, mIv7DayN3, mIv7DayN4, mIv7DayN5, mIv7DayN6;
    private TextView mTv7DayNW1, mTv7DayNW2, mTv7DayNW3, mTv7DayNW4, mTv7DayNW5, mTv7DayNW6;
    private TextView mTv7DayFL1, mTv7DayFL2, mTv7DayFL3, mTv7DayFL4, mTv7DayFL5, mTv7DayFL6;
    /**
     * Gets the six high and six low temperatures from set7Day, with 0 in any slot that had no
     * entry.
     */
    private WeatherChartView mChart;

    //风速
    private TextView mTvFs, mTvFl;
    //动画风车
    private ImageView mIvRotate1, mIvRotate2;

    /**
     * True when the Item has neither a city code nor a latitude; that disables pull-to-refresh and
     * makes loadData skip the request.
     */
    private boolean showNoData;

    /**
     * mCurrentBg is the 1-based background set in use. bgSetCount is the two bundled sets plus one
     * for each entry in the download folder. With three downloaded entries the count is 5, and
     * successive refreshes step through 2, 3, 4, 5 and back to 1.
     */
    int mCurrentBg = 1, bgSetCount = 2;

    private AdViewStream adViewStream;

    /**
     * Loads a downloaded background from a file path. If the file cannot be decoded, it turns
     * downloaded sets off: the count drops back to 2, the preference is cleared so later onCreate
     * calls stop scanning the folder, and set 1 is selected. setBG is then called again; with
     * index 1 it takes the resource branch, so it cannot reach this method a second time.
     */
    private void getBgBitmap(String bgStr) {
        Bitmap bmp = BitmapFactory.decodeFile(bgStr);
        if (bmp == null) {
            if (AppConfig.debug)
                Log.e("MyFragment", "file null");
            bgSetCount = 2;
            SpUtils.putBoolean(getActivity(), "down_bg_set", false);
            mCurrentBg = 1;
            setBG();
        } else {
            // View.setBackground needs API 16, so on older versions a decoded file leaves the
            // previous background in place.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                Drawable drawable = new BitmapDrawable(getResources(), bmp);
                mRlAll.setBackground(drawable);
            }
        }

    }

    /**
     * Solid title colour used in picture mode, both after setBG and when a scroll starts.
     */
    String titileBarBgStr = "#272f35";

    /**
     * Builds two fresh rotations that turn a full circle every 2000 ms around the view centre, at
     * constant speed and without end. The old animations are cleared first so that calling this
     * again, which setFS does on every data load, replaces them rather than stacking them.
     */
    private void initAnim() {
        anim1 = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim2 = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim1.setRepeatCount(Animation.INFINITE);
        anim2.setRepeatCount(Animation.INFINITE);
        anim1.setInterpolator(new LinearInterpolator());
        anim2.setInterpolator(new LinearInterpolator());
        anim1.setRepeatMode(Animation.RESTART);
        anim2.setRepeatMode(Animation.RESTART);
        anim1.setDuration(2000);
        anim2.setDuration(2000);
        mIvRotate2.clearAnimation();
        mIvRotate1.clearAnimation();
        mIvRotate1.setAnimation(anim1);
        mIvRotate2.setAnimation(anim2);
        anim1.start();
        anim2.start();
    }

    /**
     * Pull-to-refresh setup; it needs only mPtr and showNoData, so initView can call it before the
     * other views are found. The header must wait at least 1000 ms for loading and takes 1500 ms
     * to close.
     */
    private void initPtr() {
        mPtr.disableWhenHorizontalMove(true);
        if (showNoData) {
            mPtr.setEnabled(false);
        }
        mPtr.setLoadingMinTime(1000);
        mPtr.setDurationToCloseHeader(1500);
        // The custom header is both the header view and a UI handler, so it receives the pull and
        // refresh state changes it draws.
        PtrCustomHeader ptrCustomHeader = new PtrCustomHeader(getActivity());
        mPtr.setHeaderView(ptrCustomHeader);
        mPtr.addPtrUIHandler(ptrCustomHeader);
        // With pinned content the page stays in place while the header is pulled down over it.
        mPtr.setPinContent(true);
        mPtr.setEnabledNextPtrAtOnce(true);
        mPtr.setPtrHandler(new PtrHandler() {

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Clicks on the settings and city-list icons close the shared click gate and leave
                // it closed; a refresh opens it again.
                ClickBean.getInstance().setCanClick(true);
                if (AppConfig.debug)
                    Log.e("MyFragment", "刷新");
                // Moves to the next background set before the request is sent, so the new set
                // appears when onResponse reaches setBG through setToday. With bgSetCount 2 the
                // index alternates 1, 2, 1.
                if (mCurrentBg < bgSetCount)
                    mCurrentBg++;
                else {
                    mCurrentBg = 1;
                }
                AppConfig.requestWeather(mCallback, mItem.getcCode(), mItem.getLat(), mItem.getLon());
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull is allowed only when the scroll view is at its top; otherwise the gesture
                // scrolls the content.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mScrollView, header);
            }
        });
    }

    /**
     * Stores the Item under the key "item", which onCreate reads back when there is no saved
     * state.
     */
    public static MyFragment newInstance(Item item) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("item", item);
        MyFragment mFragment = new MyFragment();
        mFragment.setArguments(bundle);
        return mFragment;
    }

    private void set36() {

        // Hands the hourly list to the horizontal strip, which draws it itself.
        mHSV.setDatas(mItem.getInfo().getHour36());
    }

    /**
     * Fills up to six day columns and the chart. When the list has more than six entries, one
     * entry is removed from its end; only indices 0 to 5 are ever read. With fewer than six, the
     * chart length is set to the list size and the unfilled slots of the two arrays stay 0. Each
     * column repeats one pattern, so changing the layout means changing all six blocks.
     */
    private void set7Day() {
        List<Info.Day7Entity> mDay7 = mItem.getInfo().getDay7();
        int[] nums1 = new int[6];
        int[] nums2 = new int[6];

        if (mDay7.size() > 6)
            mDay7.remove(mDay7.size() - 1);
        if (mDay7.size() < 6) {
            mChart.setLENGTH(mDay7.size());
        }
        if (mDay7.size() > 0) {
            String mStr = StringUtil.formatDayDesc(mDay7.get(0).getDayDesc()) + "\n"
                    + StringUtil
                    .formatDateDesc(mDay7.get(0).getDateDesc()) + "\n"
                    + mDay7.get(0).getGrade1();
            SpannableString ss = new SpannableString(mStr);
            // Colours characters 2 to 7 a translucent white; setSpan throws if the built label is
            // shorter than 8 characters.
            ss.setSpan(new ForegroundColorSpan(Color.parseColor("#73ffffff")), 2, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTv7DayDay1.setText(ss);
            mTv7DayNW1.setText(mDay7.get(0).getGrade2());
            mIv7DayD1.setImageResource(ResourceUtil.getResId(getActivity(), mDay7.get(0).getP1()));
            mIv7DayN1.setImageResource(ResourceUtil.getResId(getActivity(), mDay7.get(0).getP2()));
            // The number before the first "º" is parsed: "25º" gives 25. Text that is not a plain
            // integer before that sign throws NumberFormatException and stops the rest of the
            // method.
            nums1[0] = Integer.valueOf(mDay7.get(0).getTh().split("º")[0]);
            nums2[0] = Integer.valueOf(mDay7.get(0).getTl().split("º")[0]);
            String wf = (mDay7.get(0).getWf()) + (mDay7.get(0).getWp());
            // When direction and force are both empty the label keeps its earlier text. That exact
            // direction text is replaced by its first three characters so it fits the column.
            if (!wf.equals("")) {
                String str = (mDay7.get(0).getWf().equals("无持续风向") ? "无持续" : mDay7.get(0)
                        .getWf()) + "\n" + mDay7.get(0).getWp();
                mTv7DayFL1.setText(str);
            }
        }
        if (mDay7.size() >= 2) {
            String mStr = StringUtil.formatDayDesc(mDay7.get(1).getDayDesc()) + "\n"
                    + StringUtil
                    .formatDateDesc(mDay7.get(1).getDateDesc()) + "\n"
                    + mDay7.get(1).getGrade1();
            SpannableString ss = new SpannableString(mStr);
            ss.setSpan(new ForegroundColorSpan(Color.parseColor("#73ffffff")), 2, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTv7DayDay2.setText(ss);
            mTv7DayNW2.setText(mDay7.get(1).getGrade2());
            mIv7DayD2.setImageResource(ResourceUtil.getResId(getActivity(), mDay7.get(1).getP1()));
            mIv7DayN2.setImageResource(ResourceUtil.getResId(getActivity(), mDay7.get(1).getP2()));
            nums1[1] = Integer.valueOf(mDay7.get(1).getTh().split("º")[0]);
            nums2[1] = Integer.valueOf(mDay7.get(1).getTl().split("º")[0]);
            String wf = (mDay7.get(1).getWf()) + (mDay7.get(1).getWp());
            if (!wf.equals("")) {
                String str = (mDay7.get(1).getWf().equals("无持续风向") ? "无持续" : mDay7.get(1)
                        .getWf()) + "\n" + mDay7.get(1).getWp();
                mTv7DayFL2.setText(str);
            }
        }
        if (mDay7.size() >= 3) {
            String mStr = StringUtil.formatDayDesc(mDay7.get(2).getDayDesc()) + "\n"
                    + StringUtil
                    .formatDateDesc(mDay7.get(2).getDateDesc()) + "\n"
                    + mDay7.get(2).getGrade1();
            SpannableString ss = new SpannableString(mStr);
            ss.setSpan(new ForegroundColorSpan(Color.parseColor("#73ffffff")), 2, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTv7DayDay3.setText(ss);
            mTv7DayNW3.setText(mDay7.get(2).getGrade2());
            mIv7DayD3.setImageResource(ResourceUtil.getResId(getActivity(), mDay7.get(2).getP1()));
            mIv7DayN3.setImageResource(ResourceUtil.getResId(getActivity(), mDay7.get(2).getP2()));
            nums1[2] = Integer.valueOf(mDay7.get(2).getTh().split("º")[0]);
            nums2[2] = Integer.valueOf(mDay7.get(2).getTl().split("º")[0]);
            String wf = (mDay7.get(2).getWf()) + (mDay7.get(2).getWp());
            if (!wf.equals("")) {
                String str = (mDay7.get(2).getWf().equals("无持续风向") ? "无持续" : mDay7.get(2)
                        .getWf()) + "\n" + mDay7.get(2).getWp();
                mTv7DayFL3.setText(str);
            }
        }
        if (mDay7.size() >= 4) {
            String mStr = StringUtil.formatDayDesc(mDay7.get(3).getDayDesc()) + "\n"
                    + StringUtil
                    .formatDateDesc(mDay7.get(3).getDateDesc()) + "\n"
                    + mDay7.get(3).getGrade1();
            SpannableString ss = new SpannableString(mStr);
            ss.setSpan(new ForegroundColorSpan(Color.parseColor("#73ffffff")), 2, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTv7DayDay4.setText(ss);
            mTv7DayNW4.setText(mDay7.get(3).getGrade2());
            mIv7DayD4.setImageResource(ResourceUtil.getResId(getActivity(), mDay7.get(3).getP1()));
            mIv7DayN4.setImageResource(ResourceUtil.getResId(getActivity(), mDay7.get(3).getP2()));
            nums1[3] = Integer.valueOf(mDay7.get(3).getTh().split("º")[0]);
            nums2[3] = Integer.valueOf(mDay7.get(3).getTl().split("º")[0]);
            String wf = (mDay7.get(3).getWf()) + (mDay7.get(3).getWp());
            if (!wf.equals("")) {
                String str = (mDay7.get(3).getWf().equals("无持续风向") ? "无持续" : mDay7.get(3)
                        .getWf()) + "\n" + mDay7.get(3).getWp();
                mTv7DayFL4.setText(str);
            }
        }
        if (mDay7.size() >= 5) {
            String mStr = StringUtil.formatDayDesc(mDay7.get(4).getDayDesc()) + "\n"
                    + StringUtil
                    .formatDateDesc(mDay7.get(4).getDateDesc()) + "\n"
                    + mDay7.get(4).getGrade1();
            SpannableString ss = new SpannableString(mStr);
            ss.setSpan(new ForegroundColorSpan(Color.parseColor("#73ffffff")), 2, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTv7DayDay5.setText(ss);
            mTv7DayNW5.setText(mDay7.get(4).getGrade2());
            mIv7DayD5.setImageResource(ResourceUtil.getResId(getActivity(), mDay7.get(4).getP1()));
            mIv7DayN5.setImageResource(ResourceUtil.getResId(getActivity(), mDay7.get(4).getP2()));
            nums1[4] = Integer.valueOf(mDay7.get(4).getTh().split("º")[0]);
            nums2[4] = Integer.valueOf(mDay7.get(4).getTl().split("º")[0]);
            String wf = (mDay7.get(4).getWf()) + (mDay7.get(4).getWp());
            if (!wf.equals("")) {
                String str = (mDay7.get(4).getWf().equals("无持续风向") ? "无持续" : mDay7.get(4)
                        .getWf()) + "\n" + mDay7.get(4).getWp();
                mTv7DayFL5.setText(str);
            }
        }
        if (mDay7.size() >= 6) {
            String mStr = StringUtil.formatDayDesc(mDay7.get(5).getDayDesc()) + "\n"
                    + StringUtil
                    .formatDateDesc(mDay7.get(5).getDateDesc()) + "\n"
                    + mDay7.get(5).getGrade1();
            SpannableString ss = new SpannableString(mStr);
            ss.setSpan(new ForegroundColorSpan(Color.parseColor("#73ffffff")), 2, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTv7DayDay6.setText(ss);
            mTv7DayNW6.setText(mDay7.get(5).getGrade2());
            mIv7DayD6.setImageResource(ResourceUtil.getResId(getActivity(), mDay7.get(5).getP1()));
            mIv7DayN6.setImageResource(ResourceUtil.getResId(getActivity(), mDay7.get(5).getP2()));
            nums1[5] = Integer.valueOf(mDay7.get(5).getTh().split("º")[0]);
            nums2[5] = Integer.valueOf(mDay7.get(5).getTl().split("º")[0]);
            String wf = (mDay7.get(5).getWf()) + (mDay7.get(5).getWp());
            if (!wf.equals("")) {
                String str = (mDay7.get(5).getWf().equals("无持续风向") ? "无持续" : mDay7.get(5)
                        .getWf()) + "\n" + mDay7.get(5).getWp();
                mTv7DayFL6.setText(str);
            }
        }
        // The chart is shown and redrawn only after both arrays are filled, so it never draws
        // half-updated values.
        mChart.setVisibility(View.VISIBLE);
        mChart.setTempDay(nums1);
        mChart.setTempNight(nums2);
        mChart.invalidate();
    }

    /**
     * Starts the windmills when canAnim is true and clears them otherwise. The null check covers
     * visibility hints that arrive before initView has found the two images.
     */
    private void setAnim() {
        if (canAnim) {
            initAnim();
        } else {
            if (mIvRotate1 != null && mIvRotate2 != null) {
                mIvRotate1.clearAnimation();
                mIvRotate2.clearAnimation();
            }
        }

    }

    /**
     * Folder path for downloaded sets, ending in "/"; onCreate sets it only when downloaded sets
     * are turned on. Without them bgSetCount stays 2 and the index never goes above 2, so this
     * path is not used.
     */
    private String mBgBaseStr;

    /**
     * Picks the background for the current icon; nothing happens when there is no "now" data. In
     * picture mode, which is the default, the icon code without its first character selects a
     * group. Take the code "14": set 1 gives the resource name "bg11314151617262728", while set 3
     * gives the file mBgBaseStr + "3/13-14-15-16-17-26-27-28.jpg". Codes outside the listed groups
     * use their own code, as in "bg1" + id or id + ".jpg".
     */
    private void setBG() {
        if (mItem.getInfo().getNow() != null) {
            if (SpUtils.getBoolean2(getActivity(), "isPicBg", true)) {
                String bgStr = "bg" + mCurrentBg;
                String id = mItem.getInfo().getNow().getIcon().substring(1);
                switch (id) {
                    case "04":
                    case "05":
                        if (mCurrentBg > 2) {
                            bgStr = mBgBaseStr + mCurrentBg + "/04-05.jpg";
                        } else {
                            bgStr += "0405";
                        }
                        break;
                    case "13":
                    case "14":
                    case "15":
                    case "16":
                    case "17":
                    case "26":
                    case "27":
                    case "28":
                        if (mCurrentBg > 2) {
                            bgStr = mBgBaseStr + mCurrentBg + "/13-14-15-16-17-26-27-28.jpg";
                        } else {
                            bgStr += "1314151617262728";
                        }
                        break;
                    case "02":
                    case "18":
                    case "20":
                    case "29":
                    case "30":
                    case "31":
                    case "53":
                        if (mCurrentBg > 2) {
                            bgStr = mBgBaseStr + mCurrentBg + "/02-18-20-29-30-31-53.jpg";
                        } else {
                            bgStr += "02182029303153";
                        }
                        break;
                    case "03":
                    case "06":
                    case "07":
                    case "08":
                    case "09":
                    case "10":
                    case "11":
                    case "12":
                    case "19":
                    case "21":
                    case "22":
                    case "23":
                    case "24":
                    case "25":
                        if (mCurrentBg > 2) {
                            bgStr = mBgBaseStr + mCurrentBg + "/03-06-07-08-09-10-11-12-19-21-22-23-24-25.jpg";
                        } else {
                            bgStr += "0306070809101112192122232425";
                        }
                        break;
                    default:
                        if (mCurrentBg > 2) {
                            bgStr = mBgBaseStr + mCurrentBg + "/" + id + ".jpg";
                        } else {
                            bgStr += id;
                        }
                        break;
                }
                // Sets above 2 are files decoded from storage; sets 1 and 2 are drawables looked
                // up by name.
                if (mCurrentBg > 2) {
                    getBgBitmap(bgStr);
                } else {
                    mRlAll.setBackgroundResource(ResourceUtil.getResId(getActivity(), bgStr));
                }
                mRlTitile.setBackgroundColor(Color.parseColor(titileBarBgStr));
            } else {
                // Colour mode applies only to pages with an id of 0 or more. The title alpha is
                // reset to 1 because startScroll may have left it at 0.
                if (mItem.getId() >= 0) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        mRlTitile.setAlpha(1.0f);
                    }
                    // One of eight colours, chosen by page position: position 9 gives case 1. A
                    // negative position gives a negative remainder, matches no case and leaves the
                    // colours as they were.
                    switch (mItem.getPos() % 8) {
                        case 0:
                            mRlAll.setBackgroundColor(Color.parseColor("#29a6ee"));
                            mRlTitile.setBackgroundColor(Color.parseColor("#29a6ee"));
                            break;
                        case 1:
                            mRlAll.setBackgroundColor(Color.parseColor("#50c7b3"));
                            mRlTitile.setBackgroundColor(Color.parseColor("#50c7b3"));
                            break;
                        case 2:
                            mRlAll.setBackgroundColor(Color.parseColor("#feb83d"));
                            mRlTitile.setBackgroundColor(Color.parseColor("#feb83d"));
                            break;
                        case 3:
                            mRlAll.setBackgroundColor(Color.parseColor("#82748f"));
                            mRlTitile.setBackgroundColor(Color.parseColor("#82748f"));
                            break;
                        case 4:
                            mRlAll.setBackgroundColor(Color.parseColor("#ee8c83"));
                            mRlTitile.setBackgroundColor(Color.parseColor("#ee8c83"));
                            break;
                        case 5:
                            mRlAll.setBackgroundColor(Color.parseColor("#534a6c"));
                            mRlTitile.setBackgroundColor(Color.parseColor("#534a6c"));
                            break;
                        case 6:
                            mRlAll.setBackgroundColor(Color.parseColor("#f49143"));
                            mRlTitile.setBackgroundColor(Color.parseColor("#f49143"));
                            break;
                        case 7:
                            mRlAll.setBackgroundColor(Color.parseColor("#2baac0"));
                            mRlTitile.setBackgroundColor(Color.parseColor("#2baac0"));
                            break;
                    }
                }
            }
            // The flag is cleared one second later by handler message 1, so any page whose
            // onResume runs within that second also applies the background again.
            if (AppConfig.needRefreshBg) {
                mHandler.sendEmptyMessageDelayed(1, 1000);
            }
        }
    }

    /**
     * Shows wind direction and force and restarts the windmills.
     */
    private void setFS() {
        Info.NowEntity mNow = mItem.getInfo().getNow();
        mTvFs.setText(mNow.getWf());
        mTvFl.setText(mNow.getWp());
        initAnim();
    }

    /**
     * Shows the PM2.5 value, its description and a cursor on a six-segment bar. A value of 0 or
     * less hides the area completely (GONE) and leaves the card's space empty (INVISIBLE).
     */
    private void setPm25() {
        Info.Pm25Entity mPm2 = mItem.getInfo().getPm25();
        int id = 0;
        if (mPm2.getV() <= 0) {
            mRlPmArea.setVisibility(View.GONE);
            mRlPm.setVisibility(View.INVISIBLE);
        } else {
            mRlPmArea.setVisibility(View.VISIBLE);
            mRlPm.setVisibility(View.VISIBLE);
            String str = mPm2.getV() + " " + mPm2.getD();
            mTvPmLevel.setText(str);
            mTvPmValue.setText(String.valueOf(mPm2.getV()));

            // Levels 1–2, 3–4 and 5–6 each choose an icon; any other level leaves id at 0 and the
            // icon unchanged.
            switch (mPm2.getL()) {
                case 1:
                case 2:
                    id = ResourceUtil.getResId(getActivity(), "pm12");
                    break;
                case 3:
                case 4:
                    id = ResourceUtil.getResId(getActivity(), "pm34");
                    break;
                case 5:
                case 6:
                    id = ResourceUtil.getResId(getActivity(), "pm56");
                    break;
            }
            if (id != 0) {
                mIvPmValue.setImageResource(id);
            }
            // getWidth is 0 before the bar has been laid out, and then only the fixed offsets
            // place the cursor.
            int width = mLlPmBar.getWidth();
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mIvPmCursor.getLayoutParams();
            // Left margin = barWidth/6 × v/50 + pm_bar1 + pm_gap − cursorWidth/2 − (int)(v/50), so
            // each 50 units moves one segment. With width 600 and v = 100, the first term is 200
            // and the last is 2. Values above 300 land past the sixth segment. The top margin is 7
            // dp.
            params.setMargins((int) (((width / 6f) * (mPm2.getV() / 50f)) + (getResources().getDimension(R.dimen.pm_bar1) + getResources()
                    .getDimension(R.dimen.pm_gap)) - mIvPmCursor.getWidth() / 2 - (int) (mPm2.getV() / 50f)), ApkUtils
                    .dip2px(getActivity(), 7f), 0, 0);
            mIvPmCursor.setLayoutParams(params);
            mIvPmCursor.invalidate();
            mIvPmCursor.requestLayout();
        }
    }

    /**
     * Sets the title from the city table, expecting exactly one row for the response's city code.
     * If that code is not yet in the added-cities table it is inserted there, so a page reached by
     * location also appears in the saved list.
     */
    private void setTitles() {
        String cCode = mItem.getInfo().getBase().getCode();
        Cities mCities = mDb.getCitiesDao().queryBuilder().where(CitiesDao.Properties.Code.eq(cCode)).build()
                .unique();
        mTvTitle.setText(mCities.getCname());
        List<AddedCities> added = mDb.getAddedCitiesDao().queryBuilder().where(AddedCitiesDao.Properties.Code.eq
                (cCode)).build().list();
        if (added.size() < 1) {//如果该城市不存在已经添加的城市列表里面，则添加
            AddedCities mAdd = new AddedCities();
            mAdd.setCname(mCities.getCname());
            mAdd.setCode(mCities.getCode());
            mAdd.setEname(mCities.getEname());
            mAdd.setProvince(mCities.getProvince());
            mDb.getAddedCitiesDao().insert(mAdd);
        }
        // TimerTask runs on a background thread, so it only posts message 0; the handler then
        // updates the view on the main thread. The first post is immediate, and the rest follow
        // every 500 ms.
        if (timer == null) {
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    mHandler.sendEmptyMessage(0);
                }
            }, 0, 500);
        }
    }

    /**
     * Shows the current description, temperature and publisher. AppConfig gets the city code
     * paired with the icon's drawable id, and setBG runs last so the background matches the new
     * icon.
     */
    private void setToday() {
        Info.NowEntity mNow = mItem.getInfo().getNow();
        mTvTem.setText(mNow.getDescr());
        String str = mNow.getTm() + "°";
        mTvWd.setText(str);
        str = "[" + mNow.getPubInfo() + "]";
        mTvPublisher.setText(str);
        int id = ResourceUtil.getResId(getActivity(), mNow.getIcon());
        CityWeatherBean mBean = new CityWeatherBean();
        mBean.setcCode(String.valueOf(mNow.getCode()));
        mBean.setrId(id);
        AppConfig.updateCityWeather(mBean);
        setBG();
    }

    /**
     * Reads entries 0, 1 and 2 without a size check, so the list must hold at least three days.
     * The range text drops "º" from the high and turns it into "℃" on the low: "30º" and "22º"
     * give "30~22℃".
     */
    private void setTop3() {
        List<Info.Day3Entity> mDay3 = mItem.getInfo().getDay3();

        Info.Day3Entity mDay31 = mDay3.get(0);
        Info.Day3Entity mDay32 = mDay3.get(1);
        Info.Day3Entity mDay33 = mDay3.get(2);
        mTvTop1.setText(mDay31.getDayDesc());
        String str = mDay31.getTh().replace("º", "") + "~" + mDay31.getTl().replace
                ("º", "℃");
        mTvTopT1.setText(str);
        mIvTop1.setImageResource(ResourceUtil.getResId(getActivity(), mDay31.getP1()));
        mTvTop2.setText(mDay32.getDayDesc());
        str = mDay32.getTh().replace("º", "") + "~" + mDay32.getTl().replace("º",
                "℃");
        mTvTopT2.setText(str);
        mIvTop2.setImageResource(ResourceUtil.getResId(getActivity(), mDay32.getP1()));
        mTvTop3.setText(mDay33.getDayDesc());
        str = mDay33.getTh().replace("º", "") + "~" + mDay33.getTl().replace("º",
                "℃");
        mTvTopT3.setText(str);
        mIvTop3.setImageResource(ResourceUtil.getResId(getActivity(), mDay33.getP1()));
    }

    /**
     * Runs after every successful response. setTitles comes first because it also inserts the city
     * and starts the clock timer; setFS comes last and restarts the windmills.
     */
    final void setViews() {
        setTitles();
        setTop3();
        setToday();
        set36();
        setPm25();
        set7Day();
        setFS();
    }

    @Override
    public long getItemId() {
        // onResume treats an id of -1 as a page with no city and shows the add-city tip.
        return mItem.getId();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my;
    }

    /**
     * Prepares the database, the handler and the request callback; mCallback must exist before
     * loadData or a refresh sends a request.
     */
    @Override
    public void initData() {
        mDb = DbManager.getInstance(getActivity());
        mHandler = new InnerHandler(this);
        mCallback = new BaseCallback<String>() {

            @Override
            public void onError(HttpRequest request, Exception ex) {
                // A failed request ends a pull-to-refresh too.
                mPtr.refreshComplete();
            }

            @Override
            public void onResponse(String res) {
                // The header is closed and the toast shown before parsing, so they appear even
                // when the data is then rejected.
                mPtr.refreshComplete();
                CustomToast.getInstance().createFloatWindow(getActivity(), "更新完毕！", 1000);
                if (AppConfig.debug) {
                    Log.e("MyFragment", "response:" + res);
                }
                // Gson throws on malformed JSON. Only a response with data and status code "0"
                // changes the page; any other response leaves the old data on screen.
                InfoCallback mInfoCB = new Gson().fromJson(res,
                        InfoCallback.class);
                if (mInfoCB.getData() != null) {
                    if ("0".equals(mInfoCB.getStatus().getCode())) {
                        // Only a location-based page, one with both latitude and longitude, saves
                        // the returned city code under "loc_code".
                        if (mItem.getLat() != null && !"".equals(mItem.getLat()) && mItem.getLon() != null && !"".equals(mItem.getLon()))
                            SpUtils.putString(getActivity(), "loc_code", String.valueOf(mInfoCB.getData().getNow().getCode()));
                        mItem.setInfo(mInfoCB.getData());
                        setViews();
                    }
                }
            }
        };
    }

    @Override
    public void initView() {
        mPtr = findView(R.id.ptr_f);
        initPtr();
        mRlAll = findView(R.id.rl_all);
        mRlTitile = findView(R.id.rl_f_title);
        mScrollView = findView(R.id.sv);
        mIvSetting = findView(R.id.iv_f_setting);
        mIvToCityList = findView(R.id.iv_f_c_list);
        mTvTitle = findView(R.id.tv_f_city_name);
        mTvTime = findView(R.id.tv_f_time);
        mTvTop1 = findView(R.id.tv_f_top37);
        mTvTop2 = findView(R.id.tv_f_top38);
        mTvTop3 = findView(R.id.tv_f_top39);
        mTvTopT1 = findView(R.id.tv_f_top40);
        mTvTopT2 = findView(R.id.tv_f_top41);
        mTvTopT3 = findView(R.id.tv_f_top42);
        mIvTop1 = findView(R.id.iv_f_top43);
        mIvTop2 = findView(R.id.iv_f_top44);
        mIvTop3 = findView(R.id.iv_f_top45);
        mTvTem = findView(R.id.tv_f_today16);
        mTvWd = findView(R.id.tv_f_today17);
        mTvPublisher = findView(R.id.tv_f_today18);
        mRlPm = findView(R.id.rl_f_pm);
        mTvPmValue = findView(R.id.tv_f_pm20);
        mIvPmValue = findView(R.id.iv_f_pm_value);
        mRl36 = findView(R.id.rl_f_36);
        mHSV = findView(R.id.hsv_f);
        mRlPmArea = findView(R.id.rl_f_pm_area);
        mTvPmLevel = findView(R.id.tv_f_pm21);
        mIvPmCursor = findView(R.id.iv_f_pm_cursor);
        mLlPmBar = findView(R.id.ll_f_pm_bar);
        mTv7DayDay1 = findView(R.id.tv_f_7day_1);
        mTv7DayDay2 = findView(R.id.tv_f_7day_2);
        mTv7DayDay3 = findView(R.id.tv_f_7day_3);
        mTv7DayDay4 = findView(R.id.tv_f_7day_4);
        mTv7DayDay5 = findView(R.id.tv_f_7day_5);
        mTv7DayDay6 = findView(R.id.tv_f_7day_6);
        mIv7DayD1 = findView(R.id.iv_f_7day_d_1);
        mIv7DayD2 = findView(R.id.iv_f_7day_d_2);
        mIv7DayD3 = findView(R.id.iv_f_7day_d_3);
        mIv7DayD4 = findView(R.id.iv_f_7day_d_4);
        mIv7DayD5 = findView(R.id.iv_f_7day_d_5);
        mIv7DayD6 = findView(R.id.iv_f_7day_d_6);
        mIv7DayN1 = findView(R.id.iv_f_7day_n_1);
        mIv7DayN2 = findView(R.id.iv_f_7day_n_2);
        mIv7DayN3 = findView(R.id.iv_f_7day_n_3);
        mIv7DayN4 = findView(R.id.iv_f_7day_n_4);
        mIv7DayN5 = findView(R.id.iv_f_7day_n_5);
        mIv7DayN6 = findView(R.id.iv_f_7day_n_6);
        mTv7DayNW1 = findView(R.id.tv_f_7day_nw_1);
        mTv7DayNW2 = findView(R.id.tv_f_7day_nw_2);
        mTv7DayNW3 = findView(R.id.tv_f_7day_nw_3);
        mTv7DayNW4 = findView(R.id.tv_f_7day_nw_4);
        mTv7DayNW5 = findView(R.id.tv_f_7day_nw_5);
        mTv7DayNW6 = findView(R.id.tv_f_7day_nw_6);
        mTv7DayFL1 = findView(R.id.tv_f_7day_fl_1);
        mTv7DayFL2 = findView(R.id.tv_f_7day_fl_2);
        mTv7DayFL3 = findView(R.id.tv_f_7day_fl_3);
        mTv7DayFL4 = findView(R.id.tv_f_7day_fl_4);
        mTv7DayFL5 = findView(R.id.tv_f_7day_fl_5);
        mTv7DayFL6 = findView(R.id.tv_f_7day_fl_6);
        mChart = findView(R.id.chart_f);
        mRlAdView = findView(R.id.rl_home_ad);
        // The ad view is created and added each time this method runs; the software layer type
        // switches off hardware drawing for its container only.
        Log.e("MyFragment", "new ad");
        adViewStream = new AdViewStream(getActivity(), "YOUR_ADVIEW_SDK_KEY");
        adViewStream.setAdViewInterface(new AdViewInterface() {
            @Override
            public void onClickAd() {

            }

            @Override
            public void onDisplayAd() {
                Log.e("MyFragment", "display");
            }

            @Override
            public void onClosedAd() {

            }
        });
        mRlAdView.addView(adViewStream);
        mRlAdView.invalidate();
        mRlAdView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        mTvFs = findView(R.id.tv_f_fs_value);
        mTvFl = findView(R.id.tv_f_fl_name);
        mIvRotate1 = findView(R.id.iv_f_fs_rotate1);
        mIvRotate2 = findView(R.id.iv_f_fs_rotate2);
    }

    @Override
    public void loadData() {
        // A page without a city code or latitude sends no request and keeps its empty layout.
        if (!showNoData) {
            AppConfig.requestWeather(mCallback, mItem.getcCode(), mItem.getLat(), mItem.getLon());
        }
    }

    /**
     * Saved state takes priority over the arguments, so a recreated page keeps the last Info it
     * received.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            mItem = savedInstanceState.getParcelable("item");
        } else {
            mItem = getArguments().getParcelable("item");
        }
        if (mItem != null) {
            // showNoData is set only when both the code and the latitude are empty; either one
            // alone is enough to request weather.
            if (StringUtil.isEmpty(mItem.getcCode()) && StringUtil.isEmpty(mItem.getLat())) {
                showNoData = true;
            }
        }
        // With downloaded sets on, every entry in the bg folder adds one set. If the folder cannot
        // be listed, list() returns null and the count stays 2.
        if (SpUtils.getBoolean2(getActivity(), "down_bg_set", false)) {
            File mBgFile = new File(PathUtils.getRootPath(getActivity()) + "/mytq/bg");
            // A missing or unreadable folder adds no set.
            String[] mBgSets = mBgFile.list();
            bgSetCount = bgSetCount + (mBgSets == null ? 0 : mBgSets.length);
            if (AppConfig.debug)
                Log.e("MyFragment", "bgCount:" + bgSetCount);
            mBgBaseStr = PathUtils.getRootPath(getActivity()) + "/mytq/bg/";
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The clock timer from setTitles lives as long as the fragment.
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pages with id -1 have no city, so the user is asked to add one unless AppConfig
        // suppresses the tip.
        if (mItem.getId() == -1 && !AppConfig.isTipSuppressed()) {
            Toast.makeText(getActivity(), "请点击左上角添加城市信息！", Toast.LENGTH_SHORT).show();
        }
        // Re-applies the background when another screen has asked for it by raising needRefreshBg.
        if (AppConfig.needRefreshBg) {
            setBG();
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with onCreate, which reads this key before it looks at the arguments.
        outState.putParcelable("item", mItem);
    }

    /**
     * Shows the self-ad icons for positions 1 and 2 and gives them, the city-list icon and the
     * settings icon one shared InnerListener. Each listed ad with a matching position loads its
     * image into the same view, so the last one wins.
     */
    @Override
    public void setListener() {
        InnerListener mLis = new InnerListener(this);
        if (AppConfig.getAdList() != null && AppConfig.getAdList().size() > 0) {
            for (AdInfoBean abean : AppConfig.getAdList()) {
                if (abean.getPosition() == 1) {
                    ImageView mIvAd1 = findView(R.id.iv_f_top46);
                    ImageLoader.getInstance().displayImage(abean.getIcon(), mIvAd1);
                    mIvAd1.setVisibility(View.VISIBLE);
                    mIvAd1.setOnClickListener(mLis);
                } else if (abean.getPosition() == 2) {
                    ImageView mIvAd2 = findView(R.id.iv_f_7day_icon);
                    ImageLoader.getInstance().displayImage(abean.getIcon(), mIvAd2);
                    mIvAd2.setVisibility(View.VISIBLE);
                    mIvAd2.setOnClickListener(mLis);
                }
            }
        }
        mIvToCityList.setOnClickListener(mLis);
        mIvSetting.setOnClickListener(mLis);
        mScrollView.setScrollBottomListener(new ScrollBottomScrollView.ScrollBottomListener() {
            @Override
            public void showTopBar(boolean isShow) {

            }

            @Override
            public void backTop() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    if (SpUtils.getBoolean2(getActivity(), "isPicBg", true))
                        mRlTitile.setAlpha(1.0f);
                }
                // At the top of the page the title bar becomes transparent again, and in picture
                // mode it is fully opaque.
                mRlTitile.setBackgroundColor(Color.TRANSPARENT);
            }

            @Override
            public void scroll() {
                // Any scroll counts as activity, so MainActivity's idle count goes back to 0.
                MainActivity.idleSeconds = 0;
            }

            @Override
            public void scrollBottom(boolean isBottom) {

            }

            @Override
            public void startScroll() {
                // When scrolling starts in picture mode, the bar gets its solid colour at alpha 0,
                // so the setAlpha callbacks fade it in as the page moves.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && SpUtils.getBoolean2(getActivity(), "isPicBg", true) && mRlTitile != null) {
                    mRlTitile.setBackgroundColor(Color.parseColor(titileBarBgStr));
                    mRlTitile.setAlpha(0.0f);
                }

            }

            @Override
            public void needToBack(boolean isBack) {

            }

            @Override
            public void setAlpha(float alphaRgb) {
                // Values of 0 are ignored, so this callback alone never hides the bar again;
                // backTop and startScroll take care of that.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && SpUtils.getBoolean2(getActivity(), "isPicBg", true))
                    if (alphaRgb > 0) {
                        mRlTitile.setAlpha(alphaRgb);
                    }
            }
        });
    }

    /**
     * ViewPager may call this before onCreate, so a null Item skips everything. Only a change of
     * visibility starts or stops the windmills, which keeps off-screen pages from animating.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (mItem != null)
            if (isVisibleToUser) {
                if (AppConfig.debug)
                    Log.e("MyFragment", "可见" + mItem.getPos());
                if (!canAnim) {
                    canAnim = true;
                    setAnim();
                }
            } else {
                Log.e("MyFragment", "不可见" + mItem.getPos());
                if (canAnim) {
                    canAnim = false;
                    setAnim();
                }
            }
    }

    /**
     * Holds the fragment only weakly, so messages still queued from the timer do not keep a
     * destroyed fragment in memory.
     */
    static class InnerHandler extends Handler {

        private WeakReference<MyFragment> weakReference;

        public InnerHandler(MyFragment fg) {
            weakReference = new WeakReference<>(fg);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            MyFragment fg = weakReference.get();
            switch (msg.what) {
                // Posted every 500 ms by the timer in setTitles; it formats the current time for
                // the time label.
                case 0:
                    String time = TimeFormatter.formatTime(System.currentTimeMillis());
                    if (!time.equals(fg.mTvTitle.getText())) {
                        fg.mTvTime.setText(time);
                    }
                    break;
                case 1:
                    // Sent one second after setBG applies a requested background; it ends the
                    // window in which onResume re-applies backgrounds.
                    if (AppConfig.needRefreshBg)
                        AppConfig.needRefreshBg = false;
                    break;
            }
        }
    }

    /**
     * Click handler shared by the ad, settings and city-list icons. ClickBean works as a global
     * gate: the first accepted click closes it, so a quick second tap is ignored.
     */
    static class InnerListener implements View.OnClickListener {

        final MyFragment fragment;

        InnerListener(MyFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View v) {
            if (ClickBean.getInstance().canClick()) {
                ClickBean.getInstance().setCanClick(false);
                Intent intent = null;
                switch (v.getId()) {
                    // Each position-1 ad whose open type is 1 opens its URL with ACTION_VIEW;
                    // other open types do nothing. The gate is reopened at once because the user
                    // stays on this page.
                    case R.id.iv_f_top46:
                        List<AdInfoBean> mListAd1 = AppConfig.getAdList();
                        for (AdInfoBean abean : mListAd1) {
                            if (abean.getPosition() == 1) {
                                switch (abean.getOpenView()) {
                                    case 1:
                                        intent = new Intent();
                                        intent.setAction(Intent.ACTION_VIEW);
                                        Uri uri = Uri.parse(abean.getUrl());
                                        intent.setData(uri);
                                        fragment.startActivity(intent);
                                        break;
                                }
                            }
                        }
                        ClickBean.getInstance().setCanClick(true);
                        break;
                    // Same handling for position-2 ads, using the icon above the six-day list.
                    case R.id.iv_f_7day_icon:
                        List<AdInfoBean> mListAd2 = AppConfig.getAdList();
                        for (AdInfoBean abean : mListAd2) {
                            if (abean.getPosition() == 2) {
                                switch (abean.getOpenView()) {
                                    case 1:
                                        intent = new Intent();
                                        intent.setAction(Intent.ACTION_VIEW);
                                        Uri uri = Uri.parse(abean.getUrl());
                                        intent.setData(uri);
                                        fragment.startActivity(intent);
                                        break;
                                }
                            }
                        }
                        ClickBean.getInstance().setCanClick(true);
                        break;
                    // The gate is left closed here; onRefreshBegin opens it again.
                    case R.id.iv_f_setting:
                        intent = new Intent(fragment.getActivity(), SettingActivity.class);
                        fragment.startActivity(intent);
                        break;
                    case R.id.iv_f_c_list:
                        intent = new Intent(fragment.getActivity(), AddCityActivity.class);
                        // Tells AddCityActivity that it was opened from the home page.
                        intent.putExtra("source", "home");
                        fragment.startActivity(intent);
                        break;
                }
            }

        }
    }
}
