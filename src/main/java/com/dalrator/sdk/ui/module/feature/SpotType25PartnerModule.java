/*
 * Everything comes from SpotliveModule; this class only forwards the context.
 */
package com.dalrator.sdk.ui.module.feature;

import android.content.Context;

import com.dalrator.sdk.ui.module.base.SpotliveModule;

public class SpotType25PartnerModule extends SpotliveModule {

	public SpotType25PartnerModule(Context context) {
		super(context);
	}
}
