/*
 * A SpotliveModule subclass that adds nothing beyond passing its Context to SpotliveModule.
 */
package com.dalrator.sdk.ui.module;

import android.content.Context;

import com.dalrator.sdk.ui.module.base.SpotliveModule;

public class VoiceModule extends SpotliveModule {

	public VoiceModule(Context context) {
		super(context);
	}
}
