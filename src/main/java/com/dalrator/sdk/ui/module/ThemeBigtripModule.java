/*
 * The constructor builds a RefreshListView. On bind, the module reads the children of the event's
 * item on the calling thread, adds the list to contentLayout and binds ThemeAdapter over them.
 * Each row shows the child's title and subtitle and an icon loaded through SpotliveImageView, and
 * ThemeItemClickListener receives row taps.
 */
package com.dalrator.sdk.ui.module;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalrator.sdk.config.AppConstants;
import com.dalrator.sdk.engine.EngineUtils;
import com.dalrator.sdk.engine.ResourceLookup;
import com.dalrator.sdk.engine.event.EngineEvent;
import com.dalrator.sdk.model.ImageLoadParams;
import com.dalrator.sdk.ormdb.entities.CoreData.Item;
import com.dalrator.sdk.tools.imagecache.SpotliveImageView;
import com.dalrator.sdk.ui.module.base.SpotliveModule;
import com.dalrator.sdk.ui.view.RefreshListView;

import java.util.List;

/**
 * Theme 13: the children of the module's item, one row each with icon, title and subtitle.
 */
public class ThemeBigtripModule extends SpotliveModule {
	List items;
	Item selectedItem;

	public ThemeBigtripModule(Context context) {
		super(context);
		// Stored in the base listView field during construction, so it exists before bindEvent
		// adds it.
		listView = new RefreshListView(context);
	}

	@Override
	public void bindEvent(EngineEvent e) {
		super.bindEvent(e);
		// Read synchronously with arguments 0 and 1; the adapter below indexes this list directly.
		items = EngineUtils.getChildItems(e.getItemId(), 0, 1);
		contentLayout.addView(listView, contentParams);
		listView.bindAdapter(new ThemeAdapter());
		listView.setOnItemClickListener(new ThemeItemClickListener(this));
	}

	class ThemeAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row's position serves as its id.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Inflated only when no recycled row is given; a reused row is refilled in full below,
			// so no old text stays.
			if (convertView == null) {
				convertView = View.inflate(context, ResourceLookup.getResId("R.layout.theme_bigtrip_item"), null);
			}
			Item item = (Item) items.get(position);
			((TextView) convertView.findViewById(ResourceLookup.getResId("R.id.theme_bigtrip_item_title"))).setText(item.getTitle());
			((TextView) convertView.findViewById(ResourceLookup.getResId("R.id.theme_bigtrip_item_subtitle"))).setText(item.getSubtitle());
			// One request, built from the child's id, "explorer" and thumbnailSize, feeds both the
			// URL and the loader.
			ImageLoadParams request = EngineUtils.buildImageParams(item.getItemId() + "", "0",
					AppConstants.thumbnailSize, "explorer", "0_0");
			// loadImage rebinds the icon to this URL, so a late picture for the row's previous
			// child is dropped.
			String url = EngineUtils.buildImageUrl(null, item.getTime(), request);
			((SpotliveImageView) convertView.findViewById(ResourceLookup.getResId("R.id.theme_bigtrip_item_icon")))
					.loadImage(item.getImage(), url, request, null, AppConstants.defaultImageRes);
			return convertView;
		}
	}
}
