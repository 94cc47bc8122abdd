/*
 * Click handler for the header's rating view that shows a fixed toast through the owning module.
 */
package com.dalrator.sdk.ui.module.business;

import android.view.View;

class RatingClickListener implements View.OnClickListener {
	final BusinessDetailsModule owner;

	RatingClickListener(BusinessDetailsModule module) {
		owner = module;
	}

	@Override
	public void onClick(View v) {
		owner.showToast("暂未开通");
	}

}
