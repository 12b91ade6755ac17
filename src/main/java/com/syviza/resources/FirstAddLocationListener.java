package com.syviza.resources;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.syviza.tq.common.utils.AppConfig;

import java.util.Timer;

/**
 * Handles a location result on the first-run add-city screen. A successful fix stores longitude
 * and latitude as strings on the activity, closes the location dialog if it is still open, and
 * shows a confirm dialog headed with the district, or the city when there is no district.
 * LocationDismissTask closes that dialog after three seconds, and any dismissal, by timer or by
 * the user, runs LocationDialogDismissListener, which opens MainActivity with the coordinates. A
 * failed fix closes the location dialog and shows a toast.
 */
class FirstAddLocationListener implements AMapLocationListener {

    final FirstAddCityActivity activity;

    FirstAddLocationListener(FirstAddCityActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {

        // The locating flag is cleared before any check, so it drops even for a null or failed
        // result.
        AppConfig.setLocating(false);
        if (aMapLocation != null) {
            // Error code 0 marks a successful fix; every other code takes the failure branch.
            if (aMapLocation.getErrorCode() == 0) {
                aMapLocation.getLocationType();//获取当前定位结果来源
                aMapLocation.getLatitude();//获取纬度
                aMapLocation.getLongitude();//获取经度
                aMapLocation.getAccuracy();//获取精度信息
                aMapLocation.getAddress();//地址
                aMapLocation.getCountry();//国家信息
                aMapLocation.getProvince();//省信息
                aMapLocation.getCity();//城市信息
                aMapLocation.getDistrict();//城区信息
                aMapLocation.getStreet();//街道信息
                aMapLocation.getStreetNum();//街道门牌号信息
                aMapLocation.getCityCode();//城市编码
                aMapLocation.getAdCode();//地区编码
                aMapLocation.getAoiName();//获取当前定位点的AOI信息
                if (AppConfig.debug) {
                    Log.e("FirstAdd", "" + aMapLocation.toStr());
                }

                // LocationDialogDismissListener reads these strings and passes them to
                // MainActivity as the lat and lon extras; String.valueOf gives the plain double
                // text, such as 39.9.
                activity.longitude = String.valueOf(aMapLocation.getLongitude());
                activity.latitude = String.valueOf(aMapLocation.getLatitude());



                //显示结果
                // locationDialog is null when the user already closed it.
                if (activity.locationDialog != null) {
                    activity.locationDialog.dismiss();
                }
                // A new confirm dialog is built for each result; LocationDismissTask and
                // LocationDialogDismissListener both read this field, and the listener clears it.
                activity.confirmDialog = new Dialog(activity);
                activity.confirmDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                Window window = activity.confirmDialog.getWindow();
                // A transparent window and zero decor padding let the layout fill the size taken
                // from the dimens.
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.getDecorView().setPadding(0, 0, 0, 0);
                WindowManager.LayoutParams lp = window.getAttributes();
                // Dimension values are pixels as floats, and the cast truncates them, so 280.5
                // becomes 280.
                lp.width = (int) activity.getResources().getDimension(R.dimen.confirm_dialog_width);
                lp.height = (int) activity.getResources().getDimension(R.dimen.confirm_dialog_height);
                window.setAttributes(lp);

                // The heading view exists only after the content view is set, so the lookup below
                // must follow this call.
                activity.confirmDialog.setContentView(R.layout.dialog_situation_confirm);
                TextView textView = activity.confirmDialog
                        .findViewById(R.id.situation_heading);
                // Example: a null or empty district with the city set shows the city; a non-empty
                // district shows the district.
                if (aMapLocation.getDistrict() == null || "".equals
                        (aMapLocation.getDistrict())) {
                    textView.setText(aMapLocation.getCity());
                } else {
                    textView.setText(aMapLocation.getDistrict());
                }
                // Set before show() so a dismissal at any time, by the timer or by the user,
                // reaches the listener.
                activity.confirmDialog.setOnDismissListener(new LocationDialogDismissListener(this));
                activity.confirmDialog.show();
                //定时消失
                Timer timer = new Timer();
                // The task runs once after 3000 ms on the new Timer's own thread.
                timer.schedule(new LocationDismissTask(this), 3000);


            } else {

                // The location dialog may already be gone, its field set to null by its dismiss
                // listener.
                if (activity.locationDialog != null) {
                    activity.locationDialog.dismiss();
                }

                // No screen change follows, so the user stays here to pick a city by hand.
                Toast.makeText(activity, "定位失败，请您手动添加", Toast.LENGTH_SHORT).show();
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
