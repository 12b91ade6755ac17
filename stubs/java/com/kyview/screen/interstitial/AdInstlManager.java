// Stand-in for the ad SDK: interstitial ads. A placeholder view (the word "广告") shown in a dialog.
package com.kyview.screen.interstitial;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.kyview.interfaces.AdInstlInterface;

public class AdInstlManager {

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdInstlInterface adInstlInterface;
    private Dialog dialog;

    public AdInstlManager(Context context, String key) {
        this.context = context;
    }

    public void setAdInstlInterface(AdInstlInterface adInstlInterface) {
        this.adInstlInterface = adInstlInterface;
    }

    /** May be called from any thread; the answer comes on the main thread. */
    public void requestAd() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                AdInstlInterface listener = adInstlInterface;
                if (listener != null) {
                    listener.onReceivedAd(0, makePlaceholder());
                }
            }
        });
    }

    public void showInstal() {
        if (adInstlInterface == null || (dialog != null && dialog.isShowing())) {
            return;
        }
        Dialog d = new Dialog(context);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = context.getResources().getDisplayMetrics().density;
        d.setContentView(makePlaceholder(), new ViewGroup.LayoutParams(
                (int) (280 * density + 0.5f), (int) (200 * density + 0.5f)));
        d.setCanceledOnTouchOutside(true);
        d.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface di) {
                dialog = null;
                AdInstlInterface listener = adInstlInterface;
                if (listener != null) {
                    listener.onAdDismiss();
                }
            }
        });
        d.show();
        dialog = d;
        AdInstlInterface listener = adInstlInterface;
        if (listener != null) {
            listener.onDisplayAd();
        }
    }

    private View makePlaceholder() {
        TextView view = new TextView(context);
        view.setText("广告");
        view.setTextSize(24);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(0xFFE0E0E0);
        view.setTextColor(0xFF333333);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdInstlInterface listener = adInstlInterface;
                if (listener != null) {
                    listener.onClickAd();
                }
            }
        });
        return view;
    }
}
