/*
 * Back-view handler for FastOrderModule. It does nothing while AppConstants.navigationLocked is
 * set. Otherwise it slides a visible right-hand list out, and pops the current activity when that
 * list is hidden.
 */
package com.dalrator.sdk.ui.module.carselect;

import android.view.View;

import com.dalrator.myapp.ActivityStack;
import com.dalrator.sdk.config.AppConstants;
import com.dalrator.sdk.tools.AccessGuard;

class ListToggleClickListener implements View.OnClickListener {
	final FastOrderModule module;

	ListToggleClickListener(final FastOrderModule module) {
		this.module = module;
	}

	@Override
	public void onClick(View v) {
		if (AccessGuard.isClickAllowed()) {
			if (AppConstants.navigationLocked) {
				return;
			}
			if (View.VISIBLE == module.carList.getVisibility()) {
				module.hideCarList();
			} else {
				ActivityStack.popActivity();
			}
		}
	}
}
