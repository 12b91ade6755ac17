/*
 * Handles a tap on a city-list row by resolving the tapped text to the current-location label, a
 * label that does nothing, or a city name. A city already in the added-cities table is switched to
 * with a SwitchTab event. Otherwise the city is copied from the catalog into that table and
 * announced with a CityChangeBean of type 0 that carries its code. The shared ClickBean gate keeps
 * repeat taps out while a lookup runs.
 */
package com.syviza.tq.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.syviza.resources.R;
import com.syviza.tq.model.localevent.CityChangeBean;
import com.syviza.tq.model.localevent.ClickBean;
import com.syviza.tq.model.localevent.SwitchTab;

import de.greenrobot.event.EventBus;

import db.bean.AddedCities;
import db.bean.Cities;
import db.dao.AddedCitiesDao;
import db.dao.CitiesDao;

class CityListClickListener implements View.OnClickListener {
    final CityListAdapter adapter;

    CityListClickListener(CityListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        if(this.adapter.cities != null && this.adapter.cities.size() != 0 && view.getTag(R.id.city_position_key) != null) {
            String name = this.adapter.cities.get((Integer) view.getTag(R.id.city_position_key));
            // The '当前位置' row skips the gate check: it closes the screen, reopens the gate and
            // posts the plain string event getLoc.
            if("当前位置".equals(name)) {
                ((Activity)this.adapter.context).finish();
                ClickBean.getInstance().setCanClick(true);
                EventBus.getDefault().post("getLoc");
            } else {
                if(ClickBean.getInstance().canClick() && !"你找不到回家的路了吗？".equals(name)) {
                    ClickBean.getInstance().setCanClick(false);
                    // Only the text before the first hyphen is the city name; for example, 'X-Y'
                    // is looked up as 'X'.
                    if(name.contains("-")) {
                        name = name.split("-")[0];
                    }

                    // Added cities are matched by the Cname column here, and unique() returns null
                    // when none matches.
                    AddedCities addedCity = this.adapter.daoManager.getAddedCitiesDao().queryBuilder().where(AddedCitiesDao.Properties.Cname.eq(name)).build().unique();
                    // On both paths that find a city, the gate stays closed while the activity
                    // finishes.
                    if(addedCity != null) {
                        SwitchTab tab = new SwitchTab();
                        tab.setCid(addedCity.getCode());
                        EventBus.getDefault().post(tab);
                        ((Activity)this.adapter.context).finish();
                    } else {
                        Cities city = this.adapter.daoManager.getCitiesDao().queryBuilder().where(CitiesDao.Properties.Cname.eq(name)).build().unique();
                        if(city != null) {
                            AddedCities newCity = new AddedCities();
                            newCity.setProvince(city.getProvince());
                            newCity.setEname(city.getEname());
                            newCity.setCname(city.getCname());
                            newCity.setCode(city.getCode());
                            this.adapter.daoManager.getAddedCitiesDao().insert(newCity);
                            CityChangeBean changeBean = new CityChangeBean();
                            changeBean.setType(0);
                            changeBean.setCid(newCity.getCode());
                            EventBus.getDefault().post(changeBean);
                            ((Activity)this.adapter.context).finish();
                        } else {
                            // With no catalog match, only a toast is shown, and the gate is
                            // reopened so another row can be tried.
                            Toast.makeText(this.adapter.context, "没有找到该城市", Toast.LENGTH_SHORT).show();
                            ClickBean.getInstance().setCanClick(true);
                        }
                    }

                }
            }
        }

    }
}
