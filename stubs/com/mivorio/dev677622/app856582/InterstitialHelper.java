// Stands in for the ad network's interstitial, which is not rebuilt here: it never has an ad to
// show, so every action runs at once.
package com.mivorio.dev677622.app856582;

import android.app.Activity;

final class InterstitialHelper extends InterstitialHelperBase {

	@Override
	protected boolean canShowNow() {
		return false;
	}

	@Override
	protected int getAdState() {
		return ActionTiming.BEFORE_AD;
	}

	@Override
	protected boolean isAvailable() {
		return false;
	}

	@Override
	protected boolean isLoading() {
		return false;
	}

	@Override
	protected void loadAd() {
	}

	@Override
	protected boolean showAd(Activity activity) {
		return false;
	}
}
