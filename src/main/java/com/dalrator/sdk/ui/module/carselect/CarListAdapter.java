/*
 * Shows one plain text row per item, building each TextView in code and reusing it when the list
 * hands back a recycled row.
 */
package com.dalrator.sdk.ui.module.carselect;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalrator.sdk.config.AppConstants;
import com.dalrator.sdk.ormdb.entities.CoreData.Item;
import com.dalrator.sdk.ui.stage.SpotliveTabBarRootActivity;

import java.util.List;

/**
 * The cars of the chosen sort, one title per row.
 */
class CarListAdapter extends BaseAdapter {
	Context context;
	List items;
	/**
	 * The padding is a twenty-fifth of the screen width in integer division, e.g. 1080 / 25 = 43
	 * px on every side.
	 */
	int padding = SpotliveTabBarRootActivity.getScreenWidth() / 25;

	CarListAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Must run before the list asks for a count, since getCount reads items directly; it does not
	 * notify the list of the change.
	 */
	void setItems(List items) {
		this.items = items;
	}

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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is already styled, so only its text is set again.
		TextView view = (TextView) convertView;
		if (view == null) {
			view = new TextView(context);
			view.setPadding(padding, padding, padding, padding);
			view.setTextSize(AppConstants.baseTextSize - 2);
			view.setTextColor(AppConstants.textColor);
		}
		view.setText(((Item) items.get(position)).getTitle());
		return view;
	}
}
