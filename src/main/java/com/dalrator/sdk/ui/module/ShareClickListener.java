/*
 * Follows the same flow as NetworkShareClickListener but without the AccessGuard check. If not
 * already sharing, it closes the menu, then either shows the already_sharing message when
 * appSecret equals expectedSecret, or cancels any pending task and starts a ShareTask of the
 * module's shareType.
 */
package com.dalrator.sdk.ui.module;

import android.view.View;

import com.dalrator.sdk.engine.ResourceLookup;
import com.dalrator.sdk.engine.SpotliveEngine;
import com.dalrator.sdk.ui.view.ErrorDialogHelper;

class ShareClickListener implements View.OnClickListener {
	final ShareGalleryModule module;

	ShareClickListener(ShareGalleryModule module) {
		this.module = module;
	}

	@Override
	public void onClick(View v) {
		if (!module.sharing) {
			module.dismissMenu();
			if (SpotliveEngine.appSecret.equals(ShareGalleryModule.expectedSecret)) {
				new ErrorDialogHelper(module.context)
						.showMessage(
								null,
								module.getResources().getString(
										ResourceLookup.getId("R.string.already_sharing")));
			} else {
				if (module.pendingTask != null && !module.pendingTask.isCancelled()) {
					module.pendingTask.cancel(true);
					module.pendingTask = null;
				}
				module.shareTask = module.new ShareTask(module.context, ShareGalleryModule.shareType);
				module.shareTask.execute(new String[0]);
				// Once set, the sharing flag stops further clicks from starting a second
				// ShareTask.
				module.sharing = true;
			}
		}
	}
}
