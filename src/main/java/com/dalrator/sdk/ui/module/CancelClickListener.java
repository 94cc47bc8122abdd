/*
 * Handles the cancel button for ShareGalleryModule: it closes the menu, cancels and clears any
 * pending or share task still running, then resets the module state.
 */
package com.dalrator.sdk.ui.module;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
	final ShareGalleryModule module;

	CancelClickListener(ShareGalleryModule module) {
		this.module = module;
	}

	@Override
	public void onClick(View v) {
		module.dismissMenu();
		// A field is nulled only after its task is cancelled here; a task that is already
		// cancelled stays referenced.
		if (module.pendingTask != null && !module.pendingTask.isCancelled()) {
			module.pendingTask.cancel(true);
			module.pendingTask = null;
		}
		if (module.shareTask != null && !module.shareTask.isCancelled()) {
			module.shareTask.cancel(true);
			module.shareTask = null;
		}
		module.resetState();
	}
}
