/*
 * Toggles selection of one image in a Touch58LineView on tap. It flips the item's id in the line's
 * adapter and redraws the list, then flips the image's own state. Images with index 0 to 3 belong
 * to firstImage and the rest to secondImage, so index 5, for example, updates secondImage.
 */
package com.dalrator.sdk.ui.view;

import android.view.View;

import com.dalrator.sdk.ormdb.entities.CoreData.Item;

class Touch58ImageClickListener implements View.OnClickListener {
	private final Touch58LineView.Touch58Image image;
	final Touch58LineView lineView;
	
	Touch58ImageClickListener(Touch58LineView lineView, Touch58LineView.Touch58Image image) {
		this.lineView = lineView;
		this.image = image;
	}
	
	@Override
	public void onClick(View v) {
		
		// The adapter is toggled before the image's own state is read, so both flip on the same
		// tap.
		lineView.adapter.toggleItem(((Item) lineView.items.get(image.getIndex())).getItemId());
		lineView.adapter.notifyDataSetChanged();
		// Deselecting only refreshes the holder image of the tapped image's half.
		if (image.selected) {
			image.deselect();
			if (image.getIndex() < 4) {
				if (lineView.firstImage != null)
					lineView.refreshImage(lineView.firstImage);
			} else if (lineView.secondImage != null)
				lineView.refreshImage(lineView.secondImage);
		} else {
			// Selecting shows the selected picture in this image's half and refreshes the other
			// half, so the other half stops showing an earlier selection.
			image.select();
			if (image.getIndex() < 4) {
				if (lineView.firstImage != null)
					lineView.useSelectedImage(lineView.firstImage);
				if (lineView.secondImage != null)
					lineView.refreshImage(lineView.secondImage);
			} else {
				if (lineView.firstImage != null)
					lineView.refreshImage(lineView.firstImage);
				if (lineView.secondImage != null)
					lineView.useSelectedImage(lineView.secondImage);
			}
			// only one image stays selected at a time
			for (int i = 0; i < lineView.images.size(); i++) {
				if (((Touch58LineView.Touch58Image) lineView.images.get(i)).equals(image))
					continue;
				((Touch58LineView.Touch58Image) lineView.images.get(i)).deselect();
			}
		}
	}
}
