// Stands in for the support library's ViewPager: shows one page at a time, keeps the pages beside
// it ready, and moves to the next or previous page on a horizontal swipe.
package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

public class ViewPager extends ViewGroup {

	public interface OnPageChangeListener {
		void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

		void onPageSelected(int position);

		void onPageScrollStateChanged(int state);
	}

	public static final int SCROLL_STATE_IDLE = 0;
	public static final int SCROLL_STATE_DRAGGING = 1;
	public static final int SCROLL_STATE_SETTLING = 2;

	private final SparseArray<Object> items = new SparseArray<Object>();
	private final int touchSlop;
	private PagerAdapter adapter;
	private OnPageChangeListener listener;
	private int currentItem;
	private int pageMargin;
	private float downX;
	private boolean dragging;

	public ViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setAdapter(PagerAdapter adapter) {
		this.adapter = adapter;
		currentItem = 0;
		populate();
	}

	public void setOnPageChangeListener(OnPageChangeListener listener) {
		this.listener = listener;
	}

	public void setPageMargin(int pageMargin) {
		this.pageMargin = pageMargin;
		requestLayout();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * The smoothScroll argument is ignored here, so the page jumps at once through populate's
	 * scrollTo, whereas the library animates the move when smoothScroll is true.
	 */
	public void setCurrentItem(int item, boolean smoothScroll) {
		// With no adapter set this throws a NullPointerException, while the library's ViewPager
		// returns with no change when there is no adapter or it is empty.
		item = Math.max(0, Math.min(item, adapter.getCount() - 1));
		boolean changed = item != currentItem;
		currentItem = item;
		populate();
		if (changed && listener != null) {
			listener.onPageSelected(item);
		}
	}

	/** Keeps the pages from one before to one after the current page, and lets the others go. */
	private void populate() {
		for (int i = items.size() - 1; i >= 0; i--) {
			if (Math.abs(items.keyAt(i) - currentItem) > 1) {
				adapter.destroyItem(this, items.keyAt(i), items.valueAt(i));
				items.removeAt(i);
			}
		}
		for (int position = Math.max(0, currentItem - 1); position <= Math.min(currentItem + 1, adapter.getCount() - 1); position++) {
			if (items.get(position) == null) {
				items.put(position, adapter.instantiateItem(this, position));
			}
		}
		scrollTo(currentItem * pageWidth(), 0);
		requestLayout();
	}

	private int pageWidth() {
		return getWidth() + pageMargin;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
		int childWidth = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
		int childHeight = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(childWidth, childHeight);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.layout(0, 0, 0, 0);
			for (int j = 0; j < items.size(); j++) {
				if (adapter.isViewFromObject(child, items.valueAt(j))) {
					int left = items.keyAt(j) * pageWidth();
					child.layout(left, 0, left + r - l, b - t);
				}
			}
		}
		if (!dragging) {
			scrollTo(currentItem * pageWidth(), 0);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		return track(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		track(event);
		return true;
	}

	private boolean track(MotionEvent event) {
		float x = event.getX();
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN :
				downX = x;
				dragging = false;
				break;
			case MotionEvent.ACTION_MOVE :
				if (!dragging && Math.abs(x - downX) > touchSlop) {
					dragging = true;
					getParent().requestDisallowInterceptTouchEvent(true);
					scrollStateChanged(SCROLL_STATE_DRAGGING);
				}
				if (dragging) {
					int last = (adapter.getCount() - 1) * pageWidth();
					int scrollX = Math.max(0, Math.min(last, currentItem * pageWidth() + (int) (downX - x)));
					scrollTo(scrollX, 0);
					if (listener != null) {
						int offsetPixels = scrollX % pageWidth();
						listener.onPageScrolled(scrollX / pageWidth(), offsetPixels / (float) pageWidth(), offsetPixels);
					}
				}
				break;
			case MotionEvent.ACTION_UP :
			case MotionEvent.ACTION_CANCEL :
				if (dragging) {
					// A swipe over a third of the page moves to the page it reveals.
					float moved = downX - x;
					// Only the distance moved decides the step here; unlike the library, the speed
					// of a fling is not counted, so a quick short swipe stays on the same page.
					int step = Math.abs(moved) > getWidth() / 3f ? (int) Math.signum(moved) : 0;
					dragging = false;
					scrollStateChanged(SCROLL_STATE_SETTLING);
					setCurrentItem(currentItem + step, true);
					scrollStateChanged(SCROLL_STATE_IDLE);
					return true;
				}
				break;
		}
		return dragging;
	}

	private void scrollStateChanged(int state) {
		if (listener != null) {
			listener.onPageScrollStateChanged(state);
		}
	}
}
