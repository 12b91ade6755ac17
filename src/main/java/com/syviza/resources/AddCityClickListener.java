/*
 * Handles clicks on the add-city screen behind the shared ClickBean gate: a click is dropped while
 * the gate is closed, otherwise the gate closes, and the back and clear-search buttons each reopen
 * it after acting.
 */
package com.syviza.resources;

import android.view.View;

import com.syviza.tq.model.localevent.ClickBean;

class AddCityClickListener implements View.OnClickListener {

    final AddCityActivity activity;

    AddCityClickListener(AddCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        if (!ClickBean.getInstance().canClick()) {
            return;
        }

        // Any other view id leaves the gate closed, so something else, such as AddCityClearTask,
        // has to reopen it.
        ClickBean.getInstance().setCanClick(false);
        switch (v.getId()) {
            case R.id.city_add_back:
                activity.finish();
                // Zero as the enter animation means only the stay_anim2 exit animation plays.
                activity.overridePendingTransition(0, R.anim.stay_anim2);
                ClickBean.getInstance().setCanClick(true);
                break;
            case R.id.city_add_search_delete:
                activity.searchInput.setText("");
                activity.clearButton.setVisibility(View.GONE);
                ClickBean.getInstance().setCanClick(true);
                break;

            default:
                break;
        }
    }
}
