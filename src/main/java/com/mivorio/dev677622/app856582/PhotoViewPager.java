package com.mivorio.dev677622.app856582;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/** The viewer's pager. */
public class PhotoViewPager extends ViewPager {

	/** The view of the page on screen; cleared when a new page is selected. */
	View currentView;

	/**
	 * Only the layout-inflation constructor is given.
	 */
	public PhotoViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
