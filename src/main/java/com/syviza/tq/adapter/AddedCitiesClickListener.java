/*
 * Handles taps on added-city rows and tells the action by which position tag the tapped view
 * carries. A container tap posts a SwitchTab event with the city's code and closes the hosting
 * activity. A left-view tap deletes the city from the adapter list and from the added-cities
 * table, posts a CityChangeBean of type 1 and redraws the list.
 */
package com.syviza.tq.adapter;

import android.app.Activity;
import android.view.View;

import com.syviza.resources.R;
import com.syviza.tq.base.DbManager;
import com.syviza.tq.model.localevent.CityChangeBean;
import com.syviza.tq.model.localevent.SwitchTab;

import de.greenrobot.event.EventBus;

import db.bean.AddedCities;

class AddedCitiesClickListener implements View.OnClickListener {
    final AddedCitiesAdapter adapter;

    AddedCitiesClickListener(AddedCitiesAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        if(this.adapter.cities != null && this.adapter.cities.size() != 0) {
            if(view.getTag(R.id.city_position_key) != null) {
                AddedCities city = this.adapter.cities.get((Integer) view.getTag(R.id.city_position_key));
                SwitchTab tab = new SwitchTab();
                tab.setCid(city.getCode());
                EventBus.getDefault().post(tab);
                ((Activity)this.adapter.context).finish();
                ((Activity)this.adapter.context).overridePendingTransition(0, R.anim.stay_anim);
            }

            if(view.getTag(R.id.city_left_local_key) != null) {
                AddedCities removed = this.adapter.cities.get((Integer) view.getTag(R.id.city_left_local_key));
                // The row is removed both from the in-memory list and from the database, so it
                // disappears now and stays gone on the next load.
                this.adapter.cities.remove(removed);
                DbManager.getInstance(this.adapter.context).getAddedCitiesDao().delete(removed);
                CityChangeBean changeBean = new CityChangeBean();
                changeBean.setType(1);
                EventBus.getDefault().post(changeBean);
                // The redraw is needed because the adapter's own list was edited directly rather
                // than replaced through setCities.
                this.adapter.notifyDataSetChanged();
            }

        }
    }
}
