// Stand-in for the ad SDK: splash (spread) ad callbacks, as the app's listeners implement them.
package com.kyview.interfaces;

import android.view.View;
import android.view.ViewGroup;

public interface AdSpreadInterface {

    void onAdClosedAd();

    void onAdClosedByUser();

    void onAdDisplayAd();

    void onAdNotifyCustomCallback(ViewGroup viewGroup, int i, int i1);

    void onAdReceiveFailed(String s);

    void onAdReceived(View view);

    void onAdSpreadPrepareClosed();
}
