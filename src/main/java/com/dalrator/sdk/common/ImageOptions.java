/*
 * Mutable holder of a requested picture width and height, read from inside the package.
 */
package com.dalrator.sdk.common;

/** Wanted size of a loaded picture; 0 leaves that side to the picture. */
public class ImageOptions {

	int width;
	int height;

	public void setWidth(int width) {
		this.width = width;
	}

	public void setHeight(int height) {
		this.height = height;
	}
}
