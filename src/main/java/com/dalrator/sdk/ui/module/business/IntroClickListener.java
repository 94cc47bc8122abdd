/*
 * Click handler for the introduction view that shows a fixed toast through the owning module.
 */
package com.dalrator.sdk.ui.module.business;

import android.view.View;

class IntroClickListener implements View.OnClickListener {
	final BusinessDetailsModule owner;

	IntroClickListener(BusinessDetailsModule owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.showToast("暂未开通");
	}

}
