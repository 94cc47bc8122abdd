/*
 * Pay module that only hands its context to the SpotliveModule base.
 */
package com.dalrator.sdk.pay;

import android.content.Context;

import com.dalrator.sdk.ui.module.base.SpotliveModule;

public class AlternatePayLoginModule extends SpotliveModule {

	public AlternatePayLoginModule(Context context) {
		super(context);
	}
}
