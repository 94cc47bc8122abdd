/*
 * Click handler for pay buttons that shows a short toast built from the row position.
 */
package com.dalrator.sdk.ui.module.business;

import android.view.View;
import android.widget.Toast;

class ToastClickListener implements View.OnClickListener {
	final BusinessModule.ItemDetailAdapter adapter;
	private final int position;

	ToastClickListener(BusinessModule.ItemDetailAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		// The module's context is reached through the adapter's owner, and string concatenation
		// turns position 2 into the text "2".
		Toast.makeText(adapter.owner.context, "" + position, Toast.LENGTH_SHORT).show();
	}
}
