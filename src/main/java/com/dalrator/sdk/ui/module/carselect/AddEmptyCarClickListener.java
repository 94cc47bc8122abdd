/*
 * Opens the module's actionItem the same way AddCarClickListener does. ChooseCarLocalModule
 * attaches it to the no-car prompt, so tapping that prompt has the same effect as the add button.
 */
package com.dalrator.sdk.ui.module.carselect;

import android.view.View;

import com.dalrator.sdk.engine.EngineUtils;
import com.dalrator.sdk.engine.SpotliveEngine;
import com.dalrator.sdk.tools.AccessGuard;

class AddEmptyCarClickListener implements View.OnClickListener {
	final ChooseCarLocalModule module;

	AddEmptyCarClickListener(final ChooseCarLocalModule module) {
		this.module = module;
	}

	@Override
	public void onClick(View v) {
		if (AccessGuard.isClickAllowed()) {
			EngineUtils.openItem(module.actionItem.getItemId(),
					module.actionItem.getParentId(), Integer.parseInt(module.actionItem
							.getType()), module.actionItem.getOption1(),
					module.actionItem.getSpotLayout(),
					SpotliveEngine.nextUiPreferences, module.context);
		}
	}
}
