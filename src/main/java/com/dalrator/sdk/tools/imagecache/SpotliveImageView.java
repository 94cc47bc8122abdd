/*
 * Shows a placeholder at once, then takes the picture from the engine loader's cache or fetches it
 * as a job on that loader and posts the result to the main thread. currentUrl is shared between
 * the caller and the posted callback, so a view rebound to another URL in the meantime drops the
 * late picture.
 */
package com.dalrator.sdk.tools.imagecache;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.dalrator.sdk.engine.SpotliveEngine;
import com.dalrator.sdk.engine.broker.MediaAsyncLoader;
import com.dalrator.sdk.model.ImageLoadParams;

/**
 * An ImageView that fetches its picture in the background on the engine's image loader and shows
 * it on the main thread. A view bound to a newer URL in the meantime ignores the older picture.
 */
public class SpotliveImageView extends ImageView {

	/**
	 * Posts finished bitmaps to the main looper, the thread on which a view may be changed.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * The URL of the latest loadImage call, compared in the posted callback.
	 */
	private String currentUrl;

	public SpotliveImageView(Context context) {
		super(context);
	}

	public SpotliveImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * hasImage is the item's image flag: any value but null or "true" means there is no picture
	 * to fetch. The placeholder, else defaultResId, is shown until the picture arrives.
	 */
	public void loadImage(String hasImage, final String url, final ImageLoadParams params, Bitmap placeholder,
			Integer defaultResId) {
		// Set before any early return, so a rebind with no picture still makes earlier fetches
		// stale.
		currentUrl = url;
		if (placeholder != null) {
			setImageBitmap(placeholder);
		} else if (defaultResId != null) {
			setImageResource(defaultResId.intValue());
		}
		// For example, hasImage "false" or a null url stops here and leaves the placeholder, while
		// a null hasImage counts as having a picture.
		if (url == null || (hasImage != null && !hasImage.equals("true"))) {
			return;
		}
		final MediaAsyncLoader loader = SpotliveEngine.instance.mediaLoader;
		Bitmap cached = loader.getBitmap(url);
		if (cached != null) {
			setImageBitmap(cached);
			return;
		}
		// The background job holds the application context rather than the view's context.
		final Context context = getContext().getApplicationContext();
		loader.execute(new Runnable() {
			public void run() {
				final Bitmap bitmap = new ImageLoader(url, params, null, null).load(context);
				if (bitmap == null) {
					return;
				}
				// Cached before the currentUrl check, so even a stale fetch fills the cache for
				// later rows.
				loader.putBitmap(url, bitmap);
				handler.post(new Runnable() {
					public void run() {
						if (url.equals(currentUrl)) {
							setImageBitmap(bitmap);
						}
					}
				});
			}
		});
	}

	/**
	 * Does exactly what loadImage does with the same arguments.
	 */
	public void load(String hasImage, String url, ImageLoadParams params, Bitmap placeholder, Integer defaultResId) {
		loadImage(hasImage, url, params, placeholder, defaultResId);
	}
}
