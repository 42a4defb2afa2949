/*
 * Reads the app's id from the integer resource app_id.
 */
package com.mivorio.dev677622.app856582;

import android.content.Context;

final class AppIdProvider {

	static int getAppId(Context context) {
		return context.getResources().getInteger(R.integer.app_id);
	}
}
