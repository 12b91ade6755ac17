/*
 * Checks SettingActivity, opened from the pager's settings icon, for its city list, edit mode,
 * background choice and list refresh. openSettings keeps the pager in the main field, so tests can
 * check that pager after returning from settings or after a deletion made there. Rows are read by
 * asking the list adapter for a new view at a position, so each check sees what the adapter would
 * show after the last change, not a view already on screen.
 */
package com.syviza.resources;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.syviza.tq.base.SpUtils;
import com.syviza.tq.common.utils.AppConfig;

import org.junit.Test;

import java.util.Arrays;

import db.bean.AddedCities;

/** Settings. */
public class SettingsTest extends AppTest {

    /**
     * Set by openSettings and null until then. Tests compare the activity shown after leaving
     * settings with it, to prove the same pager is resumed rather than a new one.
     */
    MainActivity main;

    private SettingActivity openSettings(String... cities) {
        main = openPager(cities);
        click(main.findViewById(R.id.iv_f_setting));
        SettingActivity settings = host.runUntilShown(SettingActivity.class, 5000);
        // the screen takes taps a second after it opens
        host.run(1100);
        return settings;
    }

    private View row(SettingActivity settings, int position, int id) {
        ListView list = settings.findViewById(R.id.setting_city_list);
        // Passing null as the recycled view makes the adapter build a fresh row, so the row
        // reflects its data at this moment, for example after edit mode ends.
        return list.getAdapter().getView(position, null, list).findViewById(id);
    }

    @Test
    public void listShowsTheCitiesWithTheirIconsAndATapOpensThatPage() {
        // The stored loc_code marks the located city. The assertions below expect it to be 上海,
        // listed first and showing the location icon instead of a weather icon.
        SpUtils.putString(app, "loc_code", "101020100");
        SettingActivity settings = openSettings("北京", "上海");
        ListView list = settings.findViewById(R.id.setting_city_list);
        assertEquals(Arrays.asList("上海", "北京"), rows(list));
        assertEquals(R.drawable.location, iconOf(row(settings, 0, R.id.weather_icon)));
        // The expected icon is the one AppConfig's weather list holds for 北京's code, the icon the
        // weather page publishes for that city.
        int beijingIcon = AppConfig.getWeatherList().stream()
                .filter(bean -> bean.getcCode().equals(code("北京"))).findFirst().get().getrId();
        assertEquals(beijingIcon, iconOf(row(settings, 1, R.id.weather_icon)));

        click(row(settings, 1, R.id.container));
        assertEquals(main, host.runUntilShown(MainActivity.class, 5000));
        // Tapping row 1 returns to the same pager, and its current page is 北京's.
        assertEquals(id("北京"), (long) pageIds(main).get(main.viewPager.getCurrentItem()));
    }

    private static int iconOf(View icon) {
        return shadowOf(((ImageView) icon).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void editModeDeletesACityFromThePager() {
        SettingActivity settings = openSettings("北京", "上海");
        // Tapping the title enters edit mode, which shows themeView and a delete button on each
        // row.
        click(settings.titleView);
        assertEquals(View.VISIBLE, settings.themeView.getVisibility());
        View delete = row(settings, 1, R.id.left_loc);
        assertEquals(View.VISIBLE, delete.getVisibility());
        // back does nothing while editing
        settings.onBackPressed();
        assertFalse(settings.isFinishing());
        click(delete);
        // The deletion reaches the database and the open pager at once, without reopening either
        // screen.
        assertEquals(1, db().getAddedCitiesDao().count());
        assertEquals(Arrays.asList(id("北京")), pageIds(main));

        // Tapping themeView leaves edit mode.
        click(settings.themeView);
        assertEquals(View.GONE, row(settings, 0, R.id.left_loc).getVisibility());
        assertEquals(View.VISIBLE, settings.titleView.getVisibility());
    }

    @Test
    public void colourBackgroundIsAppliedWhenThePagesShowAgain() {
        SettingActivity settings = openSettings("北京");
        click(settings.findViewById(R.id.setting_item_color));
        // The default passed is true, so reading false proves that the colour choice was stored.
        assertFalse(SpUtils.getBoolean2(app, "isPicBg", true));
        assertEquals(View.VISIBLE, settings.colorBgView.getVisibility());
        click(settings.backView);
        assertEquals(main, host.runUntilShown(MainActivity.class, 5000));
        // On returning, the pager's root view has a solid ColorDrawable of 0xff29a6ee instead of a
        // picture.
        assertEquals(0xff29a6ee, ((ColorDrawable) main.findViewById(R.id.rl_all).getBackground()).getColor());
    }

    @Test
    public void addedCitiesShowInTheListOnReturnAndOnTheRefreshBroadcast() {
        SettingActivity settings = openSettings("北京");
        click(settings.titleView);
        // In edit mode, the subtitle opens AddCityActivity.
        click(settings.subtitleView);
        AddCityActivity add = host.runUntilShown(AddCityActivity.class, 5000);
        tapRow((ListView) add.findViewById(R.id.cityListView), "上海");
        assertEquals(settings, host.runUntilShown(SettingActivity.class, 5000));
        ListView list = settings.findViewById(R.id.setting_city_list);
        assertEquals(Arrays.asList("北京", "上海"), rows(list));

        // A city inserted straight into the database is not in the list until the refreshsetting
        // broadcast rebuilds it, here within 100 ms.
        db().getAddedCitiesDao().insert(new AddedCities(null, code("南京"), "南京", "nanjing", "江苏"));
        app.sendBroadcast(new Intent("com.syviza.refreshsetting"));
        host.run(100);
        assertEquals(Arrays.asList("北京", "上海", "南京"), rows(list));
    }
}
