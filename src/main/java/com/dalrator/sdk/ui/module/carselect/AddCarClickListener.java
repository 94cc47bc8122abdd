/*
 * Click handler for the add button of ChooseCarLocalModule: when AccessGuard.isClickAllowed()
 * passes, it opens the module's actionItem through EngineUtils.openItem, with the engine's
 * nextUiPreferences.
 */
package com.dalrator.sdk.ui.module.carselect;

import android.view.View;

import com.dalrator.sdk.engine.EngineUtils;
import com.dalrator.sdk.engine.SpotliveEngine;
import com.dalrator.sdk.tools.AccessGuard;

class AddCarClickListener implements View.OnClickListener {
	final ChooseCarLocalModule module;

	AddCarClickListener(final ChooseCarLocalModule module) {
		this.module = module;
	}

	@Override
	public void onClick(View v) {
		if (AccessGuard.isClickAllowed()) {
			// Integer.parseInt throws NumberFormatException if the item's type is not a decimal
			// integer.
			EngineUtils.openItem(module.actionItem.getItemId(),
					module.actionItem.getParentId(), Integer.parseInt(module.actionItem
							.getType()), module.actionItem.getOption1(),
					module.actionItem.getSpotLayout(),
					SpotliveEngine.nextUiPreferences, module.context);
		}
	}
}
