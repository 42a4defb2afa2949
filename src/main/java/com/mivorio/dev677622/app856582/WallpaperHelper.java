package com.mivorio.dev677622.app856582;

import android.app.Activity;

final class WallpaperHelper {

	/** The "set as" chooser (ACTION_ATTACH_DATA) is there on every platform the app runs on. */
	static boolean isChooserSupported() {
		return true;
	}

	/**
	 * No other way is known here; with no app for the chooser, the screens set the wallpaper from
	 * the asset themselves.
	 */
	static boolean hasFallback() {
		return false;
	}

	/**
	 * Does nothing; hasFallback reports false to match.
	 */
	static void applyFallback(Activity activity) {
	}
}
