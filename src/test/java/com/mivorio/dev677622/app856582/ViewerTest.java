/*
 * Robolectric tests of the photo viewer Gallery173955_Content. They cover the page it opens at,
 * swipes between pages through the activity's page callbacks, the captions menu item and its
 * survival across recreation, and the photo's context menu and Up navigation. Pages are reached
 * through the adapter's fragments entries, and their views are inspected by id.
 */
package com.mivorio.dev677622.app856582;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ViewerTest {

	/** Opens the viewer as a tap on the gallery does, at the given photo or with no extra. */
	static ActivityController<Gallery173955_Content> openViewer(Integer position) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Gallery173955_Content.class);
		// With a null position no extra is put, which tests the viewer's default of page zero.
		if (position != null) {
			intent.putExtra("index_position", position);
		}
		return Robolectric.buildActivity(Gallery173955_Content.class, intent).setup();
	}

	static View page(Gallery173955_Content viewer, int position) {
		// Goes from the adapter's fragment entry to its view, so the page must already have been
		// made.
		return viewer.photoAdapter.fragments.get(position).get().getView();
	}

	static String text(View page, int id) {
		return ((TextView) page.findViewById(id)).getText().toString();
	}

	static int captionVisibility(Gallery173955_Content viewer, int position) {
		return page(viewer, position).findViewById(R.id.caption_box).getVisibility();
	}

	static void swipe(ViewPager pager, float fromX, float toX) {
		long time = SystemClock.uptimeMillis();
		// A drag at y 100: one DOWN, ten MOVE steps 10 ms apart, and an UP at 110 ms.
		pager.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, fromX, 100, 0));
		for (int step = 1; step <= 10; step++) {
			// For example, from 300 to 20, step 1 is at 272 and step 10 reaches 20.
			float x = fromX + (toX - fromX) * step / 10;
			pager.dispatchTouchEvent(MotionEvent.obtain(time, time + step * 10, MotionEvent.ACTION_MOVE, x, 100, 0));
		}
		pager.dispatchTouchEvent(MotionEvent.obtain(time, time + 110, MotionEvent.ACTION_UP, toX, 100, 0));
		// Idling lets the pager's settling scroll and its page callbacks run.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void opensAtIndexPositionWithThatPhotoTitleAndCaptionOrAtPageZero() throws Exception {
		Gallery173955_Content viewer = openViewer(2).get();
		assertEquals("Gallery", viewer.getActionBar().getTitle());
		assertEquals(R.style.DetailOverrides_PinnedNoImage, viewer.getThemeResId());
		assertEquals(2, viewer.viewPager.getCurrentItem());
		View page = page(viewer, 2);
		assertEquals(viewer.getResources().getStringArray(R.array.Gallery173955_photo_titles)[2], text(page, R.id.title));
		assertEquals(viewer.getResources().getStringArray(R.array.Gallery173955_photo_captions)[2], text(page, R.id.caption));
		final ImageView photo = (ImageView) page.findViewById(R.id.photo);
		GalleryTest.await(() -> photo.getDrawable() != null);
		// Zero means the page's left edge matches the pager's scroll position, so the page sits
		// fully on screen.
		assertEquals(0, page.getLeft() - viewer.viewPager.getScrollX());

		assertEquals(0, openViewer(null).get().viewPager.getCurrentItem());
	}

	@Test
	public void swipesMoveToTheNextAndPreviousPageThroughThePageCallbacks() {
		final Gallery173955_Content viewer = openViewer(0).get();
		final List<String> calls = new ArrayList<String>();
		// Replaces the listener with one that records each callback and forwards it to the viewer,
		// so the order of calls can be checked.
		viewer.viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int state) {
				calls.add("state " + state);
				viewer.onPageScrollStateChanged(state);
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				calls.add("scrolled " + position + (positionOffset > 0 ? "+" : ""));
				viewer.onPageScrolled(position, positionOffset, positionOffsetPixels);
			}

			@Override
			public void onPageSelected(int position) {
				calls.add("selected " + position);
				viewer.onPageSelected(position);
			}
		});
		// Any non-null view will do; the check below is that selecting a page clears it.
		viewer.viewPager.currentView = viewer.viewPager;
		swipe(viewer.viewPager, 300, 20);
		assertEquals(1, viewer.viewPager.getCurrentItem());
		assertNull(viewer.viewPager.currentView);
		// The ViewPager scroll states are 1 dragging, 2 settling and 0 idle.
		assertEquals("state 1", calls.get(0));
		assertTrue(calls.contains("scrolled 0+"));
		assertEquals(List.of("state 2", "selected 1", "state 0"), calls.subList(calls.size() - 3, calls.size()));
		// The page after the new one exists too, because the pager makes it ahead of time.
		assertNotNull(viewer.photoAdapter.fragments.get(2).get());

		swipe(viewer.viewPager, 20, 300);
		assertEquals(0, viewer.viewPager.getCurrentItem());
		// The last call is state 0, so the selection is the call just before it.
		assertEquals("selected 0", calls.get(calls.size() - 2));
	}

	@Test
	public void captionsItemHidesAndShowsCaptionsOnLivePagesAndTheStateSurvivesRecreation() {
		ActivityController<Gallery173955_Content> controller = openViewer(1);
		Gallery173955_Content viewer = controller.get();
		Menu menu = shadowOf(viewer).getOptionsMenu();
		assertNotNull(menu.findItem(R.id.captions));
		assertNotNull(menu.findItem(R.id.set_as_wallpaper));
		assertNotNull(menu.findItem(R.id.share).getIcon());

		shadowOf(viewer).clickMenuItem(R.id.captions);
		// A second of looper time lets the caption fades finish and their end actions set GONE.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		for (int position = 0; position <= 2; position++) {
			// Every page held at the time takes the new state, not only the current page.
			assertEquals(View.GONE, captionVisibility(viewer, position));
		}

		// Recreation rebuilds the pages, so the hidden state has to come back from what was saved.
		viewer = controller.recreate().get();
		assertEquals(View.GONE, captionVisibility(viewer, 1));
		assertEquals(View.GONE, captionVisibility(viewer, 2));

		shadowOf(viewer).clickMenuItem(R.id.captions);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(View.VISIBLE, captionVisibility(viewer, 1));
		assertEquals(View.VISIBLE, captionVisibility(viewer, 2));
	}

	@Test
	public void longPressOnThePhotoOpensTheViewersContextMenuAndUpReturnsToTheGallery() {
		Gallery173955_Content viewer = openViewer(0).get();
		assertTrue(page(viewer, 0).findViewById(R.id.photo).performLongClick());
		AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("Photo", shadowOf(menu).getTitle());
		// The viewer's photo menu has two items.
		assertEquals(2, menu.getListView().getAdapter().getCount());

		assertTrue((viewer.getActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
		shadowOf(viewer).clickMenuItem(android.R.id.home);
		// Up finishes the viewer, and its parent activity resolves to the gallery.
		assertTrue(viewer.isFinishing());
		assertEquals(Gallery173955.class.getName(), viewer.getParentActivityIntent().getComponent().getClassName());
	}
}
