/*
 * Mutable response holder for a Status and a list of AdInfoBean entries; the setter stores the
 * list reference as given, and both fields stay null until set.
 */
package com.syviza.tq.model.selfad;

import com.syviza.tq.model.Status;

import java.util.List;

public class AdCallback {
    private List<AdInfoBean> data;
    private Status status;

    public void setData(List<AdInfoBean> data) {
        this.data = data;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public List<AdInfoBean> getData() {
        return data;
    }

    public Status getStatus() {
        return status;
    }
}
