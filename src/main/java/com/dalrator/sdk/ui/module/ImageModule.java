/*
 * A SpotliveModule subclass with no behaviour of its own beyond forwarding the Context.
 */
package com.dalrator.sdk.ui.module;

import android.content.Context;

import com.dalrator.sdk.ui.module.base.SpotliveModule;

public class ImageModule extends SpotliveModule {

	public ImageModule(Context context) {
		super(context);
	}
}
