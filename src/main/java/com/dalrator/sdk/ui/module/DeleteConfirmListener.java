/*
 * On confirm, the listener shows a loading dialog in the module's dialog field and starts
 * DeleteTask. The task posts the rating id off the main thread, then updates RatingStore and
 * reloads the module on the main thread.
 */
package com.dalrator.sdk.ui.module;

import android.content.DialogInterface;
import android.os.AsyncTask;

import com.dalrator.sdk.config.AppConstants;
import com.dalrator.sdk.engine.RatingStore;
import com.dalrator.sdk.engine.data.ApiResponse;
import com.dalrator.sdk.ui.view.LoadingDialog;

/**
 * Deletes rating id of item vendorId on the server (which allows only its author) and, once the
 * server agrees, in RatingStore; then the module reloads its list.
 */
class DeleteConfirmListener implements DialogInterface.OnClickListener {

	final RatingModule module;
	final Long id;
	final Long vendorId;

	DeleteConfirmListener(RatingModule module, Long id, Long vendorId) {
		this.module = module;
		this.id = id;
		this.vendorId = vendorId;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// Stored on the module rather than here, so the module can reach the same dialog after the
		// task.
		module.dialog = new LoadingDialog(module.getContext(), 0);
		module.dialog.show();
		new DeleteTask().execute();
	}

	class DeleteTask extends AsyncTask<Object, Void, ApiResponse> {

		@Override
		protected ApiResponse doInBackground(Object... params) {
			// The path is ratingUrl/vendorId/delete, so vendorId 7 gives ratingUrl + "/7/delete",
			// and the rating id is sent as the form field "id".
			return SubmitClickListener.post(AppConstants.ratingUrl + "/" + vendorId + "/delete",
					module.getContext(), "id", String.valueOf(id));
		}

		@Override
		protected void onPostExecute(ApiResponse result) {
			// Only code 0 removes the rating locally, but the list reloads whatever the code.
			if (result.getCode() == 0)
				RatingStore.deleteRating(id);
			module.onRatingsChanged();
		}
	}
}
