/*
 * Dismisses the dialog whichever button is pressed; the module argument is not kept.
 */
package com.dalrator.sdk.ui.module;

import android.content.DialogInterface;

/**
 * Closes the delete question and keeps the rating.
 */
class DeleteCancelListener implements DialogInterface.OnClickListener {

	DeleteCancelListener(RatingModule module) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
