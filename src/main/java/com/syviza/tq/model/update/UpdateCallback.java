/*
 * Mutable response holder for a Status and an UpdateInfo payload; both fields stay null until
 * their setters run.
 */
package com.syviza.tq.model.update;

import com.syviza.tq.model.Status;

public class UpdateCallback {
    private UpdateInfo data;
    private Status status;

    public void setData(UpdateInfo data) {
        this.data = data;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public UpdateInfo getData() {
        return data;
    }

    public Status getStatus() {
        return status;
    }
}
