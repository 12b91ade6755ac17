// Stand-in for the ad SDK: banner callbacks, as the app's listeners implement them.
package com.kyview.interfaces;

public interface AdViewInterface {

    void onClickAd();

    void onClosedAd();

    void onDisplayAd();
}
