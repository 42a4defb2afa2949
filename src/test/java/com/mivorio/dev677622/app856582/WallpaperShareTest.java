/*
 * Robolectric tests of the wallpaper and share actions on both screens. Setting a wallpaper copies
 * the asset into a folder under the public Pictures directory, announces it to the media scanner
 * and opens a set-as chooser on its MediaStore row. If WRITE_EXTERNAL_STORAGE is missing, the app
 * asks for it first. With no app for the chooser, the asset becomes the wallpaper directly.
 * Sharing sends a content URI served by FileAssetProvider, which the tests read back through the
 * content resolver.
 */
package com.mivorio.dev677622.app856582;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WallpaperShareTest {

	private final Application app = RuntimeEnvironment.getApplication();

	private static byte[] read(InputStream in) throws IOException {
		// Closes the stream it is given after reading all of it.
		try (InputStream stream = in) {
			return stream.readAllBytes();
		}
	}

	private byte[] asset(String name) throws IOException {
		return read(app.getAssets().open(GalleryTest.ASSETS + name));
	}

	private static File wallpaperFile(String name) {
		// The folder the app copies wallpapers into, under the public Pictures directory.
		return new File(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Cute Laura Wallpaper"), name);
	}

	private static View cell(Gallery173955 gallery, int position) {
		return ((RecyclerView) gallery.findViewById(R.id.recycler)).getChildAt(position);
	}

	/** Answers the permission request as the system's permission screen does. */
	private static void answer(Activity activity, int grant) {
		// requestPermissions starts the system permission activity for a result, so the request is
		// read from there.
		ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, request.intent.getAction());
		// The app must ask with request code 2.
		assertEquals(2, request.requestCode);
		Intent result = new Intent()
				.putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, new String[] { WRITE_EXTERNAL_STORAGE })
				.putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[] { grant });
		// Delivering the result this way makes the activity receive onRequestPermissionsResult
		// with the given grant.
		shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, result);
	}

	/** Checks that the "set as" chooser was started for a MediaStore row of the copied file. */
	private static void assertSetAsChooser(Activity activity, File copy) {
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
		assertEquals("image/*", attach.getType());
		// The data must be a row under the external images table, not a file URI.
		assertTrue(attach.getData().toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString()));
		// The first MediaStore insert must record the copy's absolute path in the DATA column.
		assertEquals(copy.getAbsolutePath(), shadowOf(activity.getContentResolver()).getInsertStatements().get(0)
				.getContentValues().getAsString(MediaStore.Images.Media.DATA));
	}

	@Test
	public void setAsWallpaperCopiesThePhotoUnderANewNameEachTimeAndStartsTheSetAsChooser() throws Exception {
		shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE);
		Gallery173955 gallery = GalleryTest.startGallery();
		// Index 0 is Set as wallpaper, chosen on the second cell, which holds photo2.
		GalleryTest.longPressAndChoose(cell(gallery, 1), 0);
		assertArrayEquals(asset("photo2.jpg"), read(new FileInputStream(wallpaperFile("wallpaper.jpg"))));
		// The scan request is the first broadcast the app sent, and it names the copied file's
		// path.
		Intent scan = shadowOf(app).getBroadcastIntents().get(0);
		assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
		assertEquals(wallpaperFile("wallpaper.jpg").getPath(), scan.getData().getPath());
		assertSetAsChooser(gallery, wallpaperFile("wallpaper.jpg"));

		Gallery173955_Content viewer = ViewerTest.openViewer(3).get();
		shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper);
		assertArrayEquals(asset("photo2.jpg"), read(new FileInputStream(wallpaperFile("wallpaper.jpg"))));
		// The first copy stays, and the new copy takes the name wallpaper1.jpg.
		assertArrayEquals(asset("photo4.jpg"), read(new FileInputStream(wallpaperFile("wallpaper1.jpg"))));
		assertNotNull(shadowOf(viewer).getNextStartedActivity());
	}

	@Test
	public void withoutThePermissionItIsAskedForAndOnlyAGrantedAnswerGoesOn() throws Exception {
		Gallery173955 gallery = GalleryTest.startGallery();
		// No permission is granted here, so choosing the item only asks for it.
		GalleryTest.longPressAndChoose(cell(gallery, 0), 0);
		answer(gallery, PackageManager.PERMISSION_DENIED);
		// A denied answer leaves nothing copied.
		assertFalse(wallpaperFile("wallpaper.jpg").exists());

		// When a rationale is due, the app shows an explanation dialog before asking.
		shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE_EXTERNAL_STORAGE, true);
		GalleryTest.longPressAndChoose(cell(gallery, 0), 0);
		AlertDialog rationale = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(app.getString(R.string.file_save_permission_request), shadowOf(rationale).getMessage());
		assertEquals(app.getString(android.R.string.cancel), rationale.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		rationale.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Cancel ends the flow without starting a permission request.
		assertNull(shadowOf(gallery).getNextStartedActivityForResult());

		GalleryTest.longPressAndChoose(cell(gallery, 0), 0);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The grant is also made on the app, because the answer alone does not change what a
		// permission check sees.
		shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE);
		answer(gallery, PackageManager.PERMISSION_GRANTED);
		assertArrayEquals(asset("photo1.jpg"), read(new FileInputStream(wallpaperFile("wallpaper.jpg"))));
		assertSetAsChooser(gallery, wallpaperFile("wallpaper.jpg"));
	}

	@Test
	public void withNoAppForTheChooserTheAssetBecomesTheWallpaperAndOnlyThatChangeIsToasted() throws Exception {
		shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE);
		// Starting an intent that no activity matches now throws, as on a device with no app for
		// the chooser.
		shadowOf(app).checkActivities(true);
		Gallery173955_Content viewer = ViewerTest.openViewer(2).get();
		shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper);
		// The system wallpaper was set from the third photo's asset, which is 240 px wide.
		assertEquals(240, shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM).getWidth());

		// The change broadcast is sent by hand; the first one after the fallback must be toasted.
		app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(app.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
		ShadowToast.reset();
		app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
		shadowOf(Looper.getMainLooper()).idle();
		// A second change broadcast shows no toast, so the app reacts to only one change.
		assertEquals(0, ShadowToast.shownToastCount());
	}

	/** Checks the share chooser, and reads its stream through the provider as the receiving app does. */
	private void assertShares(Activity activity, String name) throws IOException {
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		// The share type is fixed as image/jpeg, while the provider guesses its own type from the
		// name.
		assertEquals("image/jpeg", send.getType());
		Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
		// The URI is the provider's authority followed by the asset path.
		assertEquals("content://com.mivorio.dev677622.app856582.provider.FileAssetProvider/" + GalleryTest.ASSETS + name, stream.toString());
		assertEquals("image/jpeg", app.getContentResolver().getType(stream));
		// The bytes must match the asset exactly.
		assertArrayEquals(asset(name), read(app.getContentResolver().openInputStream(stream)));
	}

	@Test
	public void shareSendsAContentUriThatOpensThePhotoThroughTheProvider() throws Exception {
		Gallery173955 gallery = GalleryTest.startGallery();
		// Index 1 of the context menu is Share.
		GalleryTest.longPressAndChoose(cell(gallery, 2), 1);
		assertShares(gallery, "photo3.jpg");

		Gallery173955_Content viewer = ViewerTest.openViewer(1).get();
		shadowOf(viewer).clickMenuItem(R.id.share);
		assertShares(viewer, "photo2.jpg");

		try {
			// An asset that does not exist must fail with FileNotFoundException, which the
			// provider raises in place of the IOException.
			app.getContentResolver().openInputStream(Uri.parse("content://com.mivorio.dev677622.app856582.provider.FileAssetProvider/missing.jpg"));
			throw new AssertionError("a missing asset was opened");
		} catch (FileNotFoundException expected) {
		}
	}
}
