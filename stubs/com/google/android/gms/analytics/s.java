// Stand-in for the analytics service, which can't be had here: builds a screen hit.
package com.google.android.gms.analytics;

import java.util.Collections;
import java.util.Map;

public class s {

    public Map<String, String> a() {
        return Collections.singletonMap("type", "screenview");
    }
}
