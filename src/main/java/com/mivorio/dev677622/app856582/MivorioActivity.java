package com.mivorio.dev677622.app856582;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * The base of the app's screens: applies the theme style, and sets up the content view, title, Up
 * arrow and ads that each screen describes.
 */
public abstract class MivorioActivity extends FragmentActivity {

	public static final class DrawerSettings {

		/** The drawer kind "none" means no drawer. */
		public boolean isDrawerEnabled(Context context, String drawerType) {
			// Any other value, null included, turns the drawer on.
			return !"none".equals(drawerType);
		}
	}

	public static final class AdHelper {

		/** The ad network "none" means no ads. */
		public boolean isEnabled(Context context, String adNetwork) {
			// Any other value, null included, turns ads on.
			return !"none".equals(adNetwork);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The theme must be set before super.onCreate, which builds the window from it.
		setTheme(getThemeStyle());
		super.onCreate(savedInstanceState);
	}

	protected int getThemeStyle() {
		return R.style.DetailOverrides_UnpinnedNoImage;
	}

	/**
	 * The layout goes in first; the title, Up arrow and ads act on the window it fills.
	 */
	protected void setupContentView() {
		setContentLayout();
		setTitle(getActivityTitle());
		if (isUpNavigationEnabled()) {
			getActionBar().setDisplayHomeAsUpEnabled(true);
		}
		if (isAdEnabled()) {
			reloadAds();
		}
	}

	protected abstract void setContentLayout();

	protected abstract String getActivityTitle();

	public abstract String[] getActivityClasses();

	protected boolean isUpNavigationEnabled() {
		return false;
	}

	protected boolean isDrawerEnabled() {
		return false;
	}

	protected boolean isAdEnabled() {
		return false;
	}

	public void reloadAds() {
	}
}
