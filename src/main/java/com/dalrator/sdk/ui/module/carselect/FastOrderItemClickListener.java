/*
 * Handler for taps on FastOrderModule's right-hand list. It reads the tapped Item from
 * module.selectedItems. Then it either saves the Item as a local CarEntry and closes the screen,
 * or opens it through EngineUtils.openItem.
 */
package com.dalrator.sdk.ui.module.carselect;

import android.view.View;
import android.widget.AdapterView;

import com.dalrator.myapp.ActivityStack;
import com.dalrator.sdk.engine.EngineUtils;
import com.dalrator.sdk.engine.SpotliveEngine;
import com.dalrator.sdk.ormdb.entities.CoreData.Item;
import com.dalrator.sdk.tools.AccessGuard;

class FastOrderItemClickListener implements AdapterView.OnItemClickListener {
	final FastOrderModule module;

	FastOrderItemClickListener(final FastOrderModule module) {
		this.module = module;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (AccessGuard.isClickAllowed()) {
			// position indexes selectedItems directly, since carList has no header views and
			// carAdapter is given this same list.
			Item item = (Item) module.selectedItems.get(position);

			// This app stores the chosen model locally instead of opening it
			if (SpotliveEngine.appSecret.equals("YOUR_APP_ID")) {
				// The car joins the chosen sort (its id, parent id and title as brand) with the
				// tapped item (its id and title as model).
				CarEntry car = new CarEntry();
				car.brandId = module.selectedSort.getItemId();
				car.parentId = module.selectedSort.getParentId();
				car.modelId = item.getItemId();
				car.modelName = item.getTitle();
				car.brandName = module.selectedSort.getTitle();
				car.updateTime = module.moduleItem.getTime();
				CarEntry.add(car,
						module.context);
				ActivityStack.popActivity();
				return;
			}

			EngineUtils.openItem(item.getItemId(),
					item.getParentId(), Integer.parseInt(item.getType()),
					item.getOption1(), item.getSpotLayout(),
					SpotliveEngine.nextUiPreferences, module.context);
		}
	}
}
