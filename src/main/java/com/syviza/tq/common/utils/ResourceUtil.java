package com.syviza.tq.common.utils;

import android.content.Context;

public class ResourceUtil {

    /**
     * The drawable of that name, or 0 when there is none.
     */
    public static int getResId(Context context, String name) {
        if (name == null) {
            return 0;
        }
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }
}
