/*
 * Two-pane picker. The left PinnedHeaderListView gets the event item's children (sortItems) and
 * all their children flattened (allItems). Tapping a left entry loads that entry's children into
 * the right ListView, which then slides in. SortItemClickListener sets selectedSort and
 * selectedItems, and FastOrderItemClickListener acts on the tapped right-hand entry. The back view
 * slides the right list out while it is visible and otherwise leaves the screen.
 */
package com.dalrator.sdk.ui.module.carselect;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.dalrator.sdk.engine.EngineUtils;
import com.dalrator.sdk.engine.ResourceLookup;
import com.dalrator.sdk.engine.event.EngineEvent;
import com.dalrator.sdk.ormdb.entities.CoreData.Item;
import com.dalrator.sdk.ui.module.base.SpotliveModule;
import com.dalrator.sdk.ui.module.fastorder.PinnedHeaderListView;
import com.dalrator.sdk.ui.stage.SpotliveTabBarRootActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FastOrderModule extends SpotliveModule {

	RelativeLayout root;
	PinnedHeaderListView sortList;
	ListView carList;

	List sortItems;
	List allItems;
	FastOrderAdapter sortAdapter;
	CarListAdapter carAdapter;

	RelativeLayout.LayoutParams carParams;

	Animation slideIn;
	Animation slideOut;

	Item selectedSort;

	int leftWidth = SpotliveTabBarRootActivity.getScreenWidth() / 5;

	List selectedItems;

	public FastOrderModule(Context context) {
		super(context);
		initAnimations();
		// Starts empty, so carAdapter has a list before any sort is tapped.
		selectedItems = new ArrayList();
	}

	@Override
	public void bindEvent(EngineEvent e) {
		super.bindEvent(e);
		// loadItems reads engineEvent, so the event must be bound before it runs; refresh relies
		// on the same.
		moduleItem = EngineUtils.getItem(e.getItemId(), e.getParentId());
		initViews();
		loadItems();
	}

	private void initViews() {
		root = (RelativeLayout) View.inflate(context,
				ResourceLookup.getResId("R.layout.choose_car_layout"), null);
		contentLayout.addView(root, contentParams);
		sortList = (PinnedHeaderListView) findView(root,
				ResourceLookup.getResId("R.id.choose_car_main_list"));
		sortList.setVerticalScrollBarEnabled(false);

		// The right list is screen width minus the sort column minus a scaled 25 margin.
		carParams = new RelativeLayout.LayoutParams((int) (SpotliveTabBarRootActivity.getScreenWidth() - leftWidth - EngineUtils.scaleDimension(25.0F, 0.0F, 0.0F)),
				RelativeLayout.LayoutParams.MATCH_PARENT);
		carParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		carList = (ListView) findView(root,
				ResourceLookup.getResId("R.id.choose_car_item_list"));
		carList.setLayoutParams(carParams);
		carAdapter = new CarListAdapter(context);
		carAdapter.setItems(selectedItems);
		carList.setAdapter(carAdapter);
		carList.setOnItemClickListener(new FastOrderItemClickListener(this));

		getBackView().setOnClickListener(new ListToggleClickListener(this));
	}

	private void initAnimations() {
		slideIn = AnimationUtils.loadAnimation(context,
				ResourceLookup.getResId("R.anim.in_from_right"));
		slideOut = AnimationUtils.loadAnimation(context,
				ResourceLookup.getResId("R.anim.out_from_right"));
		slideOut.setAnimationListener(new SlideOutListener(this));
	}

	/**
	 * This only starts slideOut and does not change visibility here. showCarList reacts only when
	 * the list is GONE.
	 */
	final void hideCarList() {
		if (View.VISIBLE == carList.getVisibility()) {
			carList.startAnimation(slideOut);
		}
	}

	final void showCarList() {
		if (View.GONE == carList.getVisibility()) {
			carList.setVisibility(View.VISIBLE);
			carList.startAnimation(slideIn);
		}
	}

	@Override
	public void refresh() {
		super.refresh();
		loadItems();
	}

	private void loadItems() {
		if (null != sortItems) {
			// The old sortItems list is emptied before being replaced. allItems is kept as the
			// same object and refilled.
			sortItems.clear();
		}
		if (null != allItems) {
			allItems.clear();
		} else {
			allItems = new ArrayList();
		}
		sortItems = EngineUtils.getChildItems(engineEvent.getItemId(), 0, 1);
		int sortCount = sortItems.size();
		// Children are appended in sort order: sorts with 3 and 4 children give an allItems of 7,
		// and the first 3 come from the first sort.
		for (int sort = 0; sort < sortCount; ++sort) {
			Item sortItem = (Item) sortItems.get(sort);
			List items = EngineUtils.getChildItems(sortItem.getItemId(), 0, 1);
			Iterator itemIt = items.iterator();
			while (itemIt.hasNext()) {
				allItems.add(itemIt.next());
			}
		}

		// On the first load the adapter also becomes the scroll listener. The pinned header is
		// inflated against sortList without being attached, so it gets the list's layout params.
		if (null == sortAdapter) {
			sortAdapter = new FastOrderAdapter(context);
			sortAdapter.setData(sortItems, allItems);
			sortAdapter.setSortWidth(leftWidth);

			sortList.setAdapter(sortAdapter);
			sortList.setOnScrollListener(sortAdapter);
			sortList.setPinnedHeaderView(((Activity) context).getLayoutInflater().inflate(
					ResourceLookup.getResId("R.layout.fast_order_sort_title"), sortList,
					false));
			sortList.setOnItemClickListener(new SortItemClickListener(this));
		} else {
			sortAdapter.setData(sortItems, allItems);
			sortAdapter.notifyDataSetChanged();
		}
	}
}
