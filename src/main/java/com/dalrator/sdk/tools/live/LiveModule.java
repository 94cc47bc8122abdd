/*
 * A module with only the base title bar, content area and behaviour.
 */
package com.dalrator.sdk.tools.live;

import android.content.Context;

import com.dalrator.sdk.ui.module.base.SpotliveModule;

public class LiveModule extends SpotliveModule {

	public LiveModule(Context context) {
		super(context);
	}
}
