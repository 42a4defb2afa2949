// Stands in for the support library's FragmentActivity: a framework activity whose fragments are
// the framework's.
package android.support.v4.app;

import android.app.Activity;
import android.os.Bundle;

public class FragmentActivity extends Activity {

	public FragmentManager getSupportFragmentManager() {
		// A new wrapper on each call, where the library returns the same manager.
		return new FragmentManager(getFragmentManager());
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The only fragments are pager pages, which FragmentStatePagerAdapter makes anew after a
		// recreation; restored copies would stand beside them.
		outState.remove("android:fragments");
	}
}
