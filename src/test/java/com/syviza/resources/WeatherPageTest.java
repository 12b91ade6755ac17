/*
 * Checks the weather page MainActivity shows for an added city against the server's data, along
 * with pull-to-refresh, the page's clock timer and the server's ad icons. Values that vary with
 * the server's data are matched by pattern rather than exact text. The page also publishes its
 * weather icon in AppConfig's weather list, which SettingsTest reads for its rows.
 */
package com.syviza.resources;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syviza.tq.common.utils.AppConfig;
import com.syviza.tq.model.localevent.CityWeatherBean;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.util.Timer;
import java.util.TimerTask;

import in.srain.cube.views.ptr.PtrFrameLayout;

/** The weather page and the server's ad icons. */
public class WeatherPageTest extends AppTest {

    private String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    @Test
    public void pageShowsTheServersWeatherForTheCity() {
        MainActivity main = openPager("南京");
        assertEquals("南京", text(main, R.id.tv_f_city_name));
        // The clock is shown as two-digit hours and minutes, such as 08:05.
        assertTrue(text(main, R.id.tv_f_time).matches("\\d\\d:\\d\\d"));
        assertEquals("今天", text(main, R.id.tv_f_top37));
        assertTrue(text(main, R.id.tv_f_top40).matches("-?\\d+~-?\\d+℃"));
        assertTrue(text(main, R.id.tv_f_today17).matches("-?\\d+°"));
        // The server's data fills the gallery with 12 entries.
        assertEquals(12, ((ViewGroup) main.findViewById(R.id.id_gallery)).getChildCount());
        assertEquals(View.VISIBLE, main.findViewById(R.id.chart_f).getVisibility());
        assertTrue(text(main, R.id.tv_f_fs_value).endsWith("风"));
        // the 7-day text greys exactly the date line: "周三\n12/16\n晴"
        Spanned day = (Spanned) ((TextView) main.findViewById(R.id.tv_f_7day_1)).getText();
        ForegroundColorSpan grey = day.getSpans(0, day.length(), ForegroundColorSpan.class)[0];
        assertTrue(day.toString().matches("周.\\n\\d\\d/\\d\\d\\n.+"));
        // In "周三\n12/16\n晴" the span runs from index 2, the first newline, up to index 8, the
        // second newline, so it covers "\n12/16".
        assertEquals(2, day.getSpanStart(grey));
        assertEquals(8, day.getSpanEnd(grey));
        // its icon is published for the settings list
        CityWeatherBean published = AppConfig.getWeatherList().get(0);
        assertEquals(code("南京"), published.getcCode());
        assertTrue(published.getrId() != 0);
        // The first load uses a background whose name starts with bg1.
        assertTrue(background(main).startsWith("bg1"));

        click(main.findViewById(R.id.iv_f_setting));
        assertNotNull(host.runUntilShown(SettingActivity.class, 5000));
    }

    @Test
    public void pullToRefreshReloadsWithTheNextBackground() {
        MainActivity main = openPager("北京");
        String first = background(main);
        pull(main.findViewById(R.id.ptr_f));
        assertTrue(host.runUntil(() -> background(main).startsWith("bg2"), 10000));
        // A refresh moves to bg2 but keeps the rest of the name after the three-character prefix.
        assertEquals(first.substring(3), background(main).substring(3));
    }

    @Test
    public void aFailedRefreshClosesTheHeaderAndAClosedPageStopsItsClock() {
        MainActivity main = openPager("北京");
        PtrFrameLayout ptr = main.findViewById(R.id.ptr_f);
        host.server.stop(0);
        pull(ptr);
        // The header is refreshing right after the pull even though the server is down, and the
        // failed request closes it within 5 s.
        assertTrue(ptr.isRefreshing());
        assertTrue(host.runUntil(() -> !ptr.isRefreshing(), 5000));

        // The page fragment's private timer field is read by reflection.
        Timer clock = ReflectionHelpers.getField(main.getSupportFragmentManager().getFragments().get(0), "timer");
        main.finish();
        host.run(50);
        try {
            // Timer.schedule throws IllegalStateException once the timer has been cancelled, so a
            // successful schedule means finishing the page left its clock running.
            clock.schedule(new TimerTask() {
                @Override
                public void run() {
                }
            }, 0);
            throw new AssertionError("the clock still runs");
        } catch (IllegalStateException expected) {
        }
    }

    @Test
    public void serverAdIconsShowAndOpenTheirPage() {
        notFirstRun();
        addCities("南京");
        host.launch();
        MainActivity main = host.runUntilShown(MainActivity.class, 10000);
        // The ad icons appear within 300 ms of the pager opening, after the server's ad list is
        // loaded.
        host.run(300);
        ImageView ad = main.findViewById(R.id.iv_f_top46);
        assertEquals(View.VISIBLE, ad.getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_f_7day_icon).getVisibility());
        click(ad);
        // The ad opens the server's root URL through an intent sent outside the app.
        assertEquals(AppConfig.server + "/", host.external.get(0).getData().toString());
    }
}
