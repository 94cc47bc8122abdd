/*
 * Feeds a pinned-header list of items grouped by their parent sort. Each row shows an item's
 * picture and title, and the first row of each group also shows the sort title. The class is both
 * the adapter and the scroll listener, so every scroll asks PinnedHeaderListView to rebind its
 * header through bindHeader. setData and setSortWidth must be called before rows are built. Items
 * must arrive already grouped by parent id, because a section starts wherever the parent id
 * differs from the row above.
 */
package com.dalrator.sdk.ui.module.carselect;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalrator.sdk.config.AppConstants;
import com.dalrator.sdk.engine.EngineUtils;
import com.dalrator.sdk.engine.ResourceLookup;
import com.dalrator.sdk.model.ImageLoadParams;
import com.dalrator.sdk.ormdb.entities.CoreData.Item;
import com.dalrator.sdk.tools.imagecache.SpotliveImageView;
import com.dalrator.sdk.ui.module.fastorder.PinnedHeaderListView;

import java.util.Iterator;
import java.util.List;

/**
 * Rows are the items of every sort in sort order, each sort's title above its first row and pinned
 * at the top of the list. The icon column is the sort width, which stays in view beside the car list.
 */
class FastOrderAdapter extends BaseAdapter implements AbsListView.OnScrollListener,
		PinnedHeaderListView.HeaderAdapter {
	Context context;
	List sorts;
	List items;
	LinearLayout.LayoutParams iconParams;

	FastOrderAdapter(Context context) {
		this.context = context;
	}

	void setData(List sorts, List items) {
		this.sorts = sorts;
		this.items = items;
	}

	void setSortWidth(int width) {
		// Icons are three quarters as tall as they are wide, e.g. a width of 200 gives 200 x 150.
		iconParams = new LinearLayout.LayoutParams(width, width * 3 / 4);
	}

	/** Title of the sort the row at position belongs to. */
	String sortTitle(int position) {
		// Searches the sorts linearly on every call. An item whose parent id matches no sort gets
		// an empty title.
		Long parentId = ((Item) items.get(position)).getParentId();
		for (Iterator it = sorts.iterator(); it.hasNext();) {
			Item sort = (Item) it.next();
			if (sort.getItemId().equals(parentId)) {
				return sort.getTitle();
			}
		}
		return "";
	}

	boolean startsSection(int position) {
		// Row 0 always starts a section; a later row starts one when its parent id differs from
		// the row above. For example, parents A, A, B start sections at rows 0 and 2.
		return position == 0 || !((Item) items.get(position)).getParentId().equals(
				((Item) items.get(position - 1)).getParentId());
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, ResourceLookup.getResId("R.layout.fast_order_sort_item"), null);
			// The icon size is set only when a row is first inflated, so setSortWidth must already
			// have run; recycled rows keep the size they were given.
			convertView.findViewById(ResourceLookup.getResId("R.id.fast_order_sort_item_icon")).setLayoutParams(iconParams);
		}
		TextView section = (TextView) convertView.findViewById(ResourceLookup.getResId("R.id.fast_order_sort_title_text"));
		TextView name = (TextView) convertView.findViewById(ResourceLookup.getResId("R.id.fast_order_sort_item_name"));
		SpotliveImageView icon = (SpotliveImageView) convertView.findViewById(ResourceLookup.getResId("R.id.fast_order_sort_item_icon"));
		Item item = (Item) items.get(position);
		// Every row has a section title view, but it is hidden on all rows except a section's
		// first.
		section.setVisibility(startsSection(position) ? View.VISIBLE : View.GONE);
		section.setText(sortTitle(position));
		name.setText(item.getTitle());
		ImageLoadParams request = EngineUtils.buildImageParams(item.getItemId() + "", "0",
				AppConstants.thumbnailSize, "explorer", "0_0");
		// The image url is built from the item id and the item's time, and loadImage receives both
		// the item's own image and that url.
		String url = EngineUtils.buildImageUrl(null, item.getTime(), request);
		icon.loadImage(item.getImage(), url, request, null, AppConstants.defaultImageRes);
		return convertView;
	}

	public boolean bindHeader(View header, int position) {
		((TextView) header.findViewById(ResourceLookup.getResId("R.id.fast_order_sort_title_text")))
				.setText(sortTitle(position));
		// Returns true when the next row opens a new section, which lets the list push the pinned
		// title up. On the last row it returns false.
		return position + 1 < items.size() && startsSection(position + 1);
	}

	/**
	 * Each scroll repositions the pinned header for the first visible row. The view must be a
	 * PinnedHeaderListView, or the cast fails.
	 */
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		((PinnedHeaderListView) view).updateHeader(firstVisibleItem);
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
