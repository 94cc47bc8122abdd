/*
 * A module with only the base title bar, content area and behaviour.
 */
package com.dalrator.sdk.tools.video;

import android.content.Context;

import com.dalrator.sdk.ui.module.base.SpotliveModule;

public class VideoModule extends SpotliveModule {

	public VideoModule(Context context) {
		super(context);
	}
}
