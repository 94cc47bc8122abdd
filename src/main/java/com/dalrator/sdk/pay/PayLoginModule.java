/*
 * Pay module that only passes its context to the SpotliveModule base.
 */
package com.dalrator.sdk.pay;

import android.content.Context;

import com.dalrator.sdk.ui.module.base.SpotliveModule;

public class PayLoginModule extends SpotliveModule {

	public PayLoginModule(Context context) {
		super(context);
	}
}
