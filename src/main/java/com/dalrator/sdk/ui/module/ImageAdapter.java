/*
 * Feeds ShareGalleryModule's image list to an adapter view, with one ImageViewDisplayHandler per
 * row and the row count taken from module.imageUrls. Each row builds load parameters from the
 * gallery id and the row's URL, then hands them, the row's thumbnail URL and the module
 * placeholder to the display handler.
 */
package com.dalrator.sdk.ui.module;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dalrator.sdk.config.AppConstants;
import com.dalrator.sdk.engine.EngineUtils;
import com.dalrator.sdk.engine.broker.media.ImageViewDisplayHandler;
import com.dalrator.sdk.model.ImageLoadParams;
import com.dalrator.sdk.ui.module.base.ListItemHolder;

class ImageAdapter extends BaseAdapter {
	final ShareGalleryModule module;

	ImageAdapter(ShareGalleryModule module) {
		this.module = module;
	}

	@Override
	public int getCount() {
		// thumbUrls is indexed by the same positions, so it must hold at least as many entries as
		// imageUrls.
		return module.imageUrls.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ListItemHolder holder;
		// A fresh row view is the ImageViewDisplayHandler itself, with its holder stored in the
		// tag; recycled views get their holder back from that tag.
		if (convertView == null) {
			holder = new ListItemHolder();
			holder.imageView = new ImageViewDisplayHandler(module.context);
			holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			convertView = holder.imageView;
			convertView.setTag(holder);
		} else {
			holder = (ListItemHolder) convertView.getTag();
		}
		// galleryId and 0 become strings by concatenation with the empty string; the row's URL is
		// cast from the list to String.
		ImageLoadParams imageLoadParams = EngineUtils.buildImageParams(ShareGalleryModule.galleryId
				+ "", 0 + "", AppConstants.imageSpec, (String) module.imageUrls.get(position),
				"0_0");
		holder.imageView.display(
				"true", module.thumbUrls[position],
				imageLoadParams, module.placeholder, null);
		return convertView;
	}
}
