/*
 * A SpotliveModule subclass with one constructor that simply hands the Context up.
 */
package com.dalrator.sdk.ui.module;

import android.content.Context;

import com.dalrator.sdk.ui.module.base.SpotliveModule;

public class MyPushModule extends SpotliveModule {

	public MyPushModule(Context context) {
		super(context);
	}
}
