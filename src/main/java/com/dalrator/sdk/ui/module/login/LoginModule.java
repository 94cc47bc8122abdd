/*
 * Holds no logic of its own; the constructor passes the context up.
 */
package com.dalrator.sdk.ui.module.login;

import android.content.Context;

import com.dalrator.sdk.ui.module.base.SpotliveModule;

public class LoginModule extends SpotliveModule {

	public LoginModule(Context context) {
		super(context);
	}
}
