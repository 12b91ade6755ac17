/*
 * Drives MainActivity's city pager through the host shared from AppTest, checking page order, the
 * tab-switch event and the locate-me flow. Each test seeds state first, through added cities, the
 * stored loc_code preference, intent extras or a device location on the host, and then starts the
 * activity and reads its page ids back. Locating always goes through locateFromTheCityList, which
 * needs a started MainActivity because it opens AddCityActivity from the pager's city-list icon.
 * The located city arrives asynchronously, so its results are polled with runUntil rather than
 * read at once.
 */
package com.syviza.resources;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.syviza.tq.base.SpUtils;
import com.syviza.tq.model.localevent.SwitchTab;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

import de.greenrobot.event.EventBus;

/** The city pager and locating the device's city. */
public class PagerTest extends AppTest {

    @Test
    public void onePagePerCityWithTheLocatedCityFirst() {
        addCities("北京", "上海", "南京");
        SpUtils.putString(app, "loc_code", code("上海"));
        MainActivity main = (MainActivity) host.start(new Intent(app, MainActivity.class));
        // The city whose code is stored as loc_code comes first, and the rest follow in the order
        // they were added: 上海, then 北京, then 南京.
        assertEquals(Arrays.asList(id("上海"), id("北京"), id("南京")), pageIds(main));
        EventBus.getDefault().post(tab(code("南京")));
        // A posted SwitchTab carrying 南京's code moves the pager to index 2, the position 南京 holds
        // in the order above.
        assertEquals(2, main.viewPager.getCurrentItem());
    }

    private static SwitchTab tab(String code) {
        SwitchTab tab = new SwitchTab();
        tab.setCid(code);
        return tab;
    }

    @Test
    public void coordinatesGiveOneCoordinatePageAndNoCityAHintPage() {
        importCities();
        MainActivity main = (MainActivity) host.start(new Intent(app, MainActivity.class)
                .putExtra("lat", "39.9").putExtra("lon", "116.41"));
        // Coordinate extras give a single page whose id is 0, before any city is known.
        assertEquals(Collections.singletonList(0L), pageIds(main));
        // its reply adds the city it names
        assertTrue(host.runUntil(() -> db().getAddedCitiesDao().count() == 1, 10000));
        // Clearing the city that the reply added leaves no added city for the next start.
        db().getAddedCitiesDao().deleteAll();

        main = (MainActivity) host.start(new Intent(app, MainActivity.class));
        // With no added city, the pager holds one hint page with id -1 and shows the add-city
        // toast.
        assertEquals(Collections.singletonList(-1L), pageIds(main));
        assertEquals("请点击左上角添加城市信息！", ShadowToast.getTextOfLatestToast());
    }

    private void locateFromTheCityList(MainActivity main) {
        click(main.findViewById(R.id.iv_f_c_list));
        AddCityActivity add = host.runUntilShown(AddCityActivity.class, 5000);
        host.run(1100);
        tapRow((ListView) add.findViewById(R.id.cityListView), "当前位置");
        assertNotNull(host.runUntilShown(MainActivity.class, 5000));
        assertEquals("定位中", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void locateMeAddsTheDevicesCityFirstOrJumpsToIt() {
        MainActivity main = openPager("北京");
        // The locate flow below is expected to resolve these coordinates to 上海.
        host.setLocation(31.23, 121.47);
        locateFromTheCityList(main);
        assertTrue(host.runUntil(() -> pageIds(main).size() == 2, 10000));
        // The located city is put in front of the city already added.
        assertEquals(Arrays.asList(id("上海"), id("北京")), pageIds(main));
        assertEquals(code("上海"), SpUtils.getString2(app, "loc_code", ""));
        assertEquals(0, main.viewPager.getCurrentItem());
        // The refreshsetting broadcast is the one SettingsTest shows rebuilding the settings city
        // list.
        assertTrue(shadowOf(app).getBroadcastIntents().stream()
                .anyMatch(intent -> "com.syviza.refreshsetting".equals(intent.getAction())));

        // Locating again from page 1 when the city is already added jumps back to index 0 and adds
        // no duplicate, so the count stays at 2.
        main.viewPager.setCurrentItem(1);
        locateFromTheCityList(main);
        assertTrue(host.runUntil(() -> main.viewPager.getCurrentItem() == 0, 10000));
        assertEquals(2, db().getAddedCitiesDao().count());
    }
}
