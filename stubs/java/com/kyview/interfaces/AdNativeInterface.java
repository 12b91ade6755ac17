// Stand-in for the ad SDK: native ad callbacks, as the app's listeners implement them.
package com.kyview.interfaces;

import java.util.List;

public interface AdNativeInterface {

    void onAdStatusChanged(int status);

    void onFailedReceivedAd(String error);

    @SuppressWarnings("rawtypes")
    void onReceivedAd(List nativeAds);
}
