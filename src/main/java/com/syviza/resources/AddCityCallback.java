/*
 * Handles the reply to a city-info request by parsing the JSON with Gson and, when the reported
 * city is new, adding it to the added-cities table and rebuilding the activity's pages. The
 * MainLocationListener passed in is used only to reach its activity, whose DAO manager, city list,
 * pager and refreshPages method are all used here. A city that is already added only moves the
 * pager to page 0. A city missing from the city catalog changes nothing.
 */
package com.syviza.resources;

import http.HttpRequest;

import android.content.Intent;

import com.google.gson.Gson;
import com.syviza.tq.common.http.callback.BaseCallback;
import com.syviza.tq.base.SpUtils;
import com.syviza.tq.model.info.InfoCallback;

import db.bean.AddedCities;
import db.bean.Cities;
import db.dao.AddedCitiesDao;
import db.dao.CitiesDao;

class AddCityCallback extends BaseCallback {
    final MainLocationListener owner;

    AddCityCallback(MainLocationListener listener) {
        this.owner = listener;
    }

    public void handleCityInfo(String response) {
        InfoCallback info = new Gson().fromJson(response, InfoCallback.class);
        // unique() returns null when no row matches, so this query decides between the
        // already-added branch and the insert branch.
        if (this.owner.activity.daoManager.getAddedCitiesDao().queryBuilder().where(AddedCitiesDao.Properties.Code.eq(info.getData().getBase().getCode())).build().unique() != null) {
            this.owner.activity.selectedPosition = 0;
            this.owner.activity.viewPager.setCurrentItem(this.owner.activity.selectedPosition, false);
        } else {
            Cities cities = this.owner.activity.daoManager.getCitiesDao().queryBuilder().where(CitiesDao.Properties.Code.eq(info.getData().getBase().getCode())).build().unique();
            if (cities != null) {
                // The saved location code comes from the now section of the reply, while both
                // table lookups use the base section's code.
                SpUtils.putString(this.owner.activity, "loc_code", String.valueOf(info.getData().getNow().getCode()));
                AddedCities addedCity = new AddedCities();
                addedCity.setCode(cities.getCode());
                addedCity.setCname(cities.getCname());
                addedCity.setEname(cities.getEname());
                addedCity.setProvince(cities.getProvince());
                this.owner.activity.daoManager.getAddedCitiesDao().insert(addedCity);
                if (this.owner.activity.addedCities.size() > 0 && this.owner.activity.addedCities != null) {
                    this.owner.activity.addedCities.clear();
                }

                // The list is reloaded from the table rather than appended to, so it matches what
                // was just inserted before the pages are rebuilt around the new code.
                this.owner.activity.addedCities = this.owner.activity.daoManager.getAddedCitiesDao().queryBuilder().build().list();
                this.owner.activity.refreshPages(false, addedCity.getCode());
                Intent intent = new Intent("com.syviza.refreshsetting");
                this.owner.activity.sendBroadcast(intent);
            }

        }
    }

    /**
     * A failed request is ignored: no page moves and nothing is stored.
     */
    @Override
    public void onError(HttpRequest request, Exception e) {
    }

    @Override
    public void onResponse(Object response) {
        this.handleCityInfo((String)response);
    }
}
