/*
 * Plain bean for a tab's look, filled through setters and read by whatever draws the tab; nothing
 * here checks or scales the values.
 */
package com.dalrator.sdk.common;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

/** A tab's icons (normal and selected), their size and the selected text colour. */
public class ItemImageInfo {

	/**
	 * Public and white by default, while the other fields are private and start as null or 0.
	 */
	public int textColor = Color.WHITE;
	private Drawable normalDrawable;
	private Drawable selectedDrawable;
	private int width;
	private int height;

	public Drawable getNormalDrawable() {
		return normalDrawable;
	}

	public void setNormalDrawable(Drawable normalDrawable) {
		this.normalDrawable = normalDrawable;
	}

	public Drawable getSelectedDrawable() {
		return selectedDrawable;
	}

	public void setSelectedDrawable(Drawable selectedDrawable) {
		this.selectedDrawable = selectedDrawable;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}
}
