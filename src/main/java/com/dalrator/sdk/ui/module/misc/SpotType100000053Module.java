/*
 * A SpotliveModule subclass whose only member forwards the context.
 */
package com.dalrator.sdk.ui.module.misc;

import android.content.Context;

import com.dalrator.sdk.ui.module.base.SpotliveModule;

public class SpotType100000053Module extends SpotliveModule {

	public SpotType100000053Module(Context context) {
		super(context);
	}
}
