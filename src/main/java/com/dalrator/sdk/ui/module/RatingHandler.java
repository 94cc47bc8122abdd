/*
 * Runs the module's queued UI updates. Message 1 clears the input, message 2 recomputes and shows
 * the average score, and any other code does nothing.
 */
package com.dalrator.sdk.ui.module;

import android.os.Handler;
import android.os.Message;

class RatingHandler extends Handler {

	final RatingModule outer;

	RatingHandler(RatingModule ratingModule) {
		this.outer = ratingModule;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			outer.resetInput();
			break;
		case 2:
			outer.refreshScore();
			break;
		}
		super.handleMessage(msg);
	}
}
