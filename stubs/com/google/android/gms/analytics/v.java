// Stand-in for the analytics service, which can't be had here: logs each hit.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class v {

    private String screenName;

    public void a(String screenName) {
        this.screenName = screenName;
    }

    public void a(Map<String, String> hit) {
        Log.i("analytics", "screen=" + screenName + " " + hit);
    }
}
