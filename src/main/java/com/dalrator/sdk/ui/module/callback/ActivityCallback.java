/*
 * These are the callbacks for one item request; only the start notice has an empty default, so
 * implementers must supply the other three.
 */
package com.dalrator.sdk.ui.module.callback;

/** Told how a request for items goes. */
public interface ActivityCallback {

	default void onRequestStart() {
	}

	void onLoadFinished();

	void onFailure(String error);

	void onRetry();
}
