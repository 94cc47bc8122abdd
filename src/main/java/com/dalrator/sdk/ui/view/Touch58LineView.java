/*
 * A vertical layout built once from items: rows of images with a marker strip under each row, then
 * a ListView that fills the remaining height. Each image gets a Touch58ImageClickListener that
 * holds this view and the image. LineAdapter keeps the chosen items and builds the list rows, each
 * of which is clickable through an ItemClickListener. The markers switch between the normal and
 * selected drawables through refreshImage and useSelectedImage.
 */
package com.dalrator.sdk.ui.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dalrator.sdk.config.AppConstants;
import com.dalrator.sdk.engine.EngineUtils;
import com.dalrator.sdk.engine.ResourceLookup;
import com.dalrator.sdk.model.ImageLoadParams;
import com.dalrator.sdk.ormdb.entities.CoreData.Item;
import com.dalrator.sdk.tools.imagecache.SpotliveImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Item images in two rows of four, each row with a marker strip under it that shows when one of
 * its images is selected. A tap on an image toggles its item in the list below, whose rows open
 * their items.
 */
public class Touch58LineView extends LinearLayout {

	List items;
	/**
	 * The Touch58Image views, in the same order as items, so images.get(i) shows items.get(i).
	 */
	List images = new ArrayList();
	/**
	 * The marker strips under the first and second image rows.
	 */
	ImageView firstImage;
	ImageView secondImage;
	LineAdapter adapter = new LineAdapter();

	public Touch58LineView(Context context, List items) {
		super(context);
		setOrientation(VERTICAL);
		this.items = items;
		LinearLayout row = null;
		for (int i = 0; i < items.size(); i++) {
			// Rows start at items 0 and 4, each followed by its marker, so items 0 to 3 fill the
			// first row and every item from 4 on goes into the second.
			if (i == 0 || i == 4) {
				row = new LinearLayout(context);
				addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
				ImageView marker = new ImageView(context);
				marker.setScaleType(ImageView.ScaleType.FIT_XY);
				addView(marker, new LayoutParams(LayoutParams.MATCH_PARENT, 6));
				if (i == 0)
					firstImage = marker;
				else
					secondImage = marker;
				refreshImage(marker);
			}
			Touch58Image image = new Touch58Image(context, i, (Item) items.get(i));
			image.setOnClickListener(new Touch58ImageClickListener(this, image));
			// Width 0 with weight 1 shares a row equally; for example, four images in a 480 px row
			// get 120 px each, at a fixed height of 120 px.
			row.addView(image, new LayoutParams(0, 120, 1));
			images.add(image);
		}
		ListView list = new ListView(context);
		list.setAdapter(adapter);
		// Height 0 with weight 1 gives the list whatever height the image rows and markers leave.
		addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
	}

	/** Shows a group's marker unselected. */
	void refreshImage(ImageView marker) {
		marker.setImageResource(ResourceLookup.getId("R.drawable.touch58_line_normal"));
	}

	/** Shows a group's marker selected. */
	void useSelectedImage(ImageView marker) {
		marker.setImageResource(ResourceLookup.getId("R.drawable.touch58_line_selected"));
	}

	public class Touch58Image extends SpotliveImageView {
		/**
		 * The position of this image's item in items.
		 */
		private int index;
		boolean selected;

		Touch58Image(Context context, int index, Item item) {
			super(context);
			this.index = index;
			setScaleType(ScaleType.CENTER_CROP);
			setPadding(4, 4, 4, 4);
			setBackgroundResource(ResourceLookup.getId("R.drawable.touch58_image_bg"));
			// The image parameters are built from the item's id, and the URL also uses the item's
			// time.
			ImageLoadParams params = EngineUtils.buildImageParams(item.getItemId() + "", "0",
					AppConstants.defaultImageParam, "explorer", "0_0");
			loadImage(item.getImage(), EngineUtils.buildImageUrl(null, item.getTime(), params),
					params, null, AppConstants.defaultImageRes);
		}

		public int getIndex() {
			return index;
		}

		/**
		 * selected mirrors the view's selected state, so the two are always set together.
		 */
		void select() {
			selected = true;
			setSelected(true);
		}

		void deselect() {
			selected = false;
			setSelected(false);
		}
	}

	/**
	 * Attached as the tag of a list row, so a recycled row can find its TextView again.
	 */
	static class LineItemHolder {
		Context source;
		TextView title;
	}

	/** The chosen items, in the order they were chosen. */
	class LineAdapter extends BaseAdapter {
		private List chosen = new ArrayList();

		/**
		 * Removes the first chosen item with this id and stops; only when none is chosen does it
		 * append every item in items with that id. For example, with chosen [A], toggling B gives
		 * [A, B], and toggling A then gives [B]. Changes appear once the caller calls
		 * notifyDataSetChanged.
		 */
		void toggleItem(Long itemId) {
			for (int i = 0; i < chosen.size(); i++) {
				if (((Item) chosen.get(i)).getItemId().equals(itemId)) {
					chosen.remove(i);
					return;
				}
			}
			for (int i = 0; i < items.size(); i++) {
				if (((Item) items.get(i)).getItemId().equals(itemId))
					chosen.add(items.get(i));
			}
		}

		public int getCount() {
			return chosen.size();
		}

		public Object getItem(int position) {
			return chosen.get(position);
		}

		public long getItemId(int position) {
			// Ids are positions, so they shift when an earlier item is toggled off.
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			LineItemHolder holder;
			if (convertView == null) {
				holder = new LineItemHolder();
				holder.source = getContext();
				holder.title = new TextView(getContext());
				holder.title.setPadding(16, 16, 16, 16);
				// The TextView is the whole row.
				convertView = holder.title;
				convertView.setTag(holder);
			} else {
				holder = (LineItemHolder) convertView.getTag();
			}
			Item item = (Item) chosen.get(position);
			holder.title.setText(item.getTitle());
			// A new listener is set on every bind, so a recycled row opens the item it now shows.
			convertView.setOnClickListener(new ItemClickListener(holder, item));
			return convertView;
		}
	}
}
