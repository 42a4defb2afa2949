package com.mivorio.dev677622.app856582;

/** When an action deferred by InterstitialHelperBase.showOrDefer runs, relative to the ad. */
final class ActionTiming {

	/**
	 * Per InterstitialHelperBaseTest, BEFORE_AD and WITH_AD run the action at once, before any ad
	 * step.
	 */
	static final int BEFORE_AD = 0;
	static final int WITH_AD = 1;
	/**
	 * Holds the action until the ad has loaded, not just shown.
	 */
	static final int AFTER_AD = 2;
	/**
	 * Waits for the show to finish, but runs at once when no ad is ready.
	 */
	static final int AFTER_AD_CLOSED = 3;
}
