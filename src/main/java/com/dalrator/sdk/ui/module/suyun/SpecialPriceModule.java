/*
 * Has no members of its own; the constructor hands the context up.
 */
package com.dalrator.sdk.ui.module.suyun;

import android.content.Context;

import com.dalrator.sdk.ui.module.base.SpotliveModule;

public class SpecialPriceModule extends SpotliveModule {

	public SpecialPriceModule(Context context) {
		super(context);
	}
}
