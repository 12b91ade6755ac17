/*
 * Launches the app from the beginning and checks which screen it reaches under different stored
 * state: a first run, a stopped server, and later launches counted in the start_time preference.
 * After notFirstRun, a launch reaches the pager instead of FirstAddCityActivity. Each launch
 * raises start_time by one, and the third launch shows SpredActivity in place of the pager.
 */
package com.syviza.resources;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.syviza.tq.base.SpUtils;
import com.syviza.tq.common.utils.AppConfig;

import org.junit.Test;

/** The start-up route and the splash-screen ad. */
public class StartUpTest extends AppTest {

    @Test
    public void firstLaunchImportsTheCitiesThenOffersTheCityChoice() {
        host.launch();
        assertNotNull(host.runUntilShown(FirstAddCityActivity.class, 15000));
        assertTrue(SpUtils.getBoolean2(app, "init", false));
        // The first run imports 79 cities into the database and sets the init flag before offering
        // the city choice.
        assertEquals(79, db().getCitiesDao().count());
        // the server's ad list was kept on the way
        assertEquals(2, AppConfig.getAdList().size());
    }

    @Test
    public void withNoServerTheSplashStillGoesOn() {
        // The server is stopped before launch, so the splash must carry on without any reply.
        host.server.stop(0);
        host.launch();
        assertNotNull(host.runUntilShown(FirstAddCityActivity.class, 15000));
    }

    @Test
    public void laterLaunchesOpenThePagerTwiceThenTheSplashAd() {
        notFirstRun();
        host.launch();
        assertNotNull(host.runUntilShown(MainActivity.class, 10000));
        host.launch();
        assertNotNull(host.runUntilShown(MainActivity.class, 10000));
        host.launch();
        assertNotNull(host.runUntilShown(SpredActivity.class, 10000));
        // Three launches leave start_time at 3.
        assertEquals(3, SpUtils.getInt2(app, "start_time", 0));
    }

    @Test
    public void splashAdShowsThenOpensThePager() {
        notFirstRun();
        // Setting the count to 2 makes this launch the third, which shows the ad.
        SpUtils.putInt(app, "start_time", 2);
        host.launch();
        SpredActivity spread = host.runUntilShown(SpredActivity.class, 10000);
        host.run(300);
        // The ad view is added to the group within 300 ms of the screen opening.
        assertTrue(((ViewGroup) spread.findViewById(R.id.spread_ad_viewgroup)).getChildCount() > 0);
        assertNotNull(host.runUntilShown(MainActivity.class, 10000));
    }
}
