/*
 * Base for the app's Robolectric tests. Before each test it clears the static and singleton state
 * that would otherwise carry over between tests in one JVM, and it starts a Host serving the
 * weather data. After each test it closes every screen and stops the server. The helpers build on
 * each other: importCities runs the city import, addCities saves cities on top of it, and
 * openPager opens the pager on them. The rest drive or read views the way a user would.
 */
package com.syviza.resources;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.syviza.tq.base.DbManager;
import com.syviza.tq.base.SpUtils;
import com.syviza.tq.common.utils.AppConfig;
import com.syviza.tq.model.localevent.ClickBean;
import com.syviza.tq.service.InitService;
import com.syviza.tq.widget.vp.ViewPagerAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import db.bean.AddedCities;
import db.bean.Cities;
import db.dao.CitiesDao;

/**
 * Each test gets a fresh app (singletons from an earlier test dropped) and the stub weather server
 * on a free port.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * Path relative to the directory the tests run in; data() returns it, and a subclass can
     * override data() to serve other content.
     */
    static final File DATA = new File("stubs/weather-data.json");

    Host host;
    Application app;

    @Before
    public void startServer() throws IOException {
        // Nulling the private static field makes the next DbManager.getInstance call build a new
        // instance instead of returning the one an earlier test created.
        ReflectionHelpers.setStaticField(DbManager.class, "instance", null);
        ClickBean.getInstance().setCanClick(true);
        AppConfig.needRefreshBg = false;
        AppConfig.saveSplashAd(null);
        AppConfig.getWeatherList().clear();
        AppConfig.setLocating(false);
        AppConfig.setApkPath(null);
        MainActivity.idleSeconds = 0;
        host = new Host().serve(data());
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void stopServer() {
        host.stop();
    }

    File data() throws IOException {
        return DATA;
    }

    /** A copy of the server's data with one top-level field changed. */
    static File dataWith(String key, String value) throws IOException {
        // The file must hold one JSON object at top level. addProperty replaces the key if it
        // exists, so dataWith("imgversion", "10") keeps every other field and sets imgversion to
        // the string "10".
        JsonObject data = new Gson().fromJson(new FileReader(DATA, StandardCharsets.UTF_8), JsonObject.class);
        data.addProperty(key, value);
        File file = File.createTempFile("weather-data", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
        return file;
    }

    DbManager db() {
        return DbManager.getInstance(app);
    }

    /** Runs InitService as the splash does on a first run. */
    void importCities() {
        app.startService(new Intent(app, InitService.class));
        // Waits up to ten seconds for the service to set the init flag; the result is ignored, so
        // a failed wait is not reported here.
        host.runUntil(() -> SpUtils.getBoolean2(app, "init", false), 10000);
    }

    /** Imports the cities and adds these, as the city list would. */
    void addCities(String... names) {
        importCities();
        for (String name : names) {
            // unique() gives null when no city has exactly this Chinese name, and the next line
            // then throws.
            Cities city = db().getCitiesDao().queryBuilder().where(CitiesDao.Properties.Cname.eq(name)).unique();
            db().getAddedCitiesDao().insert(new AddedCities(null, city.getCode(), city.getCname(), city.getEname(), city.getProvince()));
        }
    }

    String code(String name) {
        return db().getCitiesDao().queryBuilder().where(CitiesDao.Properties.Cname.eq(name)).unique().getCode();
    }

    /** Later launches: cities imported and the first-run choice made. */
    void notFirstRun() {
        importCities();
        SpUtils.putBoolean(app, "isFirstSplash", false);
    }

    MainActivity openPager(String... cities) {
        addCities(cities);
        MainActivity main = (MainActivity) host.start(new Intent(app, MainActivity.class));
        // The pager counts as ready once the app holds one weather entry per requested city; with
        // no cities the list was cleared in setup, so the wait ends at once.
        host.runUntil(() -> AppConfig.getWeatherList().size() == cities.length, 10000);
        return main;
    }

    /** The pager's page ids, in order. */
    static List<Long> pageIds(MainActivity main) {
        List<Long> ids = new ArrayList<>();
        for (int i = 0; i < main.viewPager.getAdapter().getCount(); i++) {
            // Ids come from the adapter's getItemId, which reads each Item's id, so a saved city's
            // page id is its numeric code, the same value id(city) computes.
            ids.add(((ViewPagerAdapter) main.viewPager.getAdapter()).getItemId(i));
        }
        return ids;
    }

    long id(String city) {
        return Long.parseLong(code(city));
    }

    /** A finger pulling the page down and letting go. */
    void pull(View view) {
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, 50, 0));
        // Eighteen moves, from y 60 to 400 in 20-pixel steps, follow the down event at y 50,
        // giving a 350-pixel drag that ends where the up event lands.
        for (int y = 60; y <= 400; y += 20) {
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 420, MotionEvent.ACTION_UP, 100, 400, 0));
    }

    String background(MainActivity main) {
        return app.getResources().getResourceEntryName(
                shadowOf(main.findViewById(R.id.rl_all).getBackground()).getCreatedFromResId());
    }

    void wifi() {
        ConnectivityManager manager = app.getSystemService(ConnectivityManager.class);
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    void click(View view) {
        view.performClick();
        host.run(50);
    }

    /** Taps the row that shows this text. */
    void tapRow(ListView list, String text) {
        int row = rows(list).indexOf(text);
        if (row < 0) {
            throw new AssertionError(text + " not in " + rows(list));
        }
        // Builds a fresh row view from the adapter and clicks its container, so only that view's
        // own click listener runs, not the ListView's item click.
        click(list.getAdapter().getView(row, null, list).findViewById(R.id.container));
    }

    /** The rows a list shows, by their texts. */
    static ArrayList<String> rows(ListView list) {
        ArrayList<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row becomes its visible texts joined by spaces, in depth-first order.
            rows.add(String.join(" ", Host.texts(list.getAdapter().getView(i, null, list))));
        }
        return rows;
    }
}
