/*
 * Loads a bitmap by URL, checking the engine's media cache first and otherwise downloading and
 * decoding it over HttpURLConnection. The result goes straight back to the caller, and only a
 * freshly decoded picture can be added to the cache.
 */
package com.dalrator.sdk.tools.imagecache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.dalrator.sdk.common.ImageOptions;
import com.dalrator.sdk.engine.SpotliveEngine;
import com.dalrator.sdk.engine.broker.MediaAsyncLoader;
import com.dalrator.sdk.model.ImageLoadParams;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches one picture by its URL, on the calling thread. A picture already in the engine's image
 * cache is taken from there; a fetched one is kept there when the params' cache flag is set.
 */
public class ImageLoader {

	private String url;
	private ImageLoadParams params;
	private Bitmap fallback;

	public ImageLoader(String url, ImageLoadParams params, Bitmap fallback, ImageOptions options) {
		this.url = url;
		this.params = params;
		this.fallback = fallback;
	}

	/**
	 * Returns the picture, or the fallback bitmap when it cannot be fetched or decoded.
	 */
	public Bitmap load(Context context) {
		// The download does network I/O on the calling thread, so this must run on a worker
		// thread; Android rejects network calls on the main thread.
		MediaAsyncLoader cache = SpotliveEngine.instance.mediaLoader;
		Bitmap bitmap = cache.getBitmap(url);
		if (bitmap != null) {
			return bitmap;
		}
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			try {
				// Any status other than 200 leaves bitmap null, so the fallback is returned.
				if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
					InputStream in = connection.getInputStream();
					bitmap = BitmapFactory.decodeStream(in);
					in.close();
				}
			} finally {
				connection.disconnect();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (bitmap == null) {
			return fallback;
		}
		// Only a successful decode is cached. A fallback result is never stored, so a later call
		// tries the network again.
		if (params != null && params.isCacheFlag()) {
			cache.putBitmap(url, bitmap);
		}
		return bitmap;
	}
}
