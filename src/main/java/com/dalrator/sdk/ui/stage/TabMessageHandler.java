/*
 * A main-thread Handler through which other code asks SpotliveTabBarRootActivity to switch tabs by
 * message.
 */
package com.dalrator.sdk.ui.stage;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** Message 1 selects the tab arg1. */
public class TabMessageHandler extends Handler {

	final SpotliveTabBarRootActivity activity;

	public TabMessageHandler(SpotliveTabBarRootActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Any other what value is ignored, and arg1 is passed on unchecked.
		if (msg.what == 1)
			activity.selectTab(msg.arg1);
	}
}
