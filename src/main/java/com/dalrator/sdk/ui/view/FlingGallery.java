/*
 * A FrameLayout that holds exactly one child, the adapter view for currentPage, and swaps it for a
 * fresh adapter view on each page change. Touches go to a GestureDetector whose fling callback
 * calls showPage, which checks bounds, slides the new view in and fires onPageChanged.
 */
package com.dalrator.sdk.ui.view;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.Adapter;
import android.widget.FrameLayout;

/**
 * Shows one page of its adapter at a time, width pixels wide; a sideways fling moves one page.
 */
public class FlingGallery extends FrameLayout {

	private int width;
	private Adapter adapter;
	private int currentPage;
	private GestureDetector detector;

	public FlingGallery(Context context, int width) {
		super(context);
		this.width = width;
		detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			// Returning true on down is what lets the detector see the rest of the gesture and
			// report the fling.
			public boolean onDown(MotionEvent e) {
				return true;
			}

			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				if (Math.abs(velocityX) <= Math.abs(velocityY))
					return false;
				// A leftward fling (negative velocityX) goes to the next page; flings past either
				// end are dropped by showPage.
				showPage(velocityX < 0 ? currentPage + 1 : currentPage - 1);
				return true;
			}
		});
	}

	public void setAdapter(Adapter adapter) {
		this.adapter = adapter;
		currentPage = 0;
		removeAllViews();
		// adapter must not be null here; an empty adapter leaves the gallery blank.
		if (adapter.getCount() > 0)
			showPage(0);
	}

	/** Slides to page, when there is such a page. */
	public void showPage(int page) {
		if (adapter == null || page < 0 || page >= adapter.getCount())
			return;
		View view = adapter.getView(page, null, this);
		if (getChildCount() > 0) {
			// Only moves between pages slide in: forward starts width pixels to the right and back
			// starts width to the left. For example, with width 480 going from page 2 to page 3,
			// the view slides in from x=480 over 300 ms. The first page appears without animation.
			TranslateAnimation slide = new TranslateAnimation(page > currentPage ? width : -width, 0, 0, 0);
			slide.setDuration(300);
			view.startAnimation(slide);
		}
		// The old page is removed at once, and only the new one animates.
		removeAllViews();
		addView(view, new LayoutParams(width, LayoutParams.MATCH_PARENT));
		currentPage = page;
		onPageChanged(page);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return detector.onTouchEvent(event);
	}

	/** Called when a page is shown. */
	protected void onPageChanged(int currentPage) {
	}
}
