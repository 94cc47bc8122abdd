/*
 * Pay module that only hands its context to the SpotliveModule base.
 */
package com.dalrator.sdk.pay;

import android.content.Context;

import com.dalrator.sdk.ui.module.base.SpotliveModule;

public class SpotType100000037Module extends SpotliveModule {

	public SpotType100000037Module(Context context) {
		super(context);
	}
}
