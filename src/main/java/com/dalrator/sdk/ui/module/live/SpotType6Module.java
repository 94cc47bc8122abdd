/*
 * Adds no fields or methods; the context goes straight to SpotliveModule.
 */
package com.dalrator.sdk.ui.module.live;

import android.content.Context;

import com.dalrator.sdk.ui.module.base.SpotliveModule;

public class SpotType6Module extends SpotliveModule {

	public SpotType6Module(Context context) {
		super(context);
	}
}
