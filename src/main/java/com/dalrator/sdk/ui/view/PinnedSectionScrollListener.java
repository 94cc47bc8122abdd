/*
 * Drives the pinned section header of a PinnedSectionListView from scroll events. Each event is
 * first forwarded to the list's own scrollListener, if one is set. The first visible row then
 * decides whether the header is hidden or updated, and for which section.
 */
package com.dalrator.sdk.ui.view;

import android.widget.AbsListView;
import android.widget.ListAdapter;

class PinnedSectionScrollListener implements AbsListView.OnScrollListener {
	
	final PinnedSectionListView listView;
	
	PinnedSectionScrollListener(PinnedSectionListView listView) {
		this.listView = listView;
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (listView.scrollListener != null)
			listView.scrollListener.onScrollStateChanged(view, scrollState);
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		
		if (listView.scrollListener != null)
			listView.scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		
		// Nothing is pinned while there is no adapter or no visible row; the visibleItemCount
		// check also means getChildAt(0) below has a child to return.
		ListAdapter adapter = listView.getAdapter();
		if (adapter != null && visibleItemCount != 0)
			if (listView.isPinnedViewType(adapter, adapter.getItemViewType(firstVisibleItem))) {
				// The first row is itself a section header. If its top sits exactly at the top
				// padding, the real row already fills the header's place, so the floating copy is
				// hidden; otherwise it is partly scrolled off and pins itself.
				if (listView.getChildAt(0).getTop() == listView.getPaddingTop())
					listView.hideHeader();
				else
					listView.updateHeader(firstVisibleItem, firstVisibleItem, visibleItemCount);
			} else {
				// For an ordinary row, the header comes from the section that contains it; -1
				// means no section precedes it, so no header is shown.
				int section = listView.findSection(firstVisibleItem);
				if (section > -1)
					listView.updateHeader(section, firstVisibleItem, visibleItemCount);
				else
					listView.hideHeader();
			}
		
	}
}
