// Stands in for the support library's ActivityCompat: hands on to the framework, which answers a
// request in the activity's onRequestPermissionsResult.
package android.support.v4.app;

import android.app.Activity;

public final class ActivityCompat {

	public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
		// Needs API 23, unlike the library.
		activity.requestPermissions(permissions, requestCode);
	}

	public static boolean shouldShowRequestPermissionRationale(Activity activity, String permission) {
		return activity.shouldShowRequestPermissionRationale(permission);
	}
}
