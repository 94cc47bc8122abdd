/*
 * Holds one row's views so an adapter can refill a recycled row without looking them up again.
 */
package com.dalrator.sdk.ui.module.base;

import android.widget.TextView;

import com.dalrator.sdk.engine.broker.media.ImageViewDisplayHandler;
import com.dalrator.sdk.tools.imagecache.SpotliveImageView;

/**
 * The views of one list row, kept in the row's tag.
 */
public class ListItemHolder {
	public SpotliveImageView avatar;
	public TextView userName;
	public SpotliveImageView deleteIcon;
	public TextView content;
	public TextView createTime;
	public ImageViewDisplayHandler imageView;
}
