/*
 * A SpotliveModule subclass whose single constructor hands the Context straight to its parent.
 */
package com.dalrator.sdk.ui.module;

import android.content.Context;

import com.dalrator.sdk.ui.module.base.SpotliveModule;

public class ExperienceShowcaseModule extends SpotliveModule {

	public ExperienceShowcaseModule(Context context) {
		super(context);
	}
}
