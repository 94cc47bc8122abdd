/*
 * Header click handler that opens the module's event item through the module's openItem.
 */
package com.dalrator.sdk.ui.module.business;

import android.view.View;

class HeadClickListener implements View.OnClickListener {
	final BusinessModule.ItemListAdapter adapter;

	HeadClickListener(BusinessModule.ItemListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view) {
		// It uses the owner's event and ignores the tapped row, so every header opens the same
		// item.
		adapter.owner.openItem(adapter.owner.engineEvent.getItemId(), adapter.owner.engineEvent.getItemType(), "", "", null);
	}
};
