/*
 * A SpotliveModule subclass with no behaviour of its own besides forwarding the Context.
 */
package com.dalrator.sdk.ui.module;

import android.content.Context;

import com.dalrator.sdk.ui.module.base.SpotliveModule;

public class UserRegisterModule extends SpotliveModule {

	public UserRegisterModule(Context context) {
		super(context);
	}
}
