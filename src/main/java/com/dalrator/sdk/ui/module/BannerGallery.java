/*
 * Keeps ShareGalleryModule's page indicators and finish button in step with the visible page. On
 * each page change it re-reads the page count from the indicator layout's child count and repaints
 * every dot.
 */
package com.dalrator.sdk.ui.module;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.dalrator.sdk.engine.ResourceLookup;
import com.dalrator.sdk.ui.view.FlingGallery;

class BannerGallery extends FlingGallery {
	final ShareGalleryModule module;

	BannerGallery(ShareGalleryModule module, Context context, int width) {
		super(context, width);
		this.module = module;
	}

	@Override
	protected void onPageChanged(int currentPage) {
		// The count is refreshed on every change, so the indicator layout needs one child per page
		// before paging starts.
		module.pageCount = module.indicatorLayout.getChildCount();
		if (ShareGalleryModule.showFinish) {
			// The finish button shows only on the last index, e.g. page 3 when there are 4
			// indicators, and only while showFinish is set.
			if (currentPage == module.pageCount - 1) {
				module.finishButton.setVisibility(View.VISIBLE);
			} else {
				module.finishButton.setVisibility(View.GONE);
			}
		}
		// Every indicator is repainted each time, so only the one at currentPage keeps the current
		// drawable; each child is cast to ImageView.
		for (int i = 0; i < module.pageCount; i++) {
			if (i == currentPage) {
				((ImageView) module.indicatorLayout.getChildAt(i))
						.setImageResource(ResourceLookup.getId("R.drawable.slide_current"));
			} else {
				((ImageView) module.indicatorLayout.getChildAt(i))
						.setImageResource(ResourceLookup.getId("R.drawable.slide_other"));
			}
		}
	}

}
