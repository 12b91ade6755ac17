/*
 * Holder for a cCode string and an int rId; cCode reads null and rId 0 until set.
 */
package com.syviza.tq.model.localevent;

public class CityWeatherBean {
    private String cCode;
    private int rId;

    public void setcCode(String cCode) {
        this.cCode = cCode;
    }

    public void setrId(int rId) {
        this.rId = rId;
    }

    public String getcCode() {
        return cCode;
    }

    public int getrId() {
        return rId;
    }
}
