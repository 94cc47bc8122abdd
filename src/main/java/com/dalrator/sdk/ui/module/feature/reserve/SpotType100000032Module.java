/*
 * A SpotliveModule subclass that adds nothing beyond its context-forwarding constructor.
 */
package com.dalrator.sdk.ui.module.feature.reserve;

import android.content.Context;

import com.dalrator.sdk.ui.module.base.SpotliveModule;

public class SpotType100000032Module extends SpotliveModule {

	public SpotType100000032Module(Context context) {
		super(context);
	}
}
