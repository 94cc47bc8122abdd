/*
 * A SpotliveModule subclass with nothing beyond its constructor forwarding the context.
 */
package com.dalrator.sdk.ui.module.suyun;

import android.content.Context;

import com.dalrator.sdk.ui.module.base.SpotliveModule;

public class ConfirmOrderModule extends SpotliveModule {

	public ConfirmOrderModule(Context context) {
		super(context);
	}
}
