// Stands in for the support library's FragmentManager: wraps the framework's.
package android.support.v4.app;

public class FragmentManager {

	final android.app.FragmentManager fragments;

	FragmentManager(android.app.FragmentManager fragments) {
		this.fragments = fragments;
	}
}
