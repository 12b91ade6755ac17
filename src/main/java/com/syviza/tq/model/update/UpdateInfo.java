/*
 * Mutable holder for the result of an update check: a version, a download location, an update
 * flag, a text, and an image url with its own imgversion.
 */
package com.syviza.tq.model.update;

public class UpdateInfo {
    // 当前version
    private String version;
    // 文件地址
    private String download;
    /**
     * A primitive boolean, so it reads false when never set, while every string field reads null.
     */
    private boolean update;
    private String text;
    private String imgurl;
    private String imgversion;

    public void setVersion(String version) {
        this.version = version;
    }

    public void setDownload(String download) {
        this.download = download;
    }

    public void setUpdate(boolean update) {
        this.update = update;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public void setImgversion(String imgversion) {
        this.imgversion = imgversion;
    }

    public String getVersion() {
        return version;
    }

    public String getDownload() {
        return download;
    }

    public boolean isUpdate() {
        return update;
    }

    public String getText() {
        return text;
    }

    public String getImgurl() {
        return imgurl;
    }

    public String getImgversion() {
        return imgversion;
    }
}
