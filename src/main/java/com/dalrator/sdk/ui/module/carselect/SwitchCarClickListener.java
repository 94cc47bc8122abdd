/*
 * Switch button for one row of ChooseCarLocalModule's list: when AccessGuard allows the click, it
 * passes that row's car to CarEntry.select, then refreshes the owning module.
 */
package com.dalrator.sdk.ui.module.carselect;

import android.view.View;

import com.dalrator.sdk.tools.AccessGuard;

class SwitchCarClickListener implements View.OnClickListener {
	final ChooseCarLocalModule.LocalCarAdapter adapter;
	private final CarEntry car;

	SwitchCarClickListener(
			final ChooseCarLocalModule.LocalCarAdapter adapter,
			final CarEntry car) {
		this.adapter = adapter;
		this.car = car;
	}

	@Override
	public void onClick(View v) {
		if (AccessGuard.isClickAllowed()) {
			CarEntry.select(car, adapter.context);
			adapter.outer.refresh();
		}
	}
}
