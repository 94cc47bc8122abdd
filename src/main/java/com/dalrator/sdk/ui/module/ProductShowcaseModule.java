/*
 * Extends SpotliveModule and adds nothing; its constructor just forwards the Context to the
 * parent.
 */
package com.dalrator.sdk.ui.module;

import android.content.Context;

import com.dalrator.sdk.ui.module.base.SpotliveModule;

public class ProductShowcaseModule extends SpotliveModule {

	public ProductShowcaseModule(Context context) {
		super(context);
	}
}
