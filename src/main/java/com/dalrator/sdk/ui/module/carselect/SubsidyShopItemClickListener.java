/*
 * Stores the tapped shop in SubsidyShopModule's static selectedShop and closes the screen.
 */
package com.dalrator.sdk.ui.module.carselect;

import android.view.View;
import android.widget.AdapterView;

import com.dalrator.myapp.ActivityStack;

class SubsidyShopItemClickListener implements AdapterView.OnItemClickListener {
	final SubsidyShopModule module;

	SubsidyShopItemClickListener(final SubsidyShopModule module) {
		this.module = module;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Positions count the list's header views: with one header, the first shop arrives as 1
		// and maps to index 0.
		position -= module.refreshListView.getHeaderViewsCount();
		module.selectedShop = (ShopInfo) module.shops.get(position);
		ActivityStack.popActivity();
	}
}
