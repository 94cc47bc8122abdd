/*
 * Triggers a further load when the list stops scrolling with its load-more footer in view, and
 * tracks the last visible row while it scrolls.
 */
package com.dalrator.sdk.ui.module;

import android.view.View;
import android.widget.AbsListView;

class RatingScrollListener implements AbsListView.OnScrollListener {

	final RatingModule outer;

	RatingScrollListener(RatingModule ratingModule) {
		this.outer = ratingModule;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Equality means the footer row is visible, so a further load starts.
		if ((outer.lastVisiblePosition == outer.adapter.getCount())
				&& (scrollState == SCROLL_STATE_IDLE)) {
			outer.loadMoreLayout.setVisibility(View.VISIBLE);
			// A new RatingLoadTask replaces the module's loadTask reference.
			outer.loadTask = outer.new RatingLoadTask(outer.currentItem);
			outer.loadTask.execute(new String[0]);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

		// Subtracting 2 accounts for the header and footer rows. With 5 ratings there are 7 rows,
		// and rows 0 to 6 on screen give 0 + 7 - 2 = 5, which equals getCount().
		outer.lastVisiblePosition = (firstVisibleItem + visibleItemCount - 2);
	}
}
