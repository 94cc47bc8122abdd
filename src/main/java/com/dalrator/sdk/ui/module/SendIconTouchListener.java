/*
 * Opens the rating module's send panel when the finger lifts and the panel is hidden.
 */
package com.dalrator.sdk.ui.module;

import android.view.MotionEvent;
import android.view.View;

/**
 * The title bar's send icon: lifting the finger opens the send panel when it is closed.
 */
class SendIconTouchListener implements View.OnTouchListener {

	final RatingModule outer;

	SendIconTouchListener(RatingModule ratingModule) {
		this.outer = ratingModule;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP && outer.isPanelHidden())
			outer.showPanel();
		// Returning true claims the whole gesture, so the icon also receives the later move and up
		// events.
		return true;
	}
}
