/*
 * Holder for an int type and a cid string; type reads 0 and cid null until set.
 */
package com.syviza.tq.model.localevent;

public class CityChangeBean {
    private int type;
    private String cid;


    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public String getCid() {
        return cid;
    }
}
