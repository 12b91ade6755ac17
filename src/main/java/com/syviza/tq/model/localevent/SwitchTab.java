package com.syviza.tq.model.localevent;

public class SwitchTab {
    private String cid;

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getCid() {
        return cid;
    }
}
