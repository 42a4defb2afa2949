/*
 * Builds one viewer page from its arguments: it tags the photo view with its asset path, takes the
 * image from the shared cache or lets an ImageLoadTask fill it in later, and sets the title and
 * caption. Caption visibility is kept in the arguments, so onCreateView applies the latest state
 * whenever the view is made.
 */
package com.mivorio.dev677622.app856582;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/** A page of the viewer: the photo, with its title and caption over it. */
public class PhotoViewerFragment extends Fragment {

	private ImageCache imageCache;
	private View captionBox;

	static PhotoViewerFragment newInstance(String assetPath, String title, String caption, boolean captionsVisible, ImageCache imageCache) {
		PhotoViewerFragment fragment = new PhotoViewerFragment();
		Bundle arguments = new Bundle();
		arguments.putString("assetPath", assetPath);
		arguments.putString("title", title);
		arguments.putString("caption", caption);
		arguments.putBoolean("captionsVisible", captionsVisible);
		fragment.setArguments(arguments);
		fragment.imageCache = imageCache;
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Bundle arguments = getArguments();
		View page = inflater.inflate(R.layout.photo_page, container, false);
		String assetPath = arguments.getString("assetPath");
		ImageView photo = page.findViewById(R.id.photo);
		// The tag must be set before the load starts, because ImageLoadTask only sets its image
		// while the tag still equals this path.
		photo.setTag(assetPath);
		BitmapDrawable image = imageCache.getImage(assetPath, new ImageLoadTask(photo, assetPath));
		// Null means the load has been started and will set the image itself.
		if (image != null) {
			photo.setImageDrawable(image);
		}
		// A long press on the photo opens the activity's context menu.
		getActivity().registerForContextMenu(photo);
		((TextView) page.findViewById(R.id.title)).setText(arguments.getString("title"));
		((TextView) page.findViewById(R.id.caption)).setText(arguments.getString("caption"));
		captionBox = page.findViewById(R.id.caption_box);
		setCaptionVisible(arguments.getBoolean("captionsVisible"), false);
		return page;
	}

	/** Hides or shows the title and caption, fading when animate; a page not made yet takes it on when it is. */
	void setCaptionVisible(final boolean visible, boolean animate) {
		// Storing the state in the arguments lets onCreateView restore it when the view is
		// rebuilt.
		getArguments().putBoolean("captionsVisible", visible);
		if (captionBox == null) {
			return;
		}
		// Cancelling first stops a running fade, so its end action cannot leave the box in the
		// older state.
		captionBox.animate().cancel();
		if (animate) {
			// A fade in starts from alpha 0 and a fade out from 1. The box stays visible during
			// both so the fade can be seen, and it only becomes GONE at the end.
			captionBox.setAlpha(visible ? 0 : 1);
			captionBox.setVisibility(View.VISIBLE);
			captionBox.animate().alpha(visible ? 1 : 0).withEndAction(new Runnable() {
				@Override
				public void run() {
					captionBox.setVisibility(visible ? View.VISIBLE : View.GONE);
				}
			});
		} else {
			// Alpha goes back to 1, so a box left transparent by an earlier fade out shows fully.
			captionBox.setAlpha(1);
			captionBox.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}
}
