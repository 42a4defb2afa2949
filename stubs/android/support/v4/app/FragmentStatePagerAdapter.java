// Stands in for the support library's FragmentStatePagerAdapter: each page is a framework fragment
// added to the pager while the pager keeps it, and removed when the pager lets it go.
package android.support.v4.app;

import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

public abstract class FragmentStatePagerAdapter extends PagerAdapter {

	private final FragmentManager fragmentManager;
	private final SparseArray<Fragment> pages = new SparseArray<Fragment>();

	public FragmentStatePagerAdapter(FragmentManager fragmentManager) {
		this.fragmentManager = fragmentManager;
	}

	public abstract Fragment getItem(int position);

	/** Hands back the fragment already in place for the position, or adds a new one. */
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		Fragment fragment = pages.get(position);
		if (fragment == null) {
			fragment = getItem(position);
			pages.put(position, fragment);
			fragmentManager.fragments.beginTransaction().add(container.getId(), fragment).commitNowAllowingStateLoss();
		}
		return fragment;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		pages.remove(position);
		// Drops the page's state, where the library saves it and restores it when the page
		// returns.
		fragmentManager.fragments.beginTransaction().remove((Fragment) object).commitNowAllowingStateLoss();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return ((Fragment) object).getView() == view;
	}
}
