/*
 * Pay module that only forwards its context to the SpotliveModule base.
 */
package com.dalrator.sdk.pay;

import android.content.Context;

import com.dalrator.sdk.ui.module.base.SpotliveModule;

public class ChooseCarModule extends SpotliveModule {

	public ChooseCarModule(Context context) {
		super(context);
	}
}
