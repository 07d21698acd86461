// Stand-in for the analytics service, which can't be had here: builds an event hit.
package com.google.android.gms.analytics;

import java.util.LinkedHashMap;
import java.util.Map;

public class p {

    private final Map<String, String> hit = new LinkedHashMap<String, String>();

    public p() {
        hit.put("type", "event");
    }

    public p a(String category) {
        hit.put("category", category);
        return this;
    }

    public p b(String action) {
        hit.put("action", action);
        return this;
    }

    public Map<String, String> a() {
        return hit;
    }
}
