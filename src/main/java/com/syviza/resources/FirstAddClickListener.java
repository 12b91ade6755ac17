/*
 * Click handler for the first-run add-city screen, gated by the shared ClickBean like the regular
 * add-city screen. Back closes the screen and opens MainActivity, the clear button empties the
 * search box, and the location dialog's cancel button stops the location client and closes that
 * dialog. Each of these three reopens the gate.
 */
package com.syviza.resources;

import android.content.Intent;
import android.view.View;

import com.syviza.tq.model.localevent.ClickBean;

class FirstAddClickListener implements View.OnClickListener {

    final FirstAddCityActivity activity;

    FirstAddClickListener(FirstAddCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        if (!ClickBean.getInstance().canClick()) {
            return;
        }

        // Views with any other id leave the gate closed.
        ClickBean.getInstance().setCanClick(false);

        switch (v.getId()) {
            case R.id.city_add_back:

                activity.finish();
                activity.overridePendingTransition(0, R.anim.stay_anim2);
                ClickBean.getInstance().setCanClick(true);

                //启动主界面
                Intent intent = new Intent(activity, MainActivity.class);
                // finish() only schedules the close, so starting MainActivity from the finishing
                // activity still works.
                activity.startActivity(intent);
                break;
            case R.id.city_add_search_delete:
                activity.searchInput.setText("");
                activity.clearButton.setVisibility(View.GONE);
                ClickBean.getInstance().setCanClick(true);
                break;

            case R.id.location_dialog_cancel:
                // Location requests stop before the dialog that waits on them is closed.
                activity.locationClient.stopLocation();//停止定位
                activity.locationDialog.dismiss();
                ClickBean.getInstance().setCanClick(true);
                break;
            default:
                break;
        }
    }
}
