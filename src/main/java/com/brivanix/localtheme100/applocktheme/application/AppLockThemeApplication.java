/*
 * Gives the process one lazily built tracker, created on first request from the ga_tracker XML
 * resource; synchronized so concurrent first calls share one instance.
 */
package com.brivanix.localtheme100.applocktheme.application;

import android.app.Application;

import com.brivanix.localtheme79.applocktheme.R;
import com.google.android.gms.analytics.l;
import com.google.android.gms.analytics.v;

public class AppLockThemeApplication extends Application {

    private v tracker;

    public synchronized v getTracker() {
        if (tracker == null) {
            tracker = l.a(this).a(R.xml.ga_tracker);

            l.a(this).a(false);
        }

        return tracker;
    }
}
