/*
 * Handler for FastOrderModule's left list. The tapped entry of allItems becomes selectedSort, and
 * its children become the new selectedItems. That list goes to carAdapter before the right-hand
 * list is shown.
 */
package com.dalrator.sdk.ui.module.carselect;

import android.view.View;
import android.widget.AdapterView;

import com.dalrator.sdk.engine.EngineUtils;
import com.dalrator.sdk.ormdb.entities.CoreData.Item;

class SortItemClickListener implements AdapterView.OnItemClickListener {
	final FastOrderModule module;

	SortItemClickListener(final FastOrderModule module) {
		this.module = module;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		module.selectedSort = (Item) module.allItems.get(position);
		module.selectedItems = EngineUtils.getChildItems(module.selectedSort
				.getItemId(), 0, 1);
		module.carAdapter.setItems(module.selectedItems);
		module.carAdapter.notifyDataSetChanged();
		module.showCarList();
	}
}
