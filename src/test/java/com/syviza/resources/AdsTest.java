/*
 * Checks that ad views appear. A banner is expected on the weather pager, the city list and the
 * settings screen, and a dialog appears after the main screen's idle counter runs out. Screens are
 * started through the shared Host, and results are read from the view tree and Robolectric's
 * dialog shadow.
 */
package com.syviza.resources;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;

import com.kyview.AdViewStream;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The ads through their stand-ins. */
public class AdsTest extends AppTest {

    private static boolean hasBanner(ViewGroup container) {
        // A banner counts only if the container's first child is an AdViewStream; an empty
        // container gives false rather than an error.
        return container.getChildCount() > 0 && container.getChildAt(0) instanceof AdViewStream;
    }

    @Test
    public void bannersShowOnTheWeatherPageCityListAndSettings() {
        MainActivity main = openPager("北京");
        assertTrue(hasBanner(main.findViewById(R.id.rl_home_ad)));
        AddCityActivity add = (AddCityActivity) host.start(new Intent(app, AddCityActivity.class));
        assertTrue(hasBanner(add.findViewById(R.id.adContainer)));
        SettingActivity settings = (SettingActivity) host.start(new Intent(app, SettingActivity.class));
        assertTrue(hasBanner(settings.findViewById(R.id.adcontainer_setting)));
    }

    @Test
    public void interstitialShowsAfterThirtyIdleTicks() {
        MainActivity main = openPager("北京");
        // Starting the counter at 28 leaves it two ticks short of the thirty in the test's name,
        // so the dialog should show within the five-second wait.
        MainActivity.idleSeconds = 28;
        assertTrue(host.runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 5000));
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(Host.texts(ad.getWindow().getDecorView()).contains("广告"));
        assertTrue(main.idleTimerStopped);
    }
}
