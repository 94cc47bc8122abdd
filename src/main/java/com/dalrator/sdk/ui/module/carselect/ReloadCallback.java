/*
 * LoadTask callback that forwards onLoaded to ChooseCarLocalModule.reload, which rereads and
 * redraws the saved cars.
 */
package com.dalrator.sdk.ui.module.carselect;

import com.dalrator.sdk.tools.LoadTask;

class ReloadCallback implements LoadTask.Callback {
	final ChooseCarLocalModule module;

	ReloadCallback(final ChooseCarLocalModule module) {
		this.module = module;
	}

	@Override
	public void onLoaded() {
		module.reload();
	}
}
