/*
 * Delete button for one row of ChooseCarLocalModule's list: when AccessGuard allows the click, it
 * passes that row's car to CarEntry.remove and then refreshes the owning module.
 */
package com.dalrator.sdk.ui.module.carselect;

import android.view.View;

import com.dalrator.sdk.tools.AccessGuard;

class DeleteCarClickListener implements View.OnClickListener {
	final ChooseCarLocalModule.LocalCarAdapter adapter;
	private final CarEntry car;

	DeleteCarClickListener(
			final ChooseCarLocalModule.LocalCarAdapter adapter,
			final CarEntry car) {
		this.adapter = adapter;
		this.car = car;
	}

	@Override
	public void onClick(View v) {
		if (AccessGuard.isClickAllowed()) {
			CarEntry.remove(car, adapter.context);
			adapter.outer.refresh();
		}
	}
}
