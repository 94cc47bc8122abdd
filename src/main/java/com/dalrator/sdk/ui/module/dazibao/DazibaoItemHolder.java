/*
 * Public fields bundle one post row's views with the adapter for its picture grid. The class has
 * no logic and fills nothing by itself.
 */
package com.dalrator.sdk.ui.module.dazibao;

import com.dalrator.sdk.tools.imagecache.SpotliveImageView;
import com.dalrator.sdk.ui.view.DalratorGridView;
import com.dalrator.sdk.ui.view.TextView_Login;

/**
 * The views of one post: its author, time, title, text and pictures.
 */
public class DazibaoItemHolder {
	public SpotliveImageView userImage;
	public TextView_Login userName;
	public TextView_Login publishTime;
	public TextView_Login title;
	public TextView_Login text;
	public DalratorGridView gridView;
	public DazibaoGridAdapter gridAdapter;
}
