/*
 * Only the constructor is declared, and it hands the context to SpotliveModule.
 */
package com.dalrator.sdk.ui.module.live;

import android.content.Context;

import com.dalrator.sdk.ui.module.base.SpotliveModule;

public class LiveThemeModule extends SpotliveModule {

	public LiveThemeModule(Context context) {
		super(context);
	}
}
