/*
 * Plain JUnit tests of when InterstitialHelperBase.showOrDefer runs a deferred action for each
 * ActionTiming value. They use a stub whose ad timing and readiness are fixed. Each case records
 * how many times the action has run after asking, after finishShow and after finishLoad.
 */
package com.mivorio.dev677622.app856582;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;

public class InterstitialHelperBaseTest {

	/** An interstitial whose timing and readiness the test sets. */
	private static final class Interstitial extends InterstitialHelperBase {

		final int adState;
		final boolean adReady;

		Interstitial(int adState, boolean adReady) {
			this.adState = adState;
			this.adReady = adReady;
		}

		@Override
		protected boolean canShowNow() {
			return adReady;
		}

		@Override
		protected int getAdState() {
			return adState;
		}

		@Override
		protected boolean isAvailable() {
			return adReady;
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
			return adReady;
		}
	}

	/**
	 * Counts the action's runs; each timeline call resets it.
	 */
	private int runs;

	private final Runnable action = new Runnable() {
		@Override
		public void run() {
			runs++;
		}
	};

	/** Asks to show or defer, then finishes the load and the show; returns the runs after each step. */
	private String timeline(int adState, boolean adReady) {
		runs = 0;
		Interstitial interstitial = new Interstitial(adState, adReady);
		// showOrDefer must return true exactly when the stub says an ad is ready.
		assertEquals(adReady, interstitial.showOrDefer(action));
		String steps = "asked " + runs;
		// The show is finished before the load, so AFTER_AD_CLOSED and AFTER_AD fire at different
		// steps.
		interstitial.finishShow();
		steps += ", shown " + runs;
		interstitial.finishLoad();
		return steps + ", loaded " + runs;
	}

	@Test
	public void beforeAdWithAdOrNoAdRunTheActionOnceAtOnce() {
		assertEquals("asked 1, shown 1, loaded 1", timeline(ActionTiming.BEFORE_AD, true));
		assertEquals("asked 1, shown 1, loaded 1", timeline(ActionTiming.WITH_AD, true));
		assertEquals("asked 1, shown 1, loaded 1", timeline(ActionTiming.AFTER_AD_CLOSED, false));
	}

	@Test
	public void afterAdWaitsForTheLoadAndAfterAdClosedForTheShow() {
		// For example, AFTER_AD with a ready ad runs nothing until finishLoad, which gives asked
		// 0, shown 0, loaded 1.
		assertEquals("asked 0, shown 0, loaded 1", timeline(ActionTiming.AFTER_AD, true));
		assertEquals("asked 0, shown 1, loaded 1", timeline(ActionTiming.AFTER_AD_CLOSED, true));
	}
}
