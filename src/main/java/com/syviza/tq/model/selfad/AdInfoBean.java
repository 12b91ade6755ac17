/*
 * Mutable holder for one ad entry: icon and url strings plus openView and position numbers. The
 * numbers are boxed Integer values, so they stay null when never set and must be checked before
 * unboxing to int.
 */
package com.syviza.tq.model.selfad;

public class AdInfoBean {
    private String icon;
    private Integer openView;
    private Integer position;
    private String url;

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setOpenView(Integer openView) {
        this.openView = openView;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getIcon() {
        return icon;
    }

    public Integer getOpenView() {
        return openView;
    }

    public Integer getPosition() {
        return position;
    }

    public String getUrl() {
        return url;
    }
}
