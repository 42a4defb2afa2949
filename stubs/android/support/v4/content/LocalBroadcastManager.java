// Stands in for the support library's LocalBroadcastManager: only unregisterReceiver, and nothing
// in this app registers a receiver with it, so there is nothing to remove.
package android.support.v4.content;

import android.content.BroadcastReceiver;

public final class LocalBroadcastManager {

	public void unregisterReceiver(BroadcastReceiver receiver) {
	}
}
