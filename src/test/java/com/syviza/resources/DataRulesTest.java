/*
 * Checks two data rules shared by several screens. A second city import replaces the city table
 * rather than adding to it. AppConfig's weather list keeps one entry per city code and updates
 * that entry in place.
 */
package com.syviza.resources;

import static org.junit.Assert.assertEquals;

import com.syviza.tq.common.utils.AppConfig;
import com.syviza.tq.model.localevent.CityWeatherBean;

import org.junit.Test;

import db.dao.CitiesDao;

/** The city table and the published weather icons that several screens read. */
public class DataRulesTest extends AppTest {

    @Test
    public void importingAgainReplacesTheCityTable() {
        importCities();
        db().getCitiesDao().deleteByKey(db().getCitiesDao().queryBuilder()
                .where(CitiesDao.Properties.Cname.eq("南京")).unique().getId());
        // Clearing init makes the wait in importCities last until the second import sets the flag
        // again.
        com.syviza.tq.base.SpUtils.putBoolean(app, "init", false);
        importCities();
        // 79 rows and exactly one 南京 row show that the deleted city came back once, with nothing
        // doubled.
        assertEquals(79, db().getCitiesDao().count());
        assertEquals(1, db().getCitiesDao().queryBuilder().where(CitiesDao.Properties.Code.eq(code("南京"))).count());
    }

    private static CityWeatherBean bean(String code, int icon) {
        CityWeatherBean bean = new CityWeatherBean();
        bean.setcCode(code);
        bean.setrId(icon);
        return bean;
    }

    @Test
    public void aCitysWeatherIconIsReplacedNotRepeated() {
        AppConfig.updateCityWeather(bean("101010100", 1));
        AppConfig.updateCityWeather(bean("101020100", 2));
        AppConfig.updateCityWeather(bean("101010100", 3));
        assertEquals(2, AppConfig.getWeatherList().size());
        // The third call, with the first code, replaced entry 0 in place: there are still two
        // entries, and the first now carries icon 3.
        assertEquals(3, AppConfig.getWeatherList().get(0).getrId());
    }
}
