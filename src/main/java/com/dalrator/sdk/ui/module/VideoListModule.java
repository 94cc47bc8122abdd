/*
 * Extends SpotliveModule, defining only a constructor that forwards the Context to the parent.
 */
package com.dalrator.sdk.ui.module;

import android.content.Context;

import com.dalrator.sdk.ui.module.base.SpotliveModule;

public class VideoListModule extends SpotliveModule {

	public VideoListModule(Context context) {
		super(context);
	}
}
