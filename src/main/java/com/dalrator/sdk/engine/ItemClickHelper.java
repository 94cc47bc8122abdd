/*
 * Both methods only reset AccessGuard; they differ in name, not in behaviour.
 */
package com.dalrator.sdk.engine;

import com.dalrator.sdk.tools.AccessGuard;

/** Opens the click guard again (at start and on a tab change). */
public class ItemClickHelper {

	public static void init() {
		AccessGuard.reset();
	}

	public static void resetClick() {
		AccessGuard.reset();
	}
}
