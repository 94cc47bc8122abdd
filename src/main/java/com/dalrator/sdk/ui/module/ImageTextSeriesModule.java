/*
 * A SpotliveModule subclass whose single constructor passes the Context up, adding no other code.
 */
package com.dalrator.sdk.ui.module;

import android.content.Context;

import com.dalrator.sdk.ui.module.base.SpotliveModule;

public class ImageTextSeriesModule extends SpotliveModule {

	public ImageTextSeriesModule(Context context) {
		super(context);
	}
}
