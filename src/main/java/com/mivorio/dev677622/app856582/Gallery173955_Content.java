/*
 * Shows the gallery's photos in a swipeable pager, one fragment per entry of the photo file array,
 * and offers share, set-as-wallpaper and caption toggling through the options and context menus.
 * Setting a wallpaper first passes a storage permission check. It then copies the bundled asset
 * into a public Pictures folder, finds or inserts a media store row for the copy and opens a "set
 * as" chooser, using WallpaperManager directly when no activity answers. The wallpaperPending flag
 * is shared by the direct WallpaperManager paths and the wallpaper-changed receiver, which shows a
 * success toast only while it is set. Caption visibility lives in captionsVisible; it is pushed to
 * live fragments on scroll, selection and toggle, and kept across recreation under "CaptionState".
 */
package com.mivorio.dev677622.app856582;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Gallery173955_Content extends MivorioActivity implements ViewPager.OnPageChangeListener {

	/**
	 * One helper shared by every instance of this activity; isAdEnabled asks it with the placement
	 * name "none".
	 */
	private static MivorioActivity.AdHelper adHelper = new MivorioActivity.AdHelper();
	PhotoPagerAdapter photoAdapter;
	PhotoViewPager viewPager;
	int selectedIndex = -1;
	/**
	 * When true, onCreate moves the pager to the page given by the "index_position" extra.
	 */
	private boolean readIndexFromIntent = true;
	/**
	 * Computed once when the activity is constructed; gates the wallpaper menu items and all of
	 * setWallpaperAt.
	 */
	private boolean wallpaperEnabled = !DeviceUtils.isWallpaperUnsupported();
	private boolean shareEnabled = true;
	private boolean captionsEnabled = true;
	/**
	 * Registered in onCreate and unregistered in onDestroy, so it listens only while the activity
	 * exists.
	 */
	private final BroadcastReceiver wallpaperChangedReceiver = new WallpaperSetReceiver();
	/**
	 * Set to 2 before each storage request; onRequestPermissionsResult handles only code 2.
	 */
	private int permissionRequestCode;
	/**
	 * Set just before a direct WallpaperManager write and cleared by the receiver's toast or by a
	 * failed write.
	 */
	private boolean wallpaperPending = false;
	/**
	 * Replaced in onCreate by the saved "CaptionState" value when there is one.
	 */
	private boolean captionsVisible = captionsEnabled;
	private ImageCache imageCache = null;

	private Uri copyAssetToPictures(int index, boolean wallpaper) {
		String assetFileName = getPhotoPath(index);
		Uri uri = null;
		if (assetFileName != "") {
			uri = Uri.parse(assetFileName);
			if (uri != null) {
				// The extension is the text from the last dot of the last path segment, e.g.
				// "photo_3.png" gives ".png".
				String filename = uri.getLastPathSegment(), extension = filename
						.substring(filename.lastIndexOf( ".")); // ".jpg"
				if (wallpaper) {
					if (filename != null && !"".equals(filename)) {
						extension = filename.substring(filename
								.lastIndexOf( ".")); // ".jpg"
						filename = "wallpaper";
					}
					else {
						filename = "wallpaper";
						extension = ".jpg";
					}
				}
				else {
					if (filename == null || "".equals(filename)) {
						filename = "image";
						extension = ".jpg";
					}
				}
				File file, dir;
				// Froyo and later ask the platform for the public Pictures directory; older
				// releases build the same path under the external storage root by hand.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
					dir = new File(Environment
							.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
							File.separator + "Cute Laura Wallpaper");
				}
				else {
					dir = new File(Environment.getExternalStorageDirectory()
							+ File.separator + "Pictures" + File.separator + "Cute Laura Wallpaper");
				}
				// If the folder can't be created, the FileOutputStream in the copy throws, and
				// that ends in the null return below.
				if (!dir.exists()) {
					dir.mkdirs();
				}
				String path = dir.getAbsolutePath();
				if (path != null) {
					path = uniqueFileUri(path, filename, extension);
				}
				if (path != null) {
					uri = Uri.parse(path);
					if (uri != null) {
						file = new File(uri.getPath());
					}
					else {
						file = null;
					}
				}
				else {
					uri = null;
					file = null;
				}
				// A copy failure is logged, the partly written file deleted and null returned.
				if (file != null) {
					try {
						copyAssetToFile(getResources().getAssets().openFd(
								assetFileName), file);
						// Ask media scanner to add the new file to the media database so it shows up in galleries etc.
						Intent mediaScannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
						sendBroadcast(mediaScannerIntent);			      
					}
					catch (IOException e) {
						e.printStackTrace();
						file.delete();
						return null;
					}
				}
				return uri;
			}
		}
		return null;
	}

	private static String uniqueFileUri(String path, String filename,
			String extension) {
		// Find an unused filename for new file, by adding a number and
		// incrementing if needed.
		boolean unique = false;
		String newFilename = filename + extension;
		int newNumber = 0;
		File newFile = new File(path, newFilename);
		while (!unique) {
			if (!newFile.exists()) {
				unique = true;
			}
			else {
				newFilename = filename + ++newNumber + extension;
				newFile = new File(path, newFilename);
			}
		}
		return "file://" + path + File.separator + newFilename;
	}

	/**
	 * An out-of-range index is ignored, so callers may pass position + 1 on the last page.
	 * instantiateItem returns the adapter's fragment for that page, creating it if needed, and
	 * records it in the adapter's weak map.
	 */
	private void setFragmentCaptions(int index, boolean visible,
			boolean animate) {
		if (index >= 0 && index < photoAdapter.getCount()) {
			PhotoViewerFragment fragment = (PhotoViewerFragment) photoAdapter
					.instantiateItem(viewPager, index);
			if (fragment != null) {
				fragment.setCaptionVisible(visible, animate);
			}
		}
	}

	/**
	 * Method that copy a file
	 * 
	 * @param assetFd
	 *            The file descriptor of the source data
	 * @param f
	 *            The destination file
	 * @throws IOException
	 *             If an error is detected
	 */
	private static void copyAssetToFile(AssetFileDescriptor assetFd, File f)
			throws IOException {
		InputStream input = null;
		OutputStream output = null;
		try {
			// Get the source file
			byte[] buffer = new byte[8192]; // Adjust if you want
			input = new BufferedInputStream(assetFd.createInputStream());
			output = new BufferedOutputStream(new FileOutputStream(f));
			int bytesRead;
			// Each pass writes only bytesRead bytes, so a short final read adds no stale buffer
			// contents.
			while ((bytesRead = input.read(buffer)) != -1) {
				output.write(buffer, 0, bytesRead);
			}
		}
		catch (IOException ioex) {
			ioex.printStackTrace();
			throw ioex;
		}
		finally {
			// Input closes before output; closing the buffered output flushes its last bytes, so a
			// write error there also reaches the caller, which then deletes the file.
			try {
				if (input != null) {
					input.close();
				}
				if (output != null) {
					output.close();
				}
			}
			catch (IOException ex) {
				ex.printStackTrace();
				throw ex;
			}
		}
	}

	/**
	 * Builds an image/jpeg ACTION_SEND whose stream is a content Uri made of the provider
	 * authority plus the asset path, wrapped in a chooser. Returns null when sharing is off.
	 */
	private Intent createShareIntent(int index) {
		if (shareEnabled) {
			Intent sendIntent = null;
			if (shareEnabled) {
				sendIntent = new Intent(android.content.Intent.ACTION_SEND);
				sendIntent.setType("image/jpeg");
				String assetPath = getPhotoPath(index);
				if (assetPath != "") {
					sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.mivorio.dev677622.app856582.provider.FileAssetProvider/"
							+ assetPath));
				}
				else {
					sendIntent = null;
				}
			}
			if (sendIntent != null) {
				return Intent.createChooser(sendIntent, getString(R.string.share_using));
			}
		}
		return null;
	}

	/**
	 * Maps a pager index to an asset path by prefixing the gallery folder, e.g. entry "a.jpg"
	 * becomes "Gallery173955/gallery_856582_677622_173955/a.jpg"; an out-of-range index gives "".
	 */
	private String getPhotoPath(int index) {
		String[] imageFiles = getResources().getStringArray(R.array.Gallery173955_photo_files);
		if (index >= 0 && index < imageFiles.length) {
			String fileName = imageFiles[index];
			if (fileName != "") {
				return "Gallery173955/gallery_856582_677622_173955/" + imageFiles[index];
			}
		}
		return "";
	}

	/**
	 * On Gingerbread and later, or where the chooser is supported, the asset is copied, given a
	 * media store Uri and offered to a "set as" chooser. Other devices stream the asset straight
	 * into WallpaperManager.
	 */
	private void setWallpaperAt(int index) {
		if (wallpaperEnabled) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD
					|| WallpaperHelper.isChooserSupported()) {
				if (wallpaperEnabled) {
					String assetFileName = getPhotoPath(index);
					if (assetFileName != "") {
						// A null return means the copy failed.
						Uri uri = copyAssetToPictures(index, wallpaperEnabled);
						// wallpaperEnabled is true inside this branch, so the copy above is named
						// from "wallpaper"; a null Uri ends the method after a failure toast.
						if (uri == null) {
							Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
							return;
						}
						File file = new File(uri.getPath());
						String filePath = file.getAbsolutePath();
						ContentResolver cr = getContentResolver();
						// Looks up the copy's row by its absolute path. The scan broadcast sent
						// during the copy is asynchronous, so the row may not exist yet; in that
						// case a row holding only the path is inserted.
						Cursor cursor = cr.query(
								MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
								new String[] { MediaStore.MediaColumns._ID },
								MediaStore.MediaColumns.DATA + "=? ",
								new String[] { filePath }, null);
						Uri imageURI = null;
						if (cursor != null && cursor.moveToFirst()) {
							int id = cursor.getInt(cursor
									.getColumnIndex(MediaStore.MediaColumns._ID));
							imageURI = Uri
									.withAppendedPath(
											MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
											String.valueOf(id));
						}
						else if (file.exists()) {
							// add new image
							ContentValues values = new ContentValues();
							values.put(MediaStore.MediaColumns.DATA, filePath);
							imageURI = cr
									.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
						}
						if (cursor != null) {
							cursor.close();
						}
						if (imageURI != null) {
							// The read and write grants let the app picked in the chooser open the
							// media store image; the chooser starts in a new task.
							Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
							intent.setDataAndType(imageURI, "image/*");
							intent.putExtra("mimeType", "image/*");
							intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
									| Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
							Intent chooserIntent = Intent.createChooser(
									intent,
									getString(R.string.set_as_chooser_title));
							chooserIntent
									.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							try {
								startActivity(chooserIntent);
							}
							catch (ActivityNotFoundException ex) {
								// When no activity handles the chooser, the fallback helper runs
								// if it has one; otherwise the raw asset goes to WallpaperManager.
								if (WallpaperHelper.hasFallback()) {
									WallpaperHelper.applyFallback(this);
								}
								else {
									try {
										if (assetFileName != "") {
											// Set before setStream so the wallpaper-changed
											// broadcast that follows shows the success toast; an
											// IOException resets it and shows the failure toast
											// instead.
											wallpaperPending = true;
											try (InputStream is = getResources()
													.getAssets().open(
															assetFileName)) {
												WallpaperManager.getInstance(this)
														.setStream(is);
											}
										}
									}
									catch (NullPointerException npe) {
									}
									catch (IOException e) {
										wallpaperPending = false;
										Toast.makeText(
												this,
												R.string.failed_to_set_wallpaper,
												Toast.LENGTH_LONG).show();
									}
								}
							}
						}
					}
				}
			}
			else {
				// Path for devices without the chooser: the asset is written directly, with the
				// same pending flag and failure handling as the fallback above.
				String assetFileName = getPhotoPath(index);
				if (assetFileName != "") {
					try {
						wallpaperPending = true;
						try (InputStream is = getResources().getAssets().open(
								assetFileName)) {
							WallpaperManager.getInstance(this).setStream(is);
						}
					}
					catch (IOException e) {
						wallpaperPending = false;
						Toast.makeText(this,
								R.string.failed_to_set_wallpaper,
								Toast.LENGTH_LONG).show();
					}
				}
			}
		}
	}

	/**
	 * Sets the current page's wallpaper at once if WRITE_EXTERNAL_STORAGE is granted. Otherwise it
	 * asks with code 2, first showing a rationale dialog when the platform says one is due; the
	 * answer arrives in onRequestPermissionsResult.
	 */
	private void requestStoragePermissionAndSet() {
		permissionRequestCode = 2;
		if (ContextCompat.checkSelfPermission(
				this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
			if (ActivityCompat
					.shouldShowRequestPermissionRationale(
							this,
							Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
				String message = getString(R.string.file_save_permission_request);
				DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Only OK issues the request; Cancel closes the dialog and nothing is set.
						switch (which) {
							case DialogInterface.BUTTON_POSITIVE :
								ActivityCompat.requestPermissions(Gallery173955_Content.this,
										new String[] {
											Manifest.permission.WRITE_EXTERNAL_STORAGE
										}, permissionRequestCode);
								break;
							case DialogInterface.BUTTON_NEGATIVE :
								break;
						}
					}
				};
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage(message).setPositiveButton(android.R.string.ok, onClickListener).setNegativeButton(android.R.string.cancel, onClickListener).create().show();
				
			}
			else {
				ActivityCompat.requestPermissions(this,
						new String[] {
							Manifest.permission.WRITE_EXTERNAL_STORAGE
						}, 2);
	
			}
		}
		else {
			// Proceed with wallpaper set
			setWallpaperAt(viewPager.getCurrentItem());
		}
	}
	
	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// The page on the left and the one coming in from the right both get the current caption
		// state while dragging, so an incoming page already matches; position + 1 beyond the last
		// page is dropped by the range check.
		setFragmentCaptions(position, captionsVisible, false);
		setFragmentCaptions(position + 1, captionsVisible, false);
	}

	@Override
	protected boolean isUpNavigationEnabled() {
		return true;
	}

	@Override
	public void onPageSelected(int position) {
		viewPager.currentView = null;
		setFragmentCaptions(position, captionsVisible, false);
	}

	@Override
	public String[] getActivityClasses() {
		return getResources().getStringArray(
				R.array.activity_000_classes);
	}

	@Override
	protected String getActivityTitle() {
		return getString(R.string.Gallery173955_activity_title);
	}

	@Override
	protected boolean isAdEnabled() {
		return adHelper.isEnabled(this, "none");
	}

	@Override
	protected void setContentLayout() {
		this.setContentView(R.layout.photo_main);
	}

	/**
	 * Each unpinned detail style is swapped for its pinned counterpart; any other style passes
	 * through unchanged.
	 */
	@Override
	protected int getThemeStyle() {
		int style = super.getThemeStyle();

		if (style == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
			style = R.style.DetailOverrides_PinnedWithBackgroundImage;
		}
		else if (style == R.style.DetailOverrides_UnpinnedNoImage) {
			style = R.style.DetailOverrides_PinnedNoImage;
		}
		return style;
	}

	@Override
	public void reloadAds() {

		super.reloadAds();

		LinearLayout adMobLayout = findViewById(R.id.contentAdLayout);
		AdLoader.loadBannerAd(this, adMobLayout, AdConfig.Placement.CONTENT);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {

		int index = viewPager.getCurrentItem();
		if (index != -1) {
			// Group ids match those added in onCreateContextMenu: 1 is wallpaper and 3 is share;
			// group 2 is consumed with no action.
			switch (item.getGroupId()) {
				case 1 : // Set As Wallpaper
					if (wallpaperEnabled) {
						requestStoragePermissionAndSet();
					}
					return true;
				case 2 :
					return true;
				case 3 : // Share Picture
					if (shareEnabled) {
						Intent shareIntent = createShareIntent(index);
						if (shareIntent != null) {
							startActivity(shareIntent);
						}
					}
					return true;
			}
		}

		return super.onContextItemSelected(item);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupContentView();

		if (savedInstanceState != null) {
			// Defaults to true when the bundle has no "CaptionState" entry.
			captionsVisible = savedInstanceState.getBoolean("CaptionState",
					true);
		}
		else {
			captionsVisible = captionsEnabled;
		}

		imageCache = ImageCache.getInstance(this);

		IntentFilter wallpaperChangedFilter = new IntentFilter(
				Intent.ACTION_WALLPAPER_CHANGED);
		registerReceiver(wallpaperChangedReceiver, wallpaperChangedFilter);

		photoAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
		viewPager = findViewById(R.id.pager);
		// The 16 dp gap is converted to pixels for the screen density, e.g. 32 px at density 2.0,
		// and truncated by the int cast.
		final float pageMarginDp = 16;
		float pageMarginPx = TypedValue
				.applyDimension(TypedValue.COMPLEX_UNIT_DIP, pageMarginDp, getResources()
						.getDisplayMetrics());
		viewPager.setPageMargin((int) pageMarginPx);
		viewPager.setAdapter(photoAdapter);
		viewPager.setOnPageChangeListener(this);

		if (readIndexFromIntent) {
			int pagerPosition = -1;
			Bundle extras = getIntent().getExtras();
			if (extras != null) {
				pagerPosition = extras.getInt("index_position", -1);
			}
			// A missing extra or -1 leaves the pager on its first page; false jumps there without
			// a scroll animation.
			if (pagerPosition != -1) {
				viewPager.setCurrentItem(pagerPosition, false);
			}
		}

		LinearLayout adMobLayout = findViewById(R.id.contentAdLayout);
		AdLoader.loadBannerAd(this, adMobLayout, AdConfig.Placement.CONTENT);
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);

		menu.setHeaderTitle(R.string.photo_context_menu_title);
		if (wallpaperEnabled) {
			// The group id, not the item id, tells onContextItemSelected which action was chosen.
			menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
		}
		if (shareEnabled) {
			menu.add(3, 0, 0, R.string.photo_context_menu_share);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);

		if (menu != null) {
			if (!captionsEnabled) {
				menu.removeItem(R.id.captions);
			}
			if (!wallpaperEnabled) {
				menu.removeItem(R.id.set_as_wallpaper);
			}
		}
		// Share is added in code rather than inflated, with group 0, and is always shown as an
		// action with the share icon.
		if (shareEnabled) {
			MenuItem item = menu.add(0, R.id.share, 0,
					R.string.options_menu_share);
			if (item != null) {
				item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
				item.setIcon(R.drawable.ic_share_black_24dp);
			}
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(wallpaperChangedReceiver);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.set_as_wallpaper :
				requestStoragePermissionAndSet();
				return true;
			case R.id.share :
				startActivity(createShareIntent(viewPager.getCurrentItem()));
				return true;
			case R.id.captions :
				// The current page animates its change; other fragments still reachable through
				// the weak map change without animation, and pages created later read
				// captionsVisible in getItem.
				captionsVisible = !captionsVisible;
				int currentIndex = viewPager.getCurrentItem();
				setFragmentCaptions(currentIndex, captionsVisible, true);
				for (int i = 0; i < photoAdapter.getCount(); i++) {
					Fragment fragment = null;
					WeakReference<Fragment> ref = photoAdapter.fragments.get(i);
					if (ref != null) {
						fragment = ref.get();
					}
					PhotoViewerFragment photoFragment = (PhotoViewerFragment) fragment;
					if (i != currentIndex && photoFragment != null) {
						photoFragment.setCaptionVisible(captionsVisible, false);
					}
				}
				return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		// Code 2 returns without calling super; any other code falls through to the base class.
		switch (requestCode) {
			case 2 : {
				// If request is cancelled, the result arrays are empty.
				if (grantResults.length > 0
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					// permission was granted
					// Proceed with wallpaper set
					setWallpaperAt(viewPager.getCurrentItem());
				}
				return;
			}
		}
		// other 'case' lines to check for other
		// permissions this app might request
		super.onRequestPermissionsResult(requestCode, permissions,
				grantResults);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// Repeats the read done in onCreate, with the same default of true.
		if (savedInstanceState != null) {
			captionsVisible = savedInstanceState.getBoolean("CaptionState",
					true);
		}
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		if (savedInstanceState != null) {
			// Read back under the same key in onCreate and onRestoreInstanceState.
			savedInstanceState.putBoolean("CaptionState", captionsVisible);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * The broadcast does not say who changed the wallpaper, so the first change after the flag is
	 * set gets the toast; clearing the flag keeps it to one toast per attempt.
	 */
	private final class WallpaperSetReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (wallpaperPending) {
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				wallpaperPending = false;
			}
		}
	}

	/**
	 * One page per entry of the photo file array. Created fragments are kept by position as weak
	 * references, so the activity can reach live pages without keeping destroyed ones alive.
	 */
	public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {

		Map<Integer, WeakReference<Fragment>> fragments = new HashMap<Integer, WeakReference<Fragment>>();

		public PhotoPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public void destroyItem(android.view.ViewGroup container, int position, Object object) {
			super.destroyItem(container, position, object);
			// The reference is cleared but the map entry stays, so later lookups get a reference
			// whose get() returns null.
			WeakReference<Fragment> ref = fragments.get(position);
			if (ref != null) {
				ref.clear();
			}
		}

		@Override
		public int getCount() {
			return getResources().getStringArray(R.array.Gallery173955_photo_files).length;
		}

		@Override
		public Fragment getItem(int position) {
			Resources res = getResources();
			if (res != null) {
				String[] photoFiles = res.getStringArray(R.array.Gallery173955_photo_files);
				String[] titleText = res.getStringArray(R.array.Gallery173955_photo_titles);
				String[] captionText = res.getStringArray(R.array.Gallery173955_photo_captions);
				if (photoFiles != null && titleText != null && captionText != null) {
					// Titles and captions are indexed by the same position as the files; each
					// fragment starts with the captionsVisible value current at creation.
					return PhotoViewerFragment.newInstance("Gallery173955/gallery_856582_677622_173955/" + photoFiles[position], titleText[position], captionText[position], captionsVisible, imageCache);
				}
			}
			return null;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			Object result = super.instantiateItem(container, position);
			if (result != null) {
				PhotoViewerFragment fragment = (PhotoViewerFragment) result;

				// The old reference is cleared and replaced, so the map holds at most one
				// reference per position.
				WeakReference<Fragment> ref = fragments.get(position);
				if (ref != null) {
					ref.clear();
				}
				fragments.put(position, new WeakReference<Fragment>(fragment));
			}
			return result;
		}
	}
}
