// Stand-in for the ad SDK: interstitial callbacks, as the app's listeners implement them.
package com.kyview.interfaces;

import android.view.View;

public interface AdInstlInterface {

    void onAdDismiss();

    void onClickAd();

    void onDisplayAd();

    void onReceivedAd(int i, View view);

    void onReceivedAdFailed(String s);
}
