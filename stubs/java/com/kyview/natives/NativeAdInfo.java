// Stand-in for the ad SDK: one placeholder native ad, which only has a title.
package com.kyview.natives;

public class NativeAdInfo {

    private final String title;

    NativeAdInfo(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
