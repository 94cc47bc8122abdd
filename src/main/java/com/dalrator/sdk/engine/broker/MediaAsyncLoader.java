/*
 * Runs image loads on three worker threads and keeps their Futures so they can be cancelled
 * together; loaded bitmaps go into an LruCache that evicts the least recently used entries once
 * its byte budget is passed. cancelTasks leaves the pool usable, while stop ends it for good.
 */
package com.dalrator.sdk.engine.broker;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * The pool that image loads run on and the in-memory cache of loaded images, keyed by URL.
 * The cache takes an eighth of the memory the system gives the app.
 */
public class MediaAsyncLoader {

	private ExecutorService pool = Executors.newFixedThreadPool(3);
	private List tasks = new ArrayList();
	private LruCache<String, Bitmap> cache;

	public MediaAsyncLoader(Context appContext) {
		int memoryClass = ((ActivityManager) appContext
				.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
		// Example: a memory class of 64 MB gives 64 * 1024 * 1024 / 8 = 8388608 bytes.
		cache = new LruCache<String, Bitmap>(memoryClass * 1024 * 1024 / 8) {
			@Override
			protected int sizeOf(String url, Bitmap bitmap) {
				// Sizing by byte count makes the limit above a number of bytes, not of entries.
				return bitmap.getByteCount();
			}
		};
	}

	public void execute(Runnable task) {
		synchronized (tasks) {
			// Finished futures are pruned on each submit, so the list grows only with loads still
			// pending.
			for (Iterator i = tasks.iterator(); i.hasNext();) {
				if (((Future) i.next()).isDone()) {
					i.remove();
				}
			}
			tasks.add(pool.submit(task));
		}
	}

	public Bitmap getBitmap(String url) {
		return cache.get(url);
	}

	public void putBitmap(String url, Bitmap bitmap) {
		cache.put(url, bitmap);
	}

	/** Cancels the queued loads and interrupts the running ones. */
	public void cancelTasks() {
		synchronized (tasks) {
			for (int i = 0; i < tasks.size(); i++) {
				((Future) tasks.get(i)).cancel(true);
			}
			tasks.clear();
		}
	}

	public void stop() {
		pool.shutdownNow();
	}

	public void clearCache() {
		cache.evictAll();
	}
}
