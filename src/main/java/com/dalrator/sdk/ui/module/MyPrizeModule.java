/*
 * Extends SpotliveModule; the constructor forwards the Context and the class adds nothing else.
 */
package com.dalrator.sdk.ui.module;

import android.content.Context;

import com.dalrator.sdk.ui.module.base.SpotliveModule;

public class MyPrizeModule extends SpotliveModule {

	public MyPrizeModule(Context context) {
		super(context);
	}
}
