/*
 * A module that keeps the base title bar, content area and behaviour.
 */
package com.dalrator.sdk.tools.media.control;

import android.content.Context;

import com.dalrator.sdk.ui.module.base.SpotliveModule;

public class MultimediaFvModule extends SpotliveModule {

	public MultimediaFvModule(Context context) {
		super(context);
	}
}
