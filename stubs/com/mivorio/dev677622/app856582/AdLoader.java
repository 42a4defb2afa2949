// Stands in for the ad network, which is not rebuilt here: it loads and shows no ad.
package com.mivorio.dev677622.app856582;

import android.app.Activity;
import android.widget.LinearLayout;

final class AdLoader {

	static void load(Activity activity, LinearLayout adLayout) {
	}

	static void loadBannerAd(Activity activity, LinearLayout adLayout, AdConfig.Placement placement) {
	}

	static void onInterstitialFinished() {
	}
}
