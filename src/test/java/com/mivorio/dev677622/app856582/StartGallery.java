/*
 * Launches whichever activity the manifest names as the launcher and gives images about a second
 * to load. It then renders the decor view to a PNG and prints the view tree, one line per visible
 * view, with its size and its text or image state. It asserts nothing, so it only fails when
 * launching, drawing or writing fails.
 */
package com.mivorio.dev677622.app856582;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The host's part of a start: launches the manifest's launcher activity, draws its window to
 * target/screen.png and prints what the screen shows. Run it with `mvn -q test -Dtest=StartGallery`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartGallery {

	@Test
	public void start() throws Exception {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		// The class is looked up by name, so the test follows whatever the manifest declares.
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
		// 50 rounds of 20 ms give background image decodes about a second to post their results.
		for (int i = 0; i < 50; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		View screen = activity.getWindow().getDecorView();
		// The bitmap has the decor view's laid-out size; a zero width or height makes createBitmap
		// throw.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		// The path is relative to the working directory, so the target folder must already exist
		// there or opening the stream throws.
		File png = new File("target/screen.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println(activity.getClass().getSimpleName() + " \"" + activity.getTitle() + "\", drawn to " + png.getAbsolutePath());
		print(screen, "");
	}

	private static void print(View view, String indent) {
		// A view that is not VISIBLE is skipped together with all its children.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		String shows = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\""
				: view instanceof ImageView ? (((ImageView) view).getDrawable() == null ? " (empty)" : " (image)") : "";
		System.out.println(indent + view.getClass().getSimpleName() + " " + view.getWidth() + "x" + view.getHeight() + shows);
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
			}
		}
	}
}
