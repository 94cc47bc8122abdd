/*
 * Click handler for the header's navigation view that passes each click to the module's navigate
 * method.
 */
package com.dalrator.sdk.ui.module.business;

import android.view.View;

class NavigateClickListener implements View.OnClickListener {
	final BusinessDetailsModule owner;

	NavigateClickListener(BusinessDetailsModule module) {
		owner = module;
	}

	@Override
	public void onClick(View v) {
		owner.navigate();
	}
}
