/*
 * The three notices have no defaults, so every implementer must supply all of them.
 */
package com.dalrator.sdk.ui.module.callback;

/**
 * What the rating listeners tell their module once the server has answered.
 */
public interface ModuleCallback {

	void onSubmitSuccess();

	void onSubmitFinish();

	void onRatingsChanged();
}
