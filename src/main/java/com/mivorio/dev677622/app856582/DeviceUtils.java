package com.mivorio.dev677622.app856582;

import android.content.res.Resources;

final class DeviceUtils {

	/** True only where the platform is built without its wallpaper service. */
	static boolean isWallpaperUnsupported() {
		Resources system = Resources.getSystem();
		// A zero id means the platform has no such flag, which reads as supported.
		int id = system.getIdentifier("config_enableWallpaperService", "bool", "android");
		return id != 0 && !system.getBoolean(id);
	}
}
