/*
 * Drives the first run and the city list end to end. With a device location, the first-run screen
 * confirms the place and opens the pager on a coordinate page whose reply adds the city. Without
 * one, a toast sends the user to search. Other tests add or switch cities from the pager's city
 * list and check how search treats Chinese names, pinyin and mixed input. Outcomes are read from
 * screens, dialogs, toasts, the added-city table and preferences.
 */
package com.syviza.resources;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.syviza.tq.base.SpUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/** First-run setup by location, city search and add. */
public class CityTest extends AppTest {

    @Test
    public void firstRunLocationOpensThePagerAtTheDevicesPlace() {
        // Coordinates whose weather reply is expected to name 南京, which the test then finds saved
        // and stored as loc_code.
        host.setLocation(32.06, 118.80);
        host.launch();
        FirstAddCityActivity first = host.runUntilShown(FirstAddCityActivity.class, 15000);
        assertTrue(host.runUntil(() -> first.confirmDialog != null && first.confirmDialog.isShowing(), 5000));
        MainActivity main = host.runUntilShown(MainActivity.class, 8000);
        assertEquals("32.06", main.getIntent().getStringExtra("lat"));
        // Java's text for the double 118.80 drops the trailing zero, while 32.06 keeps both
        // digits.
        assertEquals("118.8", main.getIntent().getStringExtra("lon"));
        // the coordinate page's reply names the city: it is added and remembered as located
        assertTrue(host.runUntil(() -> db().getAddedCitiesDao().count() == 1, 10000));
        assertEquals(code("南京"), SpUtils.getString2(app, "loc_code", ""));
    }

    @Test
    public void closingTheLocatingDialogStillTakesTheFix() {
        host.setLocation(32.06, 118.80);
        host.launch();
        FirstAddCityActivity first = host.runUntilShown(FirstAddCityActivity.class, 15000);
        // Cancelling the locating dialog must not stop locating: the confirm dialog still has to
        // appear with the location.
        first.locationDialog.cancel();
        assertTrue(host.runUntil(() -> first.confirmDialog != null && first.confirmDialog.isShowing(), 5000));
        assertNotNull(host.runUntilShown(MainActivity.class, 8000));
    }

    @Test
    public void firstRunWithoutLocationLeavesTheSearchWhichAddsTheCity() {
        host.launch();
        FirstAddCityActivity first = host.runUntilShown(FirstAddCityActivity.class, 15000);
        assertTrue(host.runUntil(() -> "定位失败，请您手动添加".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // With no location, the locating dialog is not merely hidden; the field is null.
        assertNull(first.locationDialog);
        first.searchInput.setText("南京");
        // a double tap adds the city once
        ListView list = first.findViewById(R.id.cityListView);
        View row = list.getAdapter().getView(rows(list).indexOf("南京-江苏"), null, list).findViewById(R.id.container);
        // Two clicks on the same row view; the count of one below shows the second click added no
        // duplicate.
        row.performClick();
        row.performClick();
        assertNotNull(host.runUntilShown(MainActivity.class, 5000));
        assertEquals(1, db().getAddedCitiesDao().count());
        assertEquals("南京", db().getAddedCitiesDao().loadAll().get(0).getCname());
    }

    @Test
    public void cancelStopsLocatingAndBackOpensThePager() {
        host.setLocation(32.06, 118.80);
        host.launch();
        FirstAddCityActivity first = host.runUntilShown(FirstAddCityActivity.class, 15000);
        click(first.locationDialog.findViewById(R.id.location_dialog_cancel));
        host.run(500);
        // Cancel clears both dialog fields, so no confirm dialog can appear later with the
        // location.
        assertNull(first.locationDialog);
        assertNull(first.confirmDialog);
        first.searchInput.setText("南");
        click(first.clearButton);
        assertEquals("", first.searchInput.getText().toString());
        click(first.findViewById(R.id.city_add_back));
        assertNotNull(host.runUntilShown(MainActivity.class, 5000));
    }

    private AddCityActivity openCityList(String... cities) {
        openPager(cities);
        click(host.current().findViewById(R.id.iv_f_c_list));
        AddCityActivity add = host.runUntilShown(AddCityActivity.class, 5000);
        // the list takes taps a second after it opens
        host.run(1100);
        return add;
    }

    private static long pageId(MainActivity main) {
        return pageIds(main).get(main.viewPager.getCurrentItem());
    }

    @Test
    public void aNewCityIsAddedAndShownAnAddedOneIsSwitchedTo() {
        AddCityActivity add = openCityList("北京", "上海");
        add.searchInput.setText("nanjing");
        tapRow((ListView) add.findViewById(R.id.cityListView), "南京-江苏");
        MainActivity main = host.runUntilShown(MainActivity.class, 5000);
        assertEquals(3, main.viewPager.getAdapter().getCount());
        // A newly added city becomes the current page, and its page id equals its numeric code.
        assertEquals(Long.parseLong(code("南京")), pageId(main));

        click(main.findViewById(R.id.iv_f_c_list));
        add = host.runUntilShown(AddCityActivity.class, 5000);
        host.run(1100);
        tapRow((ListView) add.findViewById(R.id.cityListView), "上海");
        // Choosing a city that is already added returns to the same MainActivity instance and
        // switches its page without adding a row, so the count stays 3.
        assertEquals(main, host.runUntilShown(MainActivity.class, 5000));
        assertEquals(Long.parseLong(code("上海")), pageId(main));
        assertEquals(3, db().getAddedCitiesDao().count());
    }

    @Test
    public void searchMatchesChineseOrPinyinAndSaysWhenNothingMatches() {
        AddCityActivity add = openCityList();
        ListView list = add.findViewById(R.id.cityListView);
        add.searchInput.setText("州");
        List<String> rows = rows(list);
        // Chinese input matches every city whose name contains it, so the row count equals a LIKE
        // %州% count on the table.
        assertEquals(db().getCitiesDao().queryBuilder().where(db.dao.CitiesDao.Properties.Cname.like("%州%")).count(),
                rows.size());
        assertTrue(rows.contains("杭州-浙江"));
        add.searchInput.setText("haerbin");
        assertEquals(Arrays.asList("哈尔滨-黑龙江"), rows(list));
        // one Chinese character makes it a Chinese name search
        add.searchInput.setText("ha尔滨");
        // The mixed input matches neither a name nor a pinyin spelling, so only the not-found row
        // shows.
        assertEquals(Arrays.asList("你找不到回家的路了吗？"), rows(list));
        add.searchInput.setText("zzz");
        assertEquals(Arrays.asList("你找不到回家的路了吗？"), rows(list));
        tapRow(list, "你找不到回家的路了吗？");
        // Tapping the not-found row leaves the city list open.
        assertEquals(add, host.current());

        assertEquals(View.VISIBLE, add.clearButton.getVisibility());
        click(add.clearButton);
        assertEquals("", add.searchInput.getText().toString());
        assertEquals(View.GONE, add.clearButton.getVisibility());
        // With the search cleared, the list starts with the current-location row.
        assertEquals("当前位置", rows(list).get(0));
        click(add.findViewById(R.id.city_add_back));
        assertNotNull(host.runUntilShown(MainActivity.class, 5000));
    }
}
