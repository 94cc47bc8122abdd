/*
 * SpotliveImageView subclass built from a context alone, so it can be created in code; display
 * forwards all its arguments unchanged to the inherited loadImage and adds no behaviour of its
 * own.
 */
package com.dalrator.sdk.engine.broker.media;

import android.content.Context;
import android.graphics.Bitmap;

import com.dalrator.sdk.model.ImageLoadParams;
import com.dalrator.sdk.tools.imagecache.SpotliveImageView;

/**
 * An image view for gallery cells, made in code.
 */
public class ImageViewDisplayHandler extends SpotliveImageView {

	public ImageViewDisplayHandler(Context context) {
		super(context);
	}

	public void display(String hasImage, String url, ImageLoadParams params, Bitmap placeholder, Integer defaultResId) {
		loadImage(hasImage, url, params, placeholder, defaultResId);
	}
}
