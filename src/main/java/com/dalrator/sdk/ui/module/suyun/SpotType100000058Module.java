/*
 * Everything comes from SpotliveModule; this class only passes the context on.
 */
package com.dalrator.sdk.ui.module.suyun;

import android.content.Context;

import com.dalrator.sdk.ui.module.base.SpotliveModule;

public class SpotType100000058Module extends SpotliveModule {

	public SpotType100000058Module(Context context) {
		super(context);
	}
}
