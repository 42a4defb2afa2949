/*
 * Loads the image for ImageCache.getImage when the cache misses: the background step decodes the
 * asset and the main-thread step puts it in the shared cache.
 */
package com.mivorio.dev677622.app856582;

import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes an asset off the main thread, caches it, and sets it on the view while the view's tag
 * still names the asset.
 */
final class ImageLoadTask extends AsyncTask<Void, Void, BitmapDrawable> {

	private final ImageView imageView;
	private final String path;
	private final Resources resources;

	ImageLoadTask(ImageView imageView, String path) {
		this.imageView = imageView;
		this.path = path;
		this.resources = imageView.getResources();
	}

	@Override
	protected BitmapDrawable doInBackground(Void... params) {
		try (InputStream in = resources.getAssets().open(path)) {
			return new BitmapDrawable(resources, BitmapFactory.decodeStream(in));
		} catch (IOException e) {
			Log.e(ImageLoadTask.class.getSimpleName(), "Cannot read " + path, e);
			return null;
		}
	}

	@Override
	protected void onPostExecute(BitmapDrawable image) {
		if (image == null) {
			return;
		}
		// The image is cached even when the view has moved on, so the next getImage for this path
		// hits the cache.
		ImageCache.getInstance(imageView.getContext()).putImage(path, image);
		// A recycled view whose tag now names another asset keeps its own image.
		if (path.equals(imageView.getTag())) {
			imageView.setImageDrawable(image);
		}
	}
}
