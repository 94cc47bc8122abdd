/*
 * Walks up from the tapped icon to the enclosing RatingModule, takes the Ratings at the stored
 * position and asks the module to confirm deleting it by rating id and item id.
 */
package com.dalrator.sdk.ui.module;

import android.view.View;
import android.view.ViewParent;

import com.dalrator.sdk.ormdb.entities.CoreData.Ratings;

/**
 * A row's delete icon: asks the module holding the list to confirm deleting that row's rating.
 */
class DeleteItemClickListener implements View.OnClickListener {

	/**
	 * Index into module.ratings, fixed when the row's listener was made.
	 */
	final int position;

	DeleteItemClickListener(RatingModule.RatingAdapter adapter, int position) {
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// The adapter does not hand out its module, so it is found among the icon's parents.
		ViewParent parent = v.getParent();
		while (!(parent instanceof RatingModule))
			parent = parent.getParent();
		RatingModule module = (RatingModule) parent;
		Ratings rating = (Ratings) module.ratings.get(position);
		module.confirmDelete(rating.getId(), rating.getItemId());
	}
}
