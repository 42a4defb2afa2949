// Stands in for an Android 16 class that the host's (Robolectric 4.18.1) WallpaperManager shadow
// names in its method signatures; the SDK 35 framework lacks it, and without it the shadow cannot
// be read, so WallpaperManager could not load. Nothing on SDK 35 calls into it.
package android.app.wallpaper;

/**
 * Needs no members; only the class name has to resolve.
 */
public final class WallpaperDescription {
}
