/*
 * Resolves a tapped search-result name to a catalog city and, when one is found, makes sure it is
 * in the added-cities table before returning to MainActivity. The shared ClickBean gate is closed
 * while the lookup runs and reopened on both outcomes, so a failed search does not block later
 * taps. The current-location row cannot be used here and only shows a toast.
 */
package com.syviza.tq.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.syviza.resources.MainActivity;
import com.syviza.resources.R;
import com.syviza.tq.model.localevent.ClickBean;


import db.bean.AddedCities;
import db.bean.Cities;
import db.dao.AddedCitiesDao;
import db.dao.CitiesDao;

/**
 * Handles a tap in search results. Unlike the city list, it does not switch to an added city: it
 * inserts the city it finds unless it is already added, and opens MainActivity either way.
 */
class SearchClickListener implements View.OnClickListener {
    final SearchListAdapter adapter;
    /**
     * The same object as the adapter's context, since SearchListAdapter passes its own; it starts
     * MainActivity and shows the toast, while adapter.context is the one finished.
     */
    final Context context;

    SearchClickListener(SearchListAdapter adapter, Context context) {
        this.adapter = adapter;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        if(this.adapter.cities != null && this.adapter.cities.size() != 0 && view.getTag(R.id.city_position_key) != null) {
            String name = this.adapter.cities.get((Integer) view.getTag(R.id.city_position_key));
            // The current-location row is not gated: it shows a toast and reopens the gate.
            if("当前位置".equals(name)) {
                Toast.makeText(this.context, "获取定位失败，请输入您的城市", Toast.LENGTH_SHORT).show();
                ClickBean.getInstance().setCanClick(true);
            } else {
                if(ClickBean.getInstance().canClick() && !"你找不到回家的路了吗？".equals(name)) {
                    ClickBean.getInstance().setCanClick(false);
                    // Only the text before the first hyphen is looked up; 'X-Y' becomes 'X'.
                    if(name.contains("-")) {
                        name = name.split("-")[0];
                    }

                    // unique() returns null when no catalog row has this Cname, which leads to the
                    // not-found toast.
                    Cities city = this.adapter.daoManager.getCitiesDao().queryBuilder().where(CitiesDao.Properties.Cname.eq(name)).build().unique();
                    if(city != null) {
                        AddedCities newCity = new AddedCities();
                        newCity.setProvince(city.getProvince());
                        newCity.setEname(city.getEname());
                        newCity.setCname(city.getCname());
                        newCity.setCode(city.getCode());
                        // A city already added is not inserted a second time.
                        if (this.adapter.daoManager.getAddedCitiesDao().queryBuilder()
                                .where(AddedCitiesDao.Properties.Code.eq(city.getCode())).count() == 0) {
                            this.adapter.daoManager.getAddedCitiesDao().insert(newCity);
                        }
                        Intent intent = new Intent(this.context, MainActivity.class);
                        this.context.startActivity(intent);
                        ((Activity)this.adapter.context).finish();
                        ClickBean.getInstance().setCanClick(true);
                    } else {
                        Toast.makeText(this.adapter.context, "没有找到该城市", Toast.LENGTH_SHORT).show();
                        ClickBean.getInstance().setCanClick(true);
                    }

                }
            }
        }

    }
}
