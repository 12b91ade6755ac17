/*
 * Mutable response holder for a Status and its Info payload; both stay null until their setters
 * run.
 */
package com.syviza.tq.model.info;

import com.syviza.tq.model.Status;

public class InfoCallback {
    private Status status;
    private Info data;

    public void setData(Info data) {
        this.data = data;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public Info getData() {
        return data;

    }
    public Status getStatus() {
        return status;
    }
}
