package com.syviza.resources;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void firstLaunch() throws Exception {
        Host host = new Host().serve(new File("stubs/weather-data.json"));
        host.launch();
        FirstAddCityActivity a = host.runUntilShown(FirstAddCityActivity.class, 15000);
        System.out.println("CURRENT " + host.current());
        assertNotNull(a);
        host.stop();
    }
}
