package com.syviza.tq.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.syviza.resources.R;
import com.syviza.tq.model.localevent.CityChangeBean;
import com.syviza.tq.model.localevent.ClickBean;
import com.syviza.tq.model.localevent.SwitchTab;

import de.greenrobot.dao.Property;
import de.greenrobot.dao.query.QueryBuilder;
import de.greenrobot.dao.query.WhereCondition;
import de.greenrobot.event.EventBus;

import db.bean.AddedCities;
import db.bean.Cities;
import db.dao.AddedCitiesDao;
import db.dao.CitiesDao;

/**
 * Handles a tap on a city row. The current-location entry closes the screen. An added city
 * switches to its tab. A city found in the city table is added. An unknown name shows a toast.
 */
class CityListClickListener implements View.OnClickListener {
    final CityListAdapter adapter;

    CityListClickListener(CityListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        // Taps before a list is set, or on views without a position tag, are ignored.
        if(this.adapter.cities != null && this.adapter.cities.size() != 0 && view.getTag(R.id.city_position_key) != null) {
            String name = this.adapter.cities.get(((Integer)view.getTag(R.id.city_position_key)).intValue());
            // This entry neither checks nor closes the gate. It sets the gate to true and returns.
            if("当前位置".equals(name)) {
                ((Activity)this.adapter.context).finish();
                ClickBean resetBean = ClickBean.getInstance();
                resetBean.setCanClick(true);
                EventBus eventBus = EventBus.getDefault();
                eventBus.post("getLoc");
            } else {
                ClickBean clickBean = ClickBean.getInstance();
                // Taps while the gate is closed are ignored, and so is the other fixed entry.
                if(clickBean.canClick() && !"你找不到回家的路了吗？".equals(name)) {
                    ClickBean lockBean = ClickBean.getInstance();
                    lockBean.setCanClick(false);
                    // Only the text before the first "-" is looked up, e.g. "A-B" becomes "A".
                    if(name.contains("-")) {
                        String shortName = name.split("-")[0];
                        name = shortName;
                    }

                    QueryBuilder addedQuery = this.adapter.daoManager.getAddedCitiesDao().queryBuilder();
                    Property addedNameProperty = AddedCitiesDao.Properties.Cname;
                    WhereCondition addedCondition = addedNameProperty.eq(name);
                    // The name must match Cname exactly. unique() fails if two added rows share
                    // it.
                    AddedCities addedCity = (AddedCities)addedQuery.where(addedCondition).build().unique();
                    // On this path and the insert path the gate stays closed after finish(). Only
                    // the not-found path reopens it here.
                    if(addedCity != null) {
                        SwitchTab tab = new SwitchTab();
                        String addedCode = addedCity.getCode();
                        tab.setCid(addedCode);
                        EventBus.getDefault().post(tab);
                        ((Activity)this.adapter.context).finish();
                    } else {
                        QueryBuilder cityQuery = this.adapter.daoManager.getCitiesDao().queryBuilder();
                        Property cityNameProperty = CitiesDao.Properties.Cname;
                        WhereCondition cityCondition = cityNameProperty.eq(name);
                        Cities city = (Cities)cityQuery.where(cityCondition).build().unique();
                        if(city != null) {
                            // Province, ename, cname and code are copied from the matched city
                            // row.
                            AddedCities newCity = new AddedCities();
                            String province = city.getProvince();
                            newCity.setProvince(province);
                            String ename = city.getEname();
                            newCity.setEname(ename);
                            String cname = city.getCname();
                            newCity.setCname(cname);
                            String code = city.getCode();
                            newCity.setCode(code);
                            this.adapter.daoManager.getAddedCitiesDao().insert(newCity);
                            CityChangeBean changeBean = new CityChangeBean();
                            // Type 0 carries the new code. AddedCitiesClickListener uses type 1,
                            // with no code, for a deletion.
                            changeBean.setType(0);
                            String newCode = newCity.getCode();
                            changeBean.setCid(newCode);
                            EventBus eventBus = EventBus.getDefault();
                            eventBus.post(changeBean);
                            ((Activity)this.adapter.context).finish();
                        } else {
                            Toast.makeText(this.adapter.context, "没有找到该城市", Toast.LENGTH_SHORT).show();
                            ClickBean unlockBean = ClickBean.getInstance();
                            unlockBean.setCanClick(true);
                        }
                    }

                }
            }
        }

    }
}
