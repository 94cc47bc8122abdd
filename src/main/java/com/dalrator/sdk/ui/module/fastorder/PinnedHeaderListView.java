/*
 * A ListView that draws one extra header view over its top edge. updateHeader binds the header to
 * the given row, measures it at the list's width and lays it out, moving it up by the overlap when
 * the next section's first row reaches it. dispatchDraw then paints the header after the rows.
 * onLayout also calls updateHeader, so the header follows layout changes as well as scrolls.
 */
package com.dalrator.sdk.ui.module.fastorder;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * A list whose top row's section title stays pinned above the rows; the next section's first row
 * pushes it up. The adapter fills the pinned view and calls updateHeader as the list scrolls.
 */
public class PinnedHeaderListView extends ListView {
	public interface HeaderAdapter {
		/** Fills header for the row at position; true when the next row starts another section. */
		boolean bindHeader(View header, int position);
	}

	View header;
	boolean headerShown;

	public PinnedHeaderListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setPinnedHeaderView(View view) {
		header = view;
		requestLayout();
	}

	public void updateHeader(int position) {
		// No header is drawn without a header view, an adapter, or a row inside the count, as
		// happens with an empty list.
		headerShown = header != null && getAdapter() != null && position < getAdapter().getCount();
		if (!headerShown) {
			return;
		}
		boolean lastOfSection = ((HeaderAdapter) getAdapter()).bindHeader(header, position);
		header.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		int height = header.getMeasuredHeight();
		int top = 0;
		View first = getChildAt(0);
		// For example, with a 60 px header and the first row's bottom at 40, top becomes -20, so
		// the header slides up 20 px.
		if (lastOfSection && first != null && first.getBottom() < height) {
			top = first.getBottom() - height;
		}
		header.layout(0, top, getWidth(), top + height);
		invalidate();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		updateHeader(getFirstVisiblePosition());
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (headerShown) {
			canvas.save();
			canvas.translate(0, header.getTop());
			header.draw(canvas);
			canvas.restore();
		}
	}
}
