// Stands in for the support library's RecyclerView: a framework GridView that shows every item of
// the adapter in the layout manager's columns, each padded by the item decoration, and scrolls.
package android.support.v7.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;

public class RecyclerView extends GridView {

	public abstract static class Adapter {

		public abstract int getItemCount();

		public abstract ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

		public abstract void onBindViewHolder(ViewHolder holder, int position);
	}

	public abstract static class ViewHolder {

		public final View itemView;
		int position = -1;

		public ViewHolder(View itemView) {
			this.itemView = itemView;
		}

		public final int getAdapterPosition() {
			return position;
		}
	}

	public abstract static class LayoutManager {

		abstract int getSpanCount();
	}

	public abstract static class ItemDecoration {

		public abstract void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent);
	}

	private ItemDecoration itemDecoration;

	public RecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setHasFixedSize(boolean hasFixedSize) {
	}

	public void setLayoutManager(LayoutManager layoutManager) {
		setNumColumns(layoutManager.getSpanCount());
	}

	/**
	 * Each call replaces the previous decoration, whereas the library keeps and applies every
	 * decoration added.
	 */
	public void addItemDecoration(ItemDecoration itemDecoration) {
		this.itemDecoration = itemDecoration;
	}

	public void setAdapter(final Adapter adapter) {
		setAdapter(new BaseAdapter() {

			@Override
			public int getCount() {
				return adapter.getItemCount();
			}

			@Override
			public Object getItem(int position) {
				return null;
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				ViewHolder holder = convertView == null ? adapter.onCreateViewHolder(parent, 0) : (ViewHolder) convertView.getTag();
				holder.itemView.setTag(holder);
				holder.position = position;
				adapter.onBindViewHolder(holder, position);
				if (itemDecoration != null) {
					Rect offsets = new Rect();
					itemDecoration.getItemOffsets(offsets, position, RecyclerView.this);
					// The offsets become the item view's padding and replace its own, while the
					// library leaves the padding alone and places the offsets around the view.
					holder.itemView.setPadding(offsets.left, offsets.top, offsets.right, offsets.bottom);
				}
				return holder.itemView;
			}
		});
	}
}
