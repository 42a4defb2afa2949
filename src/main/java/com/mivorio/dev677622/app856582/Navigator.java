package com.mivorio.dev677622.app856582;

import android.app.Activity;
import android.content.Intent;

final class Navigator {

	/**
	 * One interstitial is shared by every start in the process.
	 */
	private static final InterstitialHelperBase interstitial = new InterstitialHelper();

	/** Starts the intent when the app's interstitial lets it, and shows the ad when one can be shown now. */
	static void start(final Activity activity, final Intent intent) {
		// The action runs now or later, as the ad's timing decides; true means an ad can be shown
		// now.
		boolean showAd = interstitial.showOrDefer(new Runnable() {
			@Override
			public void run() {
				activity.startActivity(intent);
			}
		});
		if (showAd) {
			interstitial.showAd(activity);
		}
	}
}
