/*
 * Click handler for the install button: opens the lock app's store listing through the market
 * scheme, falls back to the web listing when no activity handles that, then passes an event to the
 * activity's tracker.
 */
package com.brivanix.localtheme100.applocktheme.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.google.android.gms.analytics.p;

class MarketInstallListener implements View.OnClickListener {

	final CheckAppLockActivity activity;
	
	MarketInstallListener(CheckAppLockActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		
		String market = "market://details?id=com.brivanix.app.lock.applock&referrer=utm_source%3DApplockTheme80";

		Intent marketIntent =
				new Intent(Intent.ACTION_VIEW, Uri.parse(market));
		// NO_HISTORY keeps the opened store screen out of the back stack once the user leaves it.
		marketIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
				| Intent.FLAG_ACTIVITY_MULTIPLE_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);

		try {
			activity.startActivity(marketIntent);
		} catch (ActivityNotFoundException exception) {
			// No market app available; fall back to the web store page
			Intent browserIntent = new Intent(Intent.ACTION_VIEW,
					Uri.parse("http://play.google.com/store/apps/details?id=com.brivanix.app.lock.applock&referrer=utm_source%3DApplockTheme80"));

			activity.startActivity(browserIntent);
		}

        // Reached after either launch succeeds, so the event is recorded whichever page opened.
        activity.tracker.a(new p().a("显示下载界面").b("下载AppLock").a());
	}

}
