/*
 * A ListView that draws a separate copy of the current section row on top of its children. The
 * constructors install a PinnedSectionScrollListener, setAdapter registers a
 * PinnedSectionDataObserver, and a changed layout posts a PinnedSectionRefresher. The
 * package-private refreshHeader, updateHeader, hideHeader and findSection keep pinnedView,
 * pinnedPosition and pinnedOffset up to date, and dispatchDraw reads them.
 */
package com.dalrator.sdk.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A list whose adapter marks some view types as section rows. While scrolling, the row of the
 * current section stays drawn at the top, pushed up by the next section row as it arrives.
 */
public class PinnedSectionListView extends ListView {

	/** An adapter that says which view types are section rows. */
	public interface PinnedSectionAdapter extends ListAdapter {
		boolean isItemViewTypePinned(int viewType);
	}

	/** The listener set from outside; the pinning listener passes events on to it. */
	OnScrollListener scrollListener;
	private PinnedSectionDataObserver dataObserver = new PinnedSectionDataObserver(this);
	private View pinnedView;
	private int pinnedPosition = -1;
	private int pinnedOffset;

	public PinnedSectionListView(Context context) {
		super(context);
		// super is called so the pinning listener becomes the real one; the override below only
		// stores outside listeners, so nothing can replace it.
		super.setOnScrollListener(new PinnedSectionScrollListener(this));
	}

	public PinnedSectionListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		super.setOnScrollListener(new PinnedSectionScrollListener(this));
	}

	@Override
	public void setOnScrollListener(OnScrollListener listener) {
		scrollListener = listener;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		ListAdapter old = getAdapter();
		// Unregisters from the old adapter first so its changes stop reaching the header.
		if (old != null)
			old.unregisterDataSetObserver(dataObserver);
		if (adapter != null)
			adapter.registerDataSetObserver(dataObserver);
		super.setAdapter(adapter);
		// The old header came from the old adapter, so it is dropped.
		hideHeader();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// Posted so the header work runs after this layout pass, once the new width and children
		// are in place.
		if (changed)
			post(new PinnedSectionRefresher(this));
	}

	/** Rebuilds the header for the rows now shown. */
	void refreshHeader() {
		hideHeader();
		ListAdapter adapter = getAdapter();
		// With no adapter or no rows there is no header.
		if (adapter == null || getChildCount() == 0)
			return;
		int first = getFirstVisiblePosition();
		int section = findSection(first);
		// A result of -1 means there is no section row at or above the first visible row, so the
		// header stays hidden.
		if (section > -1)
			updateHeader(section, first, getChildCount());
	}

	void hideHeader() {
		pinnedView = null;
		pinnedPosition = -1;
		pinnedOffset = 0;
		invalidate();
	}

	/** Pins the row of section, pushed up by the next section row among the visible ones. */
	void updateHeader(int section, int firstVisible, int visibleCount) {
		ListAdapter adapter = getAdapter();
		// A new header view is built only when the section changes; while scrolling within one
		// section, only the offset is recomputed.
		if (pinnedView == null || pinnedPosition != section) {
			// This is a fresh view, not the list's recycled row, so drawing it never disturbs the
			// real row.
			View view = adapter.getView(section, null, this);
			ViewGroup.LayoutParams lp = view.getLayoutParams();
			// A fixed positive layout height is honoured; otherwise the row takes its natural
			// height. The width always equals the list's inner width.
			int heightSpec = lp != null && lp.height > 0 ? MeasureSpec.makeMeasureSpec(lp.height,
					MeasureSpec.EXACTLY) : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
			view.measure(MeasureSpec.makeMeasureSpec(getWidth() - getPaddingLeft() - getPaddingRight(),
					MeasureSpec.EXACTLY), heightSpec);
			// Laid out at 0,0 because dispatchDraw moves the canvas to the header's position.
			view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
			pinnedView = view;
			pinnedPosition = section;
		}
		pinnedOffset = 0;
		int bottom = getPaddingTop() + pinnedView.getHeight();
		// Only the first section row after firstVisible matters: if its top is above the header's
		// bottom, the header shifts up by the overlap. For example, with paddingTop 0, a header 40
		// px high and the next section's top at 25, pinnedOffset is -15, so the header is drawn 15
		// px higher.
		for (int i = firstVisible + 1; i < firstVisible + visibleCount && i < adapter.getCount(); i++) {
			if (isPinnedViewType(adapter, adapter.getItemViewType(i))) {
				View next = getChildAt(i - firstVisible);
				if (next != null && next.getTop() < bottom)
					pinnedOffset = next.getTop() - bottom;
				break;
			}
		}
		invalidate();
	}

	/** The nearest section row at or before position, or -1. */
	int findSection(int position) {
		ListAdapter adapter = getAdapter();
		// Starts at position, clamped to the last row, and walks back. For example, with sections
		// at 0 and 5, position 3 gives 0; an empty adapter skips the loop.
		for (int i = Math.min(position, adapter.getCount() - 1); i >= 0; i--) {
			if (isPinnedViewType(adapter, adapter.getItemViewType(i)))
				return i;
		}
		return -1;
	}

	boolean isPinnedViewType(ListAdapter adapter, int viewType) {
		// Adapters that do not implement PinnedSectionAdapter never pin anything.
		return adapter instanceof PinnedSectionAdapter
				&& ((PinnedSectionAdapter) adapter).isItemViewTypePinned(viewType);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// Drawn after the children so the header covers the rows beneath it.
		super.dispatchDraw(canvas);
		if (pinnedView != null) {
			// save and restore keep the translation from affecting later drawing.
			canvas.save();
			canvas.translate(getPaddingLeft(), getPaddingTop() + pinnedOffset);
			pinnedView.draw(canvas);
			canvas.restore();
		}
	}
}
