/*
 * A grid adapter for one post's pictures. setItem loads the post's child items and refreshes the
 * grid, and each cell is a square, center-cropped image view loaded by url. setSpacing must run
 * before the first cells are built, because the cell size is read only when a view is created.
 */
package com.dalrator.sdk.ui.module.dazibao;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dalrator.sdk.config.AppConstants;
import com.dalrator.sdk.engine.EngineUtils;
import com.dalrator.sdk.model.ImageLoadParams;
import com.dalrator.sdk.ormdb.entities.CoreData.Item;
import com.dalrator.sdk.tools.imagecache.SpotliveImageView;
import com.dalrator.sdk.ui.stage.SpotliveTabBarRootActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The pictures of a post, which are its child items, as square cells three to a row.
 */
public class DazibaoGridAdapter extends BaseAdapter {

	private final Context context;
	private Item item;
	/**
	 * Starts empty, so the grid shows no cells until setItem runs.
	 */
	private List pictures = new ArrayList();
	private int cellSize;

	public DazibaoGridAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Three cells and the spacing between them fit beside the post's avatar (a sixth of the width).
	 */
	public void setSpacing(int spacing) {
		// A quarter of the screen width minus the spacing, e.g. 1080 / 4 - 10 = 260 px per side.
		cellSize = SpotliveTabBarRootActivity.getScreenWidth() / 4 - spacing;
	}

	public void setItem(Item item) {
		this.item = item;
		// Replaces the whole picture list; notifyDataSetChanged then makes the grid redraw with
		// the new count.
		pictures = EngineUtils.getChildItems(item.getItemId(), 0, 1);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return pictures.size();
	}

	@Override
	public Object getItem(int position) {
		return pictures.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SpotliveImageView view = (SpotliveImageView) convertView;
		if (view == null) {
			view = new SpotliveImageView(context);
			// The square size is applied only to new views, so later setSpacing calls do not
			// resize recycled cells.
			view.setLayoutParams(new AbsListView.LayoutParams(cellSize, cellSize));
			view.setScaleType(ImageView.ScaleType.CENTER_CROP);
		}
		Item picture = (Item) pictures.get(position);
		ImageLoadParams params = EngineUtils.buildImageParams(picture.getItemId() + "", "0",
				AppConstants.thumbnailSize, "explorer", "0_0");
		// The url is built from the parent post and the picture's own time.
		String url = EngineUtils.buildImageUrl(item, picture.getTime(), params);
		view.loadImage(picture.getImage(), url, params, null, AppConstants.defaultImageId);
		return view;
	}
}
