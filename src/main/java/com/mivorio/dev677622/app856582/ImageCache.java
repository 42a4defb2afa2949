package com.mivorio.dev677622.app856582;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.LruCache;

/** The app's decoded photos by asset path, up to an eighth of the memory. */
final class ImageCache {

	private static ImageCache instance;

	/**
	 * Sized in bytes, to match sizeOf: a 256 MB heap allows 32 MB of bitmaps.
	 */
	private final LruCache<String, BitmapDrawable> images = new LruCache<String, BitmapDrawable>((int) (Runtime.getRuntime().maxMemory() / 8)) {
		@Override
		protected int sizeOf(String path, BitmapDrawable image) {
			return image.getBitmap().getByteCount();
		}
	};

	/**
	 * The context is unused; there is one cache per process.
	 */
	static synchronized ImageCache getInstance(Context context) {
		if (instance == null) {
			instance = new ImageCache();
		}
		return instance;
	}

	/** Returns the cached image of the asset, or starts the task that loads it and returns null. */
	BitmapDrawable getImage(String path, ImageLoadTask task) {
		BitmapDrawable image = images.get(path);
		if (image == null) {
			// Every miss starts the given task, and an AsyncTask can run only once.
			task.execute();
		}
		return image;
	}

	void putImage(String path, BitmapDrawable image) {
		images.put(path, image);
	}
}
