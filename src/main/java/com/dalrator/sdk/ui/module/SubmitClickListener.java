/*
 * On click, the listener shows a loading dialog and starts SubmitTask with the star count and the
 * typed message. The task posts them to ratingUrl/<itemId>/add. Back on the main thread it saves
 * the returned content under that item in RatingStore and calls onSubmitSuccess, or calls
 * onSubmitFinish when the code is not 0. The static post helper also serves DeleteConfirmListener.
 */
package com.dalrator.sdk.ui.module;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;

import com.dalrator.sdk.config.AppConstants;
import com.dalrator.sdk.engine.EngineUtils;
import com.dalrator.sdk.engine.RatingStore;
import com.dalrator.sdk.engine.data.ApiResponse;
import com.dalrator.sdk.ui.view.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Consts;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;

/**
 * Sends the chosen stars and the typed text to the server. The answer holds the stored rating,
 * which is kept in RatingStore before the module reloads its list.
 */
class SubmitClickListener implements View.OnClickListener {

	final RatingModule outer;

	SubmitClickListener(RatingModule ratingModule) {
		this.outer = ratingModule;
	}

	@Override
	public void onClick(View v) {
		outer.dialog = new LoadingDialog(outer.getContext(), 0);
		outer.dialog.show();
		// The item id is taken at click time, so a later change of currentItem does not affect
		// this task; the int cast drops fractions, so 3.5 stars is sent as "3".
		new SubmitTask(outer.currentItem.getItemId()).execute(
				String.valueOf((int) outer.inputBar.getRating()),
				outer.messageInput.getText().toString());
	}

	/**
	 * Posts the form fields given as name, value pairs.
	 */
	static ApiResponse post(String url, Context context, String... fields) {
		HttpPost request = new HttpPost(url);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// Fields must come in name, value pairs: ("id", "9") gives one pair, and an odd count
		// makes fields[i + 1] run past the end.
		for (int i = 0; i < fields.length; i += 2)
			params.add(new BasicNameValuePair(fields[i], fields[i + 1]));
		// The form is encoded as UTF-8 before EngineUtils sends it.
		request.setEntity(new UrlEncodedFormEntity(params, Consts.UTF_8));
		return EngineUtils.executeRequest(request, context);
	}

	class SubmitTask extends AsyncTask<String, Void, ApiResponse> {

		final Long itemId;

		SubmitTask(Long itemId) {
			this.itemId = itemId;
		}

		@Override
		protected ApiResponse doInBackground(String... params) {
			// itemId 5 gives ratingUrl + "/5/add" with the fields rating and evaluation.
			return post(AppConstants.ratingUrl + "/" + itemId + "/add", outer.getContext(),
					"rating", params[0], "evaluation", params[1]);
		}

		@Override
		protected void onPostExecute(ApiResponse result) {
			if (result.getCode() == 0) {
				// The server's content is stored only when the code is 0.
				RatingStore.saveRatings(result.getContent(), itemId);
				outer.onSubmitSuccess();
			} else {
				outer.onSubmitFinish();
			}
		}
	}
}
