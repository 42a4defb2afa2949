/*
 * Robolectric tests of the gallery screen and its image loading. The launcher intent must open
 * Gallery173955, whose grid draws each thumbnail from its asset, opens the viewer on a tap and
 * offers a context menu on a long press. Thumbnails decode on AsyncTask threads, so the checks
 * wait through await, which sleeps and drains the main looper in turns. The viewer and wallpaper
 * tests reuse the helpers defined here.
 */
package com.mivorio.dev677622.app856582;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Native graphics mode decodes real pixels, which the sameAs comparisons need.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryTest {

	/**
	 * Asset folder that holds the photos; test paths and the provider's URIs are built on it.
	 */
	static final String ASSETS = "Gallery173955/gallery_856582_677622_173955/";

	/** Runs the main looper until the condition holds, while image tasks decode off it. */
	static void await(BooleanSupplier condition) throws InterruptedException {
		// Gives at most 250 rounds of 20 ms, about 5 s, before the final assertion fails.
		for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
			Thread.sleep(20);
			// Idling runs each task's onPostExecute, which is posted to the main looper.
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(condition.getAsBoolean());
	}

	/** Starts the gallery as the launcher does. */
	static Gallery173955 startGallery() {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		// Checks that the manifest's launcher entry really is the gallery before building it.
		assertEquals(Gallery173955.class.getName(), launch.getComponent().getClassName());
		return Robolectric.buildActivity(Gallery173955.class, launch).setup().get();
	}

	/** Long-presses the view and answers its context menu with the item at index. */
	static AlertDialog longPressAndChoose(View view, int index) {
		assertTrue(view.performLongClick());
		// The context menu appears as a dialog, so the latest dialog is the menu.
		AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
		// Clicking the list row chooses that menu entry, and idling lets whatever it starts run.
		menu.getListView().performItemClick(null, index, index);
		shadowOf(Looper.getMainLooper()).idle();
		return menu;
	}

	@Test
	public void launcherShowsTheTitleAndEachThumbnailDrawnFromItsAsset() throws Exception {
		Gallery173955 gallery = startGallery();
		assertEquals("Gallery", gallery.getActionBar().getTitle());
		assertEquals(R.style.DetailOverrides_UnpinnedNoImage, gallery.getThemeResId());
		String[] files = gallery.getResources().getStringArray(R.array.Gallery173955_photo_index_files);
		RecyclerView grid = (RecyclerView) gallery.findViewById(R.id.recycler);
		// 320 px wide: a third is 106 px, 3 columns rounded up to 4, 80 px each.
		assertEquals(4, grid.getNumColumns());
		assertEquals(files.length, grid.getChildCount());
		for (int i = 0; i < files.length; i++) {
			View cell = grid.getChildAt(i);
			assertEquals(4, cell.getPaddingLeft());
			final ImageView thumbnail = (ImageView) cell.findViewById(R.id.thumbnail);
			assertEquals(80, thumbnail.getLayoutParams().width);
			await(() -> thumbnail.getDrawable() != null);
			// Compares pixels, not identity, against a fresh decode of the same asset.
			assertTrue(((BitmapDrawable) thumbnail.getDrawable()).getBitmap()
					.sameAs(BitmapFactory.decodeStream(gallery.getAssets().open(ASSETS + files[i]))));
		}
	}

	@Test
	public void tapOpensTheViewerAtThatPhoto() {
		Gallery173955 gallery = startGallery();
		((RecyclerView) gallery.findViewById(R.id.recycler)).getChildAt(2).performClick();
		Intent started = shadowOf(gallery).getNextStartedActivity();
		assertEquals(Gallery173955_Content.class.getName(), started.getComponent().getClassName());
		// The tapped cell's position reaches the viewer as the index_position extra.
		assertEquals(2, started.getIntExtra("index_position", -1));
	}

	@Test
	public void longPressOffersWallpaperAndShareForThatPosition() {
		Gallery173955 gallery = startGallery();
		View cell = ((RecyclerView) gallery.findViewById(R.id.recycler)).getChildAt(1);
		assertTrue(cell.performLongClick());
		AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("Photo", shadowOf(menu).getTitle());
		MenuItem wallpaper = (MenuItem) menu.getListView().getAdapter().getItem(0);
		MenuItem share = (MenuItem) menu.getListView().getAdapter().getItem(1);
		assertEquals("Set as wallpaper", wallpaper.getTitle());
		// Group ids tell the two actions apart: 1 for wallpaper and 3 for share. Both items have
		// id 1.
		assertEquals(1, wallpaper.getGroupId());
		assertEquals(1, wallpaper.getItemId());
		assertEquals("Share", share.getTitle());
		assertEquals(3, share.getGroupId());
		assertEquals(1, share.getItemId());
	}

	@Test
	public void aLoadedPathComesFromTheCacheAndALoadLeavesAViewThatMovedOn() throws Exception {
		String path = ASSETS + "photo1.jpg";
		ImageView view = new ImageView(RuntimeEnvironment.getApplication());
		// The tag names another asset, like a view that was recycled while photo1 loaded.
		view.setTag(ASSETS + "photo2.jpg");
		final ImageLoadTask load = new ImageLoadTask(view, path);
		load.execute();
		await(() -> load.getStatus() == AsyncTask.Status.FINISHED);
		// The load finished, but the tag did not match, so no image was set.
		assertNull(view.getDrawable());

		ImageLoadTask unused = new ImageLoadTask(view, path);
		// The finished load cached photo1, so getImage returns it and never executes the second
		// task.
		assertNotNull(ImageCache.getInstance(view.getContext()).getImage(path, unused));
		assertEquals(AsyncTask.Status.PENDING, unused.getStatus());
	}
}
