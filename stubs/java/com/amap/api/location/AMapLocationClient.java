// Stand-in for the location SDK: answers with the newest location the device already holds
// (LocationManager.getLastKnownLocation) and a Geocoder address, a second after it is asked; it
// never asks for a new fix.
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.Locale;

public class AMapLocationClient {

    static final int ERROR_NO_LOCATION = 12;
    // the time a fix takes, as on a device
    private static final long FIX_MILLIS = 1000L;

    private static final String[] PROVIDERS = {
            LocationManager.GPS_PROVIDER,
            LocationManager.NETWORK_PROVIDER,
            LocationManager.PASSIVE_PROVIDER
    };

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable delivery = new Runnable() {
        @Override
        public void run() {
            deliver();
        }
    };
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;

    public AMapLocationClient(Context context) {
        Context app = context.getApplicationContext();
        this.context = app != null ? app : context;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        if (option != null) {
            this.option = option;
        }
    }

    public void startLocation() {
        started = true;
        handler.removeCallbacks(delivery);
        handler.postDelayed(delivery, FIX_MILLIS);
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(delivery);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private void deliver() {
        if (!started) {
            return;
        }
        AMapLocation result = locate();
        if (option.isOnceLocation()) {
            started = false;
        } else {
            handler.postDelayed(delivery, Math.max(1000L, option.getInterval()));
        }
        AMapLocationListener l = listener;
        if (l != null) {
            l.onLocationChanged(result);
        }
    }

    private AMapLocation locate() {
        Location best = null;
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        for (String provider : PROVIDERS) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null && (best == null || location.getTime() > best.getTime())) {
                best = location;
            }
        }

        if (best == null) {
            AMapLocation failed = new AMapLocation("none");
            failed.errorCode = ERROR_NO_LOCATION;
            failed.errorInfo = "no location: the device holds no location";
            return failed;
        }

        String provider = best.getProvider() != null ? best.getProvider() : "none";
        AMapLocation result = new AMapLocation(provider);
        result.setLatitude(best.getLatitude());
        result.setLongitude(best.getLongitude());
        if (best.hasAccuracy()) {
            result.setAccuracy(best.getAccuracy());
        }
        result.setTime(best.getTime());
        if (LocationManager.GPS_PROVIDER.equals(provider)) {
            result.locationType = AMapLocation.TYPE_GPS;
        } else if (LocationManager.NETWORK_PROVIDER.equals(provider)) {
            result.locationType = AMapLocation.TYPE_NETWORK;
        } else {
            result.locationType = AMapLocation.TYPE_OTHER;
        }
        result.errorCode = 0;
        result.errorInfo = "success";
        // The address is looked up whether or not the option asked for one, because this stub
        // ignores setNeedAddress. The real SDK returns no address when needAddress is false.
        fillAddress(result);
        return result;
    }

    @SuppressWarnings("deprecation")
    private void fillAddress(AMapLocation result) {
        try {
            Geocoder geocoder = new Geocoder(context, Locale.CHINA);
            List<Address> list = geocoder.getFromLocation(result.getLatitude(),
                    result.getLongitude(), 1);
            if (list == null || list.isEmpty() || list.get(0) == null) {
                return;
            }
            Address a = list.get(0);
            result.country = a.getCountryName();
            result.province = a.getAdminArea();
            result.city = a.getLocality();
            result.district = a.getSubLocality();
            result.street = a.getThoroughfare();
            result.streetNum = a.getSubThoroughfare();
            if (a.getMaxAddressLineIndex() >= 0) {
                result.address = a.getAddressLine(0);
            }
        } catch (Exception e) {
            // No geocoder or no answer: the address parts stay null.
        }
    }
}
