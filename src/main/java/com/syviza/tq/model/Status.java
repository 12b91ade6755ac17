package com.syviza.tq.model;

public class Status {
    private String code;

    public String getCode() {
        return code;
    }
}
