/*
 * Gives every RecyclerView cell the same inset on all four sides. The inset is converted once from
 * dp to pixels for the screen's density.
 */
package com.mivorio.dev677622.app856582;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;

/** The given number of dp of space around each cell. */
final class SpacingItemDecoration extends RecyclerView.ItemDecoration {

	private final int spacing;

	SpacingItemDecoration(Context context, float spacingDp) {
		// For example, 1.2 dp at density 2 gives 2.4, which the cast truncates to 2 px.
		spacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, spacingDp, context.getResources().getDisplayMetrics());
	}

	@Override
	public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
		outRect.set(spacing, spacing, spacing, spacing);
	}
}
