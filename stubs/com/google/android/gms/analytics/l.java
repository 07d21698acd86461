// Stand-in for the analytics service, which can't be had here: makes trackers (v).
package com.google.android.gms.analytics;

import android.content.Context;

public class l {

    private static l instance;

    public static synchronized l a(Context context) {
        if (instance == null) {
            instance = new l();
        }
        return instance;
    }

    public v a(int configResId) {
        return new v();
    }

    /** A setting that the stand-in has no use for. */
    public void a(boolean value) {
    }
}
