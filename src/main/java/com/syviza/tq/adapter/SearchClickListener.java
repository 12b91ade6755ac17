package com.syviza.tq.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.syviza.resources.MainActivity;
import com.syviza.resources.R;
import com.syviza.tq.model.localevent.ClickBean;

import de.greenrobot.dao.Property;
import de.greenrobot.dao.query.QueryBuilder;
import de.greenrobot.dao.query.WhereCondition;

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
    final Context context;

    SearchClickListener(SearchListAdapter adapter, Context context) {
        this.adapter = adapter;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        if(this.adapter.cities != null && this.adapter.cities.size() != 0 && view.getTag(R.id.city_position_key) != null) {
            String name = this.adapter.cities.get(((Integer)view.getTag(R.id.city_position_key)).intValue());
            // The current-location entry only shows a toast and reopens the gate. The screen stays
            // open.
            if("当前位置".equals(name)) {
                Toast.makeText(this.context, "获取定位失败，请输入您的城市", Toast.LENGTH_SHORT).show();
                ClickBean resetBean = ClickBean.getInstance();
                resetBean.setCanClick(true);
            } else {
                ClickBean clickBean = ClickBean.getInstance();
                if(clickBean.canClick() && !"你找不到回家的路了吗？".equals(name)) {
                    ClickBean lockBean = ClickBean.getInstance();
                    lockBean.setCanClick(false);
                    // Same trimming as the city list: "A-B" is looked up as "A".
                    if(name.contains("-")) {
                        String shortName = name.split("-")[0];
                        name = shortName;
                    }

                    QueryBuilder cityQuery = this.adapter.daoManager.getCitiesDao().queryBuilder();
                    Property nameProperty = CitiesDao.Properties.Cname;
                    WhereCondition condition = nameProperty.eq(name);
                    // The name must match Cname exactly. No matching row gives null and the
                    // not-found toast.
                    Cities city = (Cities)cityQuery.where(condition).build().unique();
                    if(city != null) {
                        AddedCities newCity = new AddedCities();
                        String province = city.getProvince();
                        newCity.setProvince(province);
                        String ename = city.getEname();
                        newCity.setEname(ename);
                        String cname = city.getCname();
                        newCity.setCname(cname);
                        String code = city.getCode();
                        newCity.setCode(code);
                        // A city already added is not inserted a second time.
                        if (this.adapter.daoManager.getAddedCitiesDao().queryBuilder()
                                .where(AddedCitiesDao.Properties.Code.eq(code)).count() == 0) {
                            this.adapter.daoManager.getAddedCitiesDao().insert(newCity);
                        }
                        // MainActivity starts before this screen finishes, and the gate is
                        // reopened on this path.
                        Intent intent = new Intent(this.context, MainActivity.class);
                        this.context.startActivity(intent);
                        ((Activity)this.adapter.context).finish();
                        ClickBean doneBean = ClickBean.getInstance();
                        doneBean.setCanClick(true);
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
