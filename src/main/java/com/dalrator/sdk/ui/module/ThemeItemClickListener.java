/*
 * Handles row clicks for ThemeBigtripModule, acting only when AccessGuard allows it. Each position
 * is shifted by the list's header count to index the data. When appSecret equals the fixed string
 * checked below, the row selects a vehicle tariff into FreightPricing's static fields and opens
 * item 100000055. Otherwise the row's Item from module.items is stored as selectedItem and opened
 * with its own id, parent, type, option and layout.
 */
package com.dalrator.sdk.ui.module;

import android.view.View;
import android.widget.AdapterView;

import com.dalrator.sdk.engine.EngineUtils;
import com.dalrator.sdk.engine.SpotliveEngine;
import com.dalrator.sdk.ormdb.entities.CoreData.Item;
import com.dalrator.sdk.tools.AccessGuard;
import com.dalrator.sdk.ui.module.suyun.FreightPricing;

class ThemeItemClickListener implements AdapterView.OnItemClickListener {
	final ThemeBigtripModule module;

	ThemeItemClickListener(ThemeBigtripModule module) {
		this.module = module;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (AccessGuard.isAllowed()) {
			int headerCount = module.listView.getHeaderViewsCount();
			// Removes the header rows from the position, e.g. position 3 with one header view is
			// data row 2.
			int truePosition = position - headerCount;
			if (SpotliveEngine.appSecret.equals("YOUR_APP_ID")) {
				// Pick the vehicle pricing for the selected row
				switch (truePosition) {
				// Rows 0 to 4 each write the same four static fields: base price, a base distance
				// of 5, a per-km rate and a vehicle label.
				case 0:
					FreightPricing.basePrice = 35;
					FreightPricing.baseDistance = 5;
					FreightPricing.pricePerKm = 3;
					FreightPricing.vehicleName = "(小型面包)";
					break;
				case 1:
					FreightPricing.basePrice = 55;
					FreightPricing.baseDistance = 5;
					FreightPricing.pricePerKm = 4;
					FreightPricing.vehicleName = "(平板运输)";
					break;
				case 2:
					FreightPricing.basePrice = 58;
					FreightPricing.baseDistance = 5;
					FreightPricing.pricePerKm = 4;
					FreightPricing.vehicleName = "(高栏轻卡)";
					break;
				case 3:
					FreightPricing.basePrice = 93;
					FreightPricing.baseDistance = 5;
					FreightPricing.pricePerKm = 5;
					FreightPricing.vehicleName = "(厢车)";
					break;
				case 4:
					FreightPricing.basePrice = 100;
					FreightPricing.baseDistance = 5;
					FreightPricing.pricePerKm = 5.5;
					FreightPricing.vehicleName = "(飞翼卡车)";
					break;

				// Any other row, including a negative position from a header click, gets the row 0
				// prices.
				default:
					FreightPricing.basePrice = 35;
					FreightPricing.baseDistance = 5;
					FreightPricing.pricePerKm = 3;
					FreightPricing.vehicleName = "小型面包";
					break;
				}
				// Opens through the engine helper, with 100000055 passed as a number along with
				// the preference store, not through the module's own openItem.
				EngineUtils.openItem(null, null, 100000055, "",
						null, SpotliveEngine.nextUiPreferences, module.context);
			} else {
				// The row's entry is cast to Item and kept on the module as selectedItem before
				// its fields are passed to openItem.
				module.selectedItem = (Item) module.items.get(truePosition);
				module.openItem(module.selectedItem.getItemId(), module.selectedItem.getParentId(),
						module.selectedItem.getType(), module.selectedItem.getOption1(), module.selectedItem.getSpotLayout());
			}
		}
	}
}
