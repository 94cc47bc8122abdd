/*
 * Click handler for the rating panel's back icon: it hides the module's panel, but only when
 * AccessGuard.isClickAllowed() returns true.
 */
package com.dalrator.sdk.ui.module;

import android.view.View;

import com.dalrator.sdk.tools.AccessGuard;

class BackClickListener implements View.OnClickListener {

	final RatingModule outer;

	BackClickListener(RatingModule ratingModule) {
		this.outer = ratingModule;
	}

	@Override
	public void onClick(View v) {
		if (AccessGuard.isClickAllowed())
			outer.hidePanel();
	}
}
