/*
 * Shows the photos stored as app assets in a grid (or list) of square thumbnails, opens a detail
 * screen when one is tapped, and offers a long-press menu to set a photo as wallpaper or share it.
 * PhotoAdapter loads thumbnails through ImageCache, and its view holders report taps and build the
 * context menu, passing the adapter position as the menu item id. The wallpaper action is held in
 * pendingPosition until the storage permission is granted. applyWallpaper then either streams the
 * asset straight into WallpaperManager, or copies it into the public Pictures folder and hands a
 * media store URI to a "set as" chooser. A receiver registered in onCreate and unregistered in
 * onDestroy shows a toast when a wallpaper change arrives while wallpaperPending is set.
 */
package com.mivorio.dev677622.app856582;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Gallery173955 extends MivorioActivity implements PhotoClickListener {
	
	@Override
	protected final boolean isDrawerEnabled() {
		return drawerSettings.isDrawerEnabled(this, "none");
	}
	
	@Override
	protected final String getActivityTitle() {
		return getString(R.string.Gallery173955_activity_title);
	}

	@Override
	public final String[] getActivityClasses() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}
	
	@Override
	protected final boolean isAdEnabled() {
		
		return false;
	}
	
	@Override
	public final void reloadAds() {
		super.reloadAds();
		// The base class reloads first; the content ad slot in this layout is then filled again
		// with the same call that onCreate makes.
		LinearLayout contentAdLayout = findViewById(R.id.contentAdLayout);
		AdLoader.load(this, contentAdLayout);
	}
	
	@Override
	protected final void setContentLayout() {
			setContentView(R.layout.photo_index_main);
	}
	
	/**
	 * -1 means not fetched yet, so onCreate asks AppIdProvider only on the first creation of this
	 * instance.
	 */
	int appId = -1;
	
	private int lastIndex = -1;
	
	/**
	 * Set just before WallpaperManager.setStream and cleared on failure or after the toast, so
	 * that wallpaper changes made by other apps produce no message here.
	 */
	private boolean wallpaperPending = false;
	private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
	
	/**
	 * Declared as an inner class so it can read and clear the outer wallpaperPending flag.
	 * onReceive runs on the main thread, like the code that sets the flag.
	 */
	private final class WallpaperReceiver extends BroadcastReceiver {
		@Override
		public final void onReceive(Context context, Intent intent) {
			
			if (wallpaperPending) {
				String msgWallpaperSet = getString(R.string.wallpaper_set_successfully);
				Toast toastWallpaperSet = Toast.makeText(context, msgWallpaperSet, Toast.LENGTH_LONG);
				toastWallpaperSet.show();
				wallpaperPending = false;
			}
		}
	}
	

	/**
	 * Static so that the static nested PhotoViewHolder can read it when deciding whether to attach
	 * a context menu and which entries to add.
	 */
	private static boolean canShare = true;
	
	/**
	 * Evaluated once, when the class loads, from DeviceUtils. It gates the wallpaper menu entry,
	 * the handling of that entry, and applyWallpaper itself.
	 */
	private static boolean canSetWallpaper = !DeviceUtils.isWallpaperUnsupported();

	/**
	 * Set to 2 before a permission request. The rationale dialog passes it on, and
	 * onRequestPermissionsResult matches the same value.
	 */
	int permissionRequestCode;

	/**
	 * Keeps the photo chosen in the context menu across the asynchronous permission request, so
	 * the callback applies the same photo.
	 */
	private int pendingPosition;
	
	/**
	 * Maps an adapter position to an asset-relative path using the photo_files array. It must list
	 * photos in the same order as the photo_index_files array that the adapter shows. For example,
	 * an entry "a.jpg" gives "Gallery173955/gallery_856582_677622_173955/a.jpg". A position past
	 * the array end throws.
	 */
	private  String getPhotoPath(int position) {
		
		String photoPath = "";
		
		String[] array = getResources().getStringArray(R.array.Gallery173955_photo_files);
		String filename = array[position];
		
		if (filename != "") {
			photoPath = "Gallery173955" + '/' + "gallery_856582_677622_173955" + '/' + filename;
		}
		
		return photoPath;
	}
	
	private void applyWallpaper(int position) {
		
		if (!canSetWallpaper) {
			return;
		}
		

		// The direct asset route is taken only on API levels below Gingerbread when
		// WallpaperHelper reports no chooser support. Every other case goes through the media
		// store and a chooser.
		boolean setFromAsset = false;
		
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperHelper.isChooserSupported()) {
			setFromAsset = true;
		}
		
		if (setFromAsset) {
			// Set wallpaper from assets
	        
	        InputStream instr = null;
	        String photoPath = getPhotoPath(position);
	        
			if (photoPath != "") {
	        
		        try {
		        	
		        	// The flag is raised before setStream, because the change broadcast may arrive
		        	// as a result of that call.
		        	wallpaperPending = true;
		        	instr = getResources().getAssets().open(photoPath);
					
					WallpaperManager wpm = WallpaperManager.getInstance(this);
		     		wpm.setStream(instr);
		     		
		    	} catch (IOException e) {
		    		
		    		wallpaperPending = false;
		    		CharSequence photoText = getString(R.string.failed_to_set_wallpaper);
					Toast toast = Toast.makeText(this, photoText, Toast.LENGTH_LONG);
					toast.show();
		    		
		    	} finally {
		    		try {
		    			// The asset stream is closed on success and on failure alike; an error
		    			// while closing is ignored.
		    			if (instr != null) instr.close();
		    		} catch (IOException e) {
		    		}
		    	}
				
			}
			
		} else if (canSetWallpaper) {
			
			String photoPath = getPhotoPath(position);
			if (photoPath != "") {
				
				// The chooser needs a media store URI, so the asset is first copied into the
				// shared Pictures folder. A null return means the copy failed.
				Uri imageUri = copyPhotoToPictures(position, canSetWallpaper);
				if (imageUri == null) {
					Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					return;
				}
		        
		    	File tempFile = new File(imageUri.getPath());
		    	
		        Uri imageMediaUri = null;
		        String imageFilePath = tempFile.getAbsolutePath();
		        
		        
				// Looks for an existing media store row whose DATA column equals the copied file's
				// path, so its _ID can be reused.
				Cursor cursor = getContentResolver().query(
				        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				        new String[] { MediaStore.Images.Media._ID },
				        MediaStore.Images.Media.DATA + "=? ",
				        new String[] { imageFilePath }, null);
				
				if (cursor != null && cursor.moveToFirst()) {
				    int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
				    imageMediaUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
				    
				} else if (tempFile.exists()) { // check if new image has been created
				    
				    // The media scan requested in copyPhotoToPictures runs asynchronously, so the
				    // row may not exist yet. A minimal row holding only the path is inserted to
				    // obtain a content URI right away.
				    ContentValues values = new ContentValues();
				    values.put(MediaStore.Images.Media.DATA, imageFilePath);
				    imageMediaUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
				}
				if (cursor != null) {
					cursor.close();
				}
		   
				// Without a media URI the method ends silently and shows no toast.
				if (imageMediaUri == null) {
					return;
				}
				Intent intentSetWallpaper = new Intent(Intent.ACTION_ATTACH_DATA);
		      
				// The image type is given both as the intent type and as a "mimeType" extra. The
				// grant flags let the app that is picked read the content URI.
				intentSetWallpaper.setDataAndType(imageMediaUri, "image/*");
				intentSetWallpaper.putExtra("mimeType", "image/*");
				intentSetWallpaper.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		    		        
				Intent chooserIntent = Intent.createChooser(intentSetWallpaper, getString(R.string.set_as_chooser_title));
				chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				try {
					
					startActivity(chooserIntent);
					
			    } catch (ActivityNotFoundException ex) {
			    	
			    	
			    	// Used when no activity can handle the chooser: WallpaperHelper's fallback if
			    	// it has one, otherwise the same direct asset route as the first branch.
			    	if (WallpaperHelper.hasFallback()) {
			    		
			    		WallpaperHelper.applyFallback(this);
			    		
			    	} else {
				    	
				    	
						// Set wallpaper from assets
				        
				        InputStream instr = null;
				        
						try {
							if (photoPath != "") {
					        
					        	wallpaperPending = true;
					        	instr = getResources().getAssets().open(photoPath);
								
								WallpaperManager wpm = WallpaperManager.getInstance(this);
					     		wpm.setStream(instr);
					     		
									
							}
						} catch (IOException ioException) {
							wallpaperPending = false;
				    		CharSequence photoText = getString(R.string.failed_to_set_wallpaper);
							Toast toast = Toast.makeText(this, photoText, Toast.LENGTH_LONG);
							toast.show();
							
						} catch (NullPointerException npException) {
							
						} finally {
							try {
								if (instr != null) instr.close();
							} catch (IOException e) {
							}
						}
			    	}
			    }
			}
		}
   
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
				
		super.onCreate(savedInstanceState);
	        
        // Registered before anything else in creation; onDestroy unregisters the same receiver
        // instance.
        final IntentFilter intentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperReceiver, intentFilter);
		
        if (appId == -1) {
        	appId = AppIdProvider.getAppId(this);
        }
        
        setupContentView();
        
        recyclerView = findViewById(R.id.recycler);
        
        if (recyclerView != null) {

	        // Column count example for a 1000x1920 display: min(333, 640) = 333, 1000 / 333 = 3,
	        // and 3 < 3.003 bumps the count to 4. The final width is 1000 / 4 = 250. At 1080x1920
	        // the count stays 3 and each column is 360 wide.
	        final WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
	        final Display display = wm.getDefaultDisplay();
	        columnWidth = Math.min(display.getWidth() / 3, display.getHeight() / 3);
	        columnCount = display.getWidth() / columnWidth;
	        if (columnCount < ((double) display.getWidth()) / columnWidth) {
	        	columnCount++;
	        }
	        
	        columnWidth = display.getWidth() / columnCount;
	        
	        recyclerView.setHasFixedSize(true);
	
	        // layoutType defaults to 1 (grid with columnCount spans); any other value falls back
	        // to a vertical list.
	        switch (layoutType) {
	        	case 0:
	        		layoutManager = new LinearLayoutManager(this);
	        		break;
	        	case 1:
	        		layoutManager = new GridLayoutManager(this, columnCount);
	        		break;
	        	default:
	        		layoutManager = new LinearLayoutManager(this);
	        		break;
	        }
	        
	        recyclerView.setLayoutManager(layoutManager);
	
	        // columnWidth becomes the side of each square thumbnail, and this activity receives
	        // taps through openPhoto.
	        photoAdapter = new PhotoAdapter(this, columnWidth, this);

	        if (layoutType == 1) {
	        	
	        	// Spacing is added only in grid mode; the 4.0F value is passed on to
	        	// SpacingItemDecoration unchanged.
	        	recyclerView.addItemDecoration(new SpacingItemDecoration(this, 4.0F));
	        	
	        }
	        
	        recyclerView.setAdapter(photoAdapter);
        }
		
		LinearLayout contentAdLayout = findViewById(R.id.contentAdLayout);
		AdLoader.load(this, contentAdLayout);

	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		
		return super.onCreateOptionsMenu(menu);
		
	}
	
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		

		boolean result = true;
		// The item id carries the adapter position, as set by PhotoViewHolder.onCreateContextMenu,
		// and the group id picks the action. -1 is RecyclerView.NO_POSITION, so such items go to
		// the base class.
		final int position = item.getItemId();
		
		if (position == -1) {
			return super.onContextItemSelected(item);
		}
		
		switch (item.getGroupId()) {
			
			case 1:
				// Set wallpaper

				if (!canSetWallpaper) {
					break;
				}
				
				// Both values are stored before the check, so the asynchronous permission callback
				// can carry on with the same photo.
				permissionRequestCode = 2;
				pendingPosition = position;
				if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
					
					applyWallpaper(pendingPosition);
			
				} else {
					
					// When a rationale is due, the request is made only from the dialog's OK
					// button; Cancel drops the wallpaper action.
					if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
						
						String msg = getString(R.string.file_save_permission_request);
						DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
							      public void onClick(DialogInterface dialog, int which) {
							         switch (which){
							         case DialogInterface.BUTTON_POSITIVE:
							        	 ActivityCompat.requestPermissions(Gallery173955.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
							        	 break;
							         case DialogInterface.BUTTON_NEGATIVE:
							        	 break;
							         }
							      }
							   };
						
						new AlertDialog.Builder(this).setMessage(msg).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener).create().show();
						
			    	} else {
			    		// Uses the literal 2, which equals permissionRequestCode as set above, so
			    		// onRequestPermissionsResult handles the result.
			    		ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
			    		break;
			    	}
					
				}

				break;
				
			case 3:
				
				if (canShare) {
					
					Intent shareChooser = null;
					
					if (canShare) {
				   		
						Intent share = new Intent(android.content.Intent.ACTION_SEND);
				   		share.setType("image/jpeg");
						String photoPath = getPhotoPath(position);
						if (photoPath != "") {
							
							// The asset path is appended to a content URI under the app's
							// FileAssetProvider authority, so receiving apps read the photo
							// through that provider.
							String filePath = "content://com.mivorio.dev677622.app856582.provider.FileAssetProvider" + '/' + photoPath;
							share.putExtra(Intent.EXTRA_STREAM, Uri.parse(filePath));
							shareChooser = Intent.createChooser(share,getString(R.string.share_using));
							
						}
			    	}

					// No chooser is built when the photo path is empty, and nothing is started.
					if (shareChooser == null) {
						break;
					} else {
						startActivity(shareChooser);
					}
					
				}
				
				break;

				
			case 2:
				

				
				break;
				
			default:
				// Groups that this activity does not handle go to the base class, and its result
				// is returned.
				result = super.onContextItemSelected(item);
				break;
			
		}
		
		return result;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		return super.onOptionsItemSelected(item);

	}
	
	@Override
	public void onBackPressed() {
	    super.onBackPressed();
	}
	
	private int columnWidth = 0;
	private int columnCount = 0;

	/**
	 * Read once in onCreate to choose the layout manager and whether to add spacing.
	 */
	private int layoutType = 1; // 0 = list, 1=grid
	
	protected RecyclerView recyclerView;
	protected RecyclerView.LayoutManager layoutManager;
	 
	PhotoAdapter photoAdapter;
	
	/**
	 * Looks up the detail activity by name at run time and passes the tapped position as
	 * "index_position". CLEAR_TOP brings an existing instance forward instead of stacking another.
	 * If the class cannot be found, the tap does nothing.
	 */
	@Override
	public final void openPhoto(int position) {
		
		Class aClass;
		
		try {
			aClass = Class.forName("com.mivorio.dev677622.app856582" + ".Gallery173955_Content");
			
			Intent intent = new Intent(this, aClass);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("index_position", position);
	    	Navigator.start(this, intent);
	    	
		} catch (ClassNotFoundException e) {
			// Activity does not exist. Ignored.
		}

	}
	 
	/**
	 * Static, so it keeps no implicit reference to the activity. Taps reach the activity only
	 * through the PhotoClickListener given to it.
	 */
	public static final class PhotoAdapter extends RecyclerView.Adapter {
		
		int photoArrayRes = R.array.Gallery173955_photo_index_files;
		private ImageCache imageCache = null;
		private final LayoutInflater inflater;
		String[] photoFiles;
		private int thumbSize;
		private PhotoClickListener clickListener;

		Resources resources;
	  
	    public PhotoAdapter(Context context, int thumbSize, PhotoClickListener clickListener) {
	    	 
	        inflater = LayoutInflater.from(context);
	        this.imageCache = ImageCache.getInstance(context);
	        this.resources = context.getResources();
	        // The item count equals the length of this thumbnail array, which is read once at
	        // construction.
	        this.photoFiles = resources.getStringArray(photoArrayRes);
	        this.thumbSize = thumbSize;
	        this.clickListener = clickListener;
	    }
	  
	    @Override
	    public final int getItemCount() {
	        return photoFiles.length;
	    }
	  
	    @Override
	    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
	        PhotoViewHolder photoHolder = (PhotoViewHolder) holder;
	        if (photoHolder != null && photoHolder.thumbnail != null) {
	        	
	        	// Thumbnails come from the same asset folder as getPhotoPath but are named by the
	        	// index array at this position.
	        	String thumbName = "Gallery173955" + '/' + "gallery_856582_677622_173955" + '/' + photoFiles[position];
			
				final ImageLoadTask loadTask =
						new ImageLoadTask(photoHolder.thumbnail, thumbName);
	        	
		        // The view is tagged with the path it should show before the cache lookup. On a
		        // cache hit the image is set at once and the tag cleared; otherwise the tagged
		        // view and path travel with the load task.
		        photoHolder.thumbnail.setTag(thumbName);
	
		        BitmapDrawable image = imageCache.getImage(thumbName, loadTask);
		        if (image != null) {
		            photoHolder.thumbnail.setImageDrawable(image);
		            photoHolder.thumbnail.setTag(null);
		        }
	            
	        }
	    }
	    

	    @Override
	    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

	        View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.index_grid_entry, parent, false);
	        return new PhotoViewHolder(view, thumbSize, clickListener);
	    }
	    
	    public static final class PhotoViewHolder extends RecyclerView.ViewHolder implements  View.OnClickListener,  View.OnCreateContextMenuListener {

		    ImageView thumbnail = null;
		    private PhotoClickListener listener;

		    public PhotoViewHolder(View itemView, int thumbSize, PhotoClickListener listener) {
		        super(itemView);
		        this.listener = listener;
		        itemView.setOnClickListener(this);
		        
		        // The long-press menu is attached only when at least one of its actions is
		        // available.
		        if (Gallery173955.canSetWallpaper || Gallery173955.canShare) {
		        	itemView.setOnCreateContextMenuListener(this);
		        }
		        
		        thumbnail = itemView.findViewById(R.id.thumbnail);

		        // These LinearLayout params make the thumbnail thumbSize square. They assume the
		        // thumbnail's parent in index_grid_entry is a LinearLayout.
		        if (thumbnail != null) {
			        LinearLayout.LayoutParams params =
			                new LinearLayout.LayoutParams(thumbSize, thumbSize);
			        thumbnail.setLayoutParams(params);
		        }
		        
		    }
		    

		    @Override
		    public final void onClick(View v) {
		        if (listener != null) {
		            // During layout changes this can be RecyclerView.NO_POSITION (-1), which is
		            // passed to openPhoto unchanged.
		            final int position = getAdapterPosition();
		            listener.openPhoto(position);
		        }
		    }

			@Override
			public final void onCreateContextMenu(ContextMenu menu, View v,  ContextMenu.ContextMenuInfo menuInfo) {
				
				// The position is stored as each item's id, and the group ids 1 (wallpaper) and 3
				// (share) are decoded in onContextItemSelected.
				int position = getAdapterPosition();
				
				menu.setHeaderTitle(R.string.photo_context_menu_title);
		
				if (canSetWallpaper) {
					menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
				}
				
				if (canShare) {
					menu.add(3, position, 0, R.string.photo_context_menu_share);
				}
				
			}
	    }

	}
	
	/**
	 * One static instance is shared by every instance of this activity and consulted by
	 * isDrawerEnabled.
	 */
	private static MivorioActivity.DrawerSettings drawerSettings = new MivorioActivity.DrawerSettings();
	
	@Override
	protected void onStart() {
		super.onStart();

	}

	@Override
	protected void onStop() {
		super.onStop();

	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		
	}
	


	@Override
	public void onDestroy() {
	
		super.onDestroy();
		
		// Pairs with the registration in onCreate; the same receiver object must be passed.
		unregisterReceiver(wallpaperReceiver);
		
	}
	
	  
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

		// Callback function from requestPermissions
		switch (requestCode) {
		    // Resumes the stored wallpaper request only on a grant; a denial drops it without a
		    // message. The return keeps this code away from the base class.
		    case 2: {
		        // If request is cancelled, the result arrays are empty.
		        if (grantResults.length > 0
		            && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

		        	applyWallpaper(pendingPosition);

		        }
		        return;
		    }

		    default: 
		    	
		    	super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
		
	}
	
	private static String uniqueFileUri(final String filePath, String fileName, String suffix) {
		
	    String baseName = fileName;
	    fileName = baseName + suffix;
	    File file = new File(filePath, fileName);
	    
	    int number = 0;
	    while (file.exists()) {
	        number++;
	        fileName = baseName + number + suffix;
	        file = new File(filePath, fileName);
	    }
	    return "file://" + filePath + File.separator + fileName;
	}
	
	private Uri copyPhotoToPictures(final int position, boolean isWallpaper) {
		
		String assetFile = getPhotoPath(position);
		String suffix = ".jpg";
		String baseName = "image";
		Uri assetUri = null;
		Uri fileUri = null;
		if (assetFile != "") {
			assetUri = Uri.parse(assetFile);
		} else {
			return fileUri;
		}
		
		if (assetUri != null) {
			
			String lastPathSegment = assetUri.getLastPathSegment();
			suffix = lastPathSegment.substring(lastPathSegment.lastIndexOf("."));
			if (isWallpaper) {
				
				if (lastPathSegment != null && !"".equals(lastPathSegment)) {
					suffix = lastPathSegment.substring(lastPathSegment.lastIndexOf("."));
				} else {
					suffix = ".jpg";
				}
				baseName = "wallpaper";
				
			} else {
				
				if (lastPathSegment != null && !"".equals(lastPathSegment)) {
					baseName = lastPathSegment;
				} else {
					baseName = "image";
					suffix = ".jpg";
				}
				
			}
			
		} else {
			return null;
		}
		 
		File parentDir;
		// API levels from Froyo up use the public Pictures directory; older ones build the same
		// Pictures path from the external storage root. Both add the same app subfolder.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
			parentDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Cute Laura Wallpaper");
		} else {
			parentDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Cute Laura Wallpaper");
		}
		
		// Create if necessary
		if (!parentDir.exists()) {
			parentDir.mkdirs();
		}
		
		String uriString = parentDir.getAbsolutePath();
		if (uriString != null) {
			uriString = uniqueFileUri(uriString, baseName, suffix);
		}
		File file = null;
		
		if (uriString != null) {
			fileUri = Uri.parse(uriString);
			if(fileUri != null) {
				String path = fileUri.getPath();
				file = new File(path);
			}
			
		}
		if(file != null) {
			
			try {
				
				// openFd works only on assets stored uncompressed. On IOException the partial copy
				// is deleted and null is returned.
				copyAsset(getResources().getAssets().openFd(assetFile), file);
				// Asks the media scanner to index the new file so it appears in the media store;
				// the scan itself happens asynchronously.
				Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
				mediaScanIntent.setData(fileUri);
				sendBroadcast(mediaScanIntent);
				
				return fileUri;
				
			} catch (IOException e) {
				e.printStackTrace();
				file.delete();
				return null;
			}
			
		}
		
		return fileUri;

	}

	
	/**
	 * Copies in 8192-byte chunks until read returns -1. Errors are printed and rethrown, so
	 * copyPhotoToPictures can delete the partial file. Closing the buffered output is what flushes
	 * its last bytes to the file.
	 */
	private static void copyAsset(AssetFileDescriptor src, File dest) throws IOException {
		
        InputStream in = null;
        OutputStream out = null;
        
	    try {
	    	
	    	final int DEFAULT_BUFFER_SIZE = 8192;
	    	byte[] buffer = new byte[DEFAULT_BUFFER_SIZE];
	    	
	        in = new BufferedInputStream(src.createInputStream());
	        out = new BufferedOutputStream(new FileOutputStream(dest));

	        int n = 0;
	        while ((n = in.read(buffer)) != -1) {
	            out.write(buffer, 0, n);
	        }
	        
	    } catch (IOException ioex) {
	    	
	    	ioex.printStackTrace();
	    	throw ioex;
	    	
	    } finally {
	    	
	        try {
	            if (in != null) in.close();
	            if (out != null) out.close();
	        } catch (IOException ioex) {
	        	
		    	ioex.printStackTrace();
		    	throw ioex;
	        }
	    }
	}
	
}
