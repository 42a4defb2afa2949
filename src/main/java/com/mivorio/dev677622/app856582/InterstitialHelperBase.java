/*
 * Base for interstitial ad helpers. Subclasses report the ad state and availability and load or
 * show the ad, while showOrDefer holds a caller's action and runs it before, with or after the ad,
 * according to the ActionTiming value from getAdState. Subclasses call finishLoad and finishShow
 * when loading or showing ends; each runs the held action at its matching timing and tells
 * AdLoader the interstitial is done.
 */
package com.mivorio.dev677622.app856582;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

public abstract class InterstitialHelperBase
{
	public static class AudioServiceReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			if ((intent != null) && (("".equals(intent.getAction())))) {
				String extra = intent.getStringExtra("");
				AudioService.AudioServiceState state = AudioService.AudioServiceState.valueOf(extra);
				switch (state) {
					case Paused :
						// The item is captured only on the first Paused broadcast after
						// awaitingAudioItem is set, which it then clears.
						if (InterstitialHelperBase.awaitingAudioItem) {
							InterstitialHelperBase.currentAudioItem = intent.getParcelableExtra("");
							InterstitialHelperBase.awaitingAudioItem = false;
						}
						break;
					case Playing :
						break;
					case Stopped :
						break;
					case Preparing :
						break;
				}
			}
		}
	}

	static AudioItem currentAudioItem;
	static boolean awaitingAudioItem;
	static Context appContext;
	static LocalBroadcastManager localBroadcastManager;
	static AudioServiceReceiver audioReceiver;
	boolean ready = true;
	private Runnable pendingAction;

	/**
	 * An IllegalArgumentException from unregistering is logged, and the field is still cleared.
	 */
	static void unregisterAudioReceiver()
	{
		if (InterstitialHelperBase.audioReceiver != null) {
			try {
				localBroadcastManager.unregisterReceiver(audioReceiver);
			}
			catch (IllegalArgumentException e) {
				Log.e(InterstitialHelperBase.class.getSimpleName(), "IllegalArgumentException calling unRegisterReceiver: "
						+ e.getMessage());
				e.printStackTrace();
			}
			audioReceiver = null;
		}
	}

	protected abstract boolean canShowNow();

	protected abstract int getAdState();

	protected abstract boolean isAvailable();

	protected abstract boolean isLoading();

	protected abstract void loadAd();

	protected void onAdClosed()
	{}

	protected abstract boolean showAd(Activity activity);

	/**
	 * The action runs at most once; clearing it makes later finish calls do nothing with it.
	 */
	private void runPendingAction()
	{
		if (pendingAction != null) {
			pendingAction.run();
			pendingAction = null;
		}
	}

	protected final void finishLoad()
	{
		if (getAdState() == ActionTiming.AFTER_AD || getAdState() == ActionTiming.AFTER_AD_CLOSED) {
			runPendingAction();
		}
		AdLoader.onInterstitialFinished();
	}

	protected final void finishShow()
	{
		if (getAdState() == ActionTiming.AFTER_AD_CLOSED) {
			runPendingAction();
		}
		AdLoader.onInterstitialFinished();
	}

	/**
	 * Runs the action at once for BEFORE_AD, and also when no ad can be shown now or the timing is
	 * WITH_AD; otherwise it waits for finishLoad or finishShow. Returns whether the ad can be
	 * shown now.
	 */
	public final boolean showOrDefer(Runnable runnable)
	{
		pendingAction = runnable;
		int initialAdState = getAdState();
		if (initialAdState == ActionTiming.BEFORE_AD) {
			runPendingAction();
			AdLoader.onInterstitialFinished();
		}
		boolean showAd = canShowNow();
		if (!showAd || getAdState() == ActionTiming.WITH_AD) {
			runPendingAction();
			AdLoader.onInterstitialFinished();
		}

		return showAd;
	}
}
