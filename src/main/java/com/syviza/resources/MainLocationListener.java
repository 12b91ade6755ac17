/*
 * Handles a location result on the main screen. A successful fix stores the coordinates as strings
 * on MainActivity, then either refreshes the pages when pendingAction is home or asks the server
 * for the city at those coordinates, with AddCityCallback taking the answer. A failed fix shows a
 * toast and, in debug builds, logs the error code and text.
 */
package com.syviza.resources;

import android.util.Log;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.syviza.tq.common.utils.AppConfig;

class MainLocationListener implements AMapLocationListener {

    final MainActivity activity;

    MainLocationListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Cleared before the null check, so even a null result ends the locating state.
        AppConfig.setLocating(false);
        if (aMapLocation != null) {
            if (aMapLocation.getErrorCode() == 0) {
                //可在其中解析amapLocation获取相应内容。
                if (AppConfig.debug) {
                    Log.e("MainActivity", "" + aMapLocation.toStr());
                }

                activity.longitude = String.valueOf(aMapLocation.getLongitude());
                activity.latitude = String.valueOf(aMapLocation.getLatitude());

                //添加至主页
                if ("home".equals(activity.pendingAction)) {
                    // Calling equals on the literal keeps a null pendingAction from throwing; null
                    // takes the city lookup branch.
                    activity.refreshPages(true, "");
                } else {
                    // Latitude is passed before longitude, both as the same strings just stored on
                    // the activity.
                    AppConfig.requestCityByLocation(new AddCityCallback(this),
                            "",
                            String.valueOf(aMapLocation.getLatitude()),
                            String.valueOf(aMapLocation.getLongitude()));
                }


            } else {
                Toast.makeText(activity, "定位失败", Toast.LENGTH_SHORT).show();
                //定位失败
                if (AppConfig.debug) {
                    Log.e("AmapError", "location Error, ErrCode:"
                            + aMapLocation.getErrorCode() + ", errInfo:"
                            + aMapLocation.getErrorInfo());
                }
            }
        }

    }
}
