/*
 * Copies the message field's reported length into the panel's current-count label, so a length of
 * 37 shows as "37".
 */
package com.dalrator.sdk.ui.module;

import com.dalrator.sdk.ui.view.AyEditText;

class CountChangeListener implements AyEditText.LengthChangeListener {

	final RatingModule outer;

	CountChangeListener(RatingModule ratingModule) {
		this.outer = ratingModule;
	}

	@Override
	public void onLengthChanged(int count) {
		outer.currentCountText.setText(count + "");
	}
}
