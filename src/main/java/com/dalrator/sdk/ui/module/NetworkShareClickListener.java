/*
 * Handles the share button for ShareGalleryModule, and acts only when AccessGuard allows it and no
 * share is running. After closing the menu, it either shows the already_sharing message when
 * appSecret equals expectedSecret, or cancels any pending task, starts a ShareTask of the module's
 * shareType and marks the module as sharing.
 */
package com.dalrator.sdk.ui.module;

import android.view.View;

import com.dalrator.sdk.engine.ResourceLookup;
import com.dalrator.sdk.engine.SpotliveEngine;
import com.dalrator.sdk.tools.AccessGuard;
import com.dalrator.sdk.ui.view.ErrorDialogHelper;

class NetworkShareClickListener implements View.OnClickListener {
	final ShareGalleryModule module;

	NetworkShareClickListener(ShareGalleryModule module) {
		this.module = module;
	}

	@Override
	public void onClick(View v) {
		if (AccessGuard.isAllowed()) {
			if (!module.sharing) {
				module.dismissMenu();
				if (SpotliveEngine.appSecret.equals(ShareGalleryModule.expectedSecret)) {
					new ErrorDialogHelper(module.context)
							.showMessage(
									null,
									module.getResources()
											.getString(
													ResourceLookup
															.getId("R.string.already_sharing")));
				} else {
					// The pending task is cancelled and cleared before the share task starts, so
					// the two are not left running together.
					if (module.pendingTask != null && !module.pendingTask.isCancelled()) {
						module.pendingTask.cancel(true);
						module.pendingTask = null;
					}
					module.shareTask = module.new ShareTask(module.context, ShareGalleryModule.shareType);
					module.shareTask.execute(new String[0]);
					// sharing is set after execute, so later clicks do nothing until the flag is
					// cleared.
					module.sharing = true;
				}
			}
		}
	}
}
