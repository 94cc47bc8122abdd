/*
 * A SpotliveModule subclass whose constructor only passes the context up.
 */
package com.dalrator.sdk.ui.module.feature;

import android.content.Context;

import com.dalrator.sdk.ui.module.base.SpotliveModule;

public class SpotType25Layout2Module extends SpotliveModule {

	public SpotType25Layout2Module(Context context) {
		super(context);
	}
}
