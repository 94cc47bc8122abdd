/*
 * Extends SpotliveModule; nothing is added beyond passing the Context to the parent.
 */
package com.dalrator.sdk.ui.module;

import android.content.Context;

import com.dalrator.sdk.ui.module.base.SpotliveModule;

public class SearchBoxModule extends SpotliveModule {

	public SearchBoxModule(Context context) {
		super(context);
	}
}
