/*
 * Shows the child items of the item named by a bound engine event as a refreshable list, with each
 * row built as a nested list. Each row has a header (icon, name, address, distance), a footer
 * (open state and an action), and a body listing that item's own child items, each with a pay
 * button. bindEvent loads the items and then builds the list view, and refresh reloads them and
 * notifies the adapter. The list in items is shared with ItemListAdapter, which reads it for
 * counts and rows. The separate click listener classes reach this module through each adapter's
 * owner field.
 */
package com.dalrator.sdk.ui.module.business;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalrator.apps.main.AppColors;
import com.dalrator.sdk.model.ImageLoadParams;
import com.dalrator.sdk.config.AppConstants;
import com.dalrator.sdk.engine.EngineUtils;
import com.dalrator.sdk.engine.ResourceLookup;
import com.dalrator.sdk.engine.SpotliveEngine;
import com.dalrator.sdk.engine.event.EngineEvent;
import com.dalrator.sdk.ormdb.entities.CoreData.Item;
import com.dalrator.sdk.tools.imagecache.SpotliveImageView;
import com.dalrator.sdk.ui.module.base.SpotliveModule;
import com.dalrator.sdk.ui.stage.SpotliveTabBarRootActivity;
import com.dalrator.sdk.ui.view.AyButton;
import com.dalrator.sdk.ui.view.AyListView;
import com.dalrator.sdk.ui.view.RefreshListView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.Calendar;
import java.util.List;

public class BusinessModule extends SpotliveModule {

    /**
     * Child items of the event's item as an untyped list whose elements are cast to Item when
     * bound; replaced on every loadItems.
     */
    List items;
	/**
	 * Title text is 3 below the base size and sub text 2 below that; for example, a base of 16
	 * gives 13 and 11.
	 */
	private int titleTextSize = AppConstants.baseTextSize - 3;
	private int subTextSize = titleTextSize - 2;
	ItemListAdapter adapter;

	// 预定时间
	static String[] openHours;

	static {
		// isWithinHours reads index 0 as the start time and index 1 as the end time, splitting
		// each on ':' into hour and minute.
		openHours = new String[] { "", "" };
	}

	public BusinessModule(Context context) {
		// The list view is created here, before bindEvent, so setupListView has a view to
		// configure and attach.
		super(context);
		this.listView = new RefreshListView(context);
	}

	@Override
	public void bindEvent(EngineEvent event) {
		// loadItems reads engineEvent, so it runs after the superclass call. It also runs before
		// setupListView because the adapter's getCount reads items.size().
		super.bindEvent(event);
		loadItems();
		setupListView();

	}

	/**
	 * Builds two LatLng points, gets the distance between them in meters from DistanceUtil, and
	 * divides by 1000 to get kilometers; 2500 m becomes 2.5 before formatDecimal formats it.
	 */
	private String formatDistance(Item item) {
		SpotliveEngine.instance.getSessionHandler();
		double lng1 = Double.parseDouble("");
		double lat1 = Double.parseDouble("");
		double lng2 = Double.parseDouble("");
		double lat2 = Double.parseDouble("");
		double distance = DistanceUtil.getDistance(new LatLng(lat1, lng1), new LatLng(lat2, lng2));
		distance = distance / 1000D;
		return EngineUtils.formatDecimal(distance) + "";
	}

	public static String getOpenState() {
		// Picks between two strings depending on whether the current time falls inside openHours.
		String openState = "";
		return isWithinHours(System.currentTimeMillis(), openHours) ? "" : openState;
	}

	/**
	 * 判断给定时间戳是否在某一时间段内
	 * 
	 * @param time
	 *            时间戳
	 * @param strings
	 *            时间段
	 */
	private static boolean isWithinHours(long time, String[] strings) {
		// Starts from the date of time and overwrites the hour and minute to get the start
		// instant, then does the same for the end on the same calendar. For 18:00 to 00:30, start
		// is today at 18:00 and end is tomorrow at 00:30, so 23:00 falls inside.
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(time);

		String[] startHourMin = strings[0].split(":");
		calendar.clear(Calendar.HOUR_OF_DAY);
		calendar.clear(Calendar.MINUTE);
		calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(startHourMin[0]));
		calendar.set(Calendar.MINUTE, Integer.parseInt(startHourMin[1]));
		long start = calendar.getTimeInMillis();

		String[] endHourMin = strings[1].split(":");
		int endHour = Integer.parseInt(endHourMin[0]);
		int endMin = Integer.parseInt(endHourMin[1]);
		// Only an end hour of exactly 0 moves the end to the next day; any other end hour stays on
		// the date of time.
		if (endHour == 0) { // 到明天
			calendar.add(Calendar.DAY_OF_MONTH, 1); // 加一天
		}
		calendar.clear(Calendar.HOUR_OF_DAY);
		calendar.clear(Calendar.MINUTE);
		calendar.set(Calendar.HOUR_OF_DAY, endHour);
		calendar.set(Calendar.MINUTE, endMin);
		long end = calendar.getTimeInMillis();
		// The window excludes the start instant and includes the end instant.
		return start < time && time <= end;
	}

	@Override
	public void refresh() {
		// The adapter is null until setupListView has run, so notification happens only after
		// bindEvent.
		super.refresh();
		loadItems();
		if (null != adapter) {
			adapter.notifyDataSetChanged();
		}
	}

	private void setupListView() {
		// Attaches the list to the module's content area using the shared content layout params.
		contentLayout.addView(this.listView, contentParams);
		// The scaled value of 16 serves as the divider height, which spaces the rows apart.
		int spacing = (int) EngineUtils.scaleDimension(16.0F, 0.0F, 0.0F);
		ColorDrawable dividerColorDrawable = new ColorDrawable(Color.GRAY);
		// Alpha 0x19 is 25 of 255, giving a faint gray divider.
		dividerColorDrawable.setAlpha(0x19);
		this.listView.setDivider(dividerColorDrawable);
		this.listView.setDividerHeight(spacing);

		// A transparent selector keeps taps from highlighting a whole row, which is itself a
		// nested list.
		this.listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		adapter = new ItemListAdapter();
		this.listView.setRefreshAdapter(adapter);
	}

	private void loadItems() {
	    // Empties the previous list's contents before the reference is replaced by a fresh query
	    // for the event item's children.
	    if (items != null) {
            items.clear();
        }
		items = EngineUtils.getChildItems(engineEvent.getItemId().longValue(), 0, 1);
	}

	/**
	 * One row per item in items. Each row is an AyListView with a header, a footer and an
	 * ItemDetailAdapter for that item's children. owner gives the listeners access to the module.
	 */
	class ItemListAdapter extends BaseAdapter {
		final BusinessModule owner = BusinessModule.this;
		LinearLayout.LayoutParams itemParams;

		public ItemListAdapter() {
			// The icon is square at one sixth of the screen width; a 1080-pixel-wide screen gives
			// 180 by 180.
			int width = SpotliveTabBarRootActivity.getScreenWidth() / 6;
			itemParams = new LinearLayout.LayoutParams(width, width);

		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int i) {
			return items.get(i);
		}

		@Override
		public long getItemId(int i) {
			return 0;
		}

		@Override
		public View getView(final int i, View convertView, ViewGroup viewGroup) {
			final View view;
			final ItemHeaderHolder viewHolder;
			// A new row is built and styled only when there is no recycled view. The holder is
			// stored as the view's tag so a recycled row can be rebound without further
			// findViewById calls.
			if (convertView == null) {
				viewHolder = new ItemHeaderHolder();
				viewHolder.listView = new AyListView(context);
				viewHolder.headView = (LinearLayout) View.inflate(context,
						ResourceLookup.getId("R.layout.business_item_list_head"), null);
				viewHolder.footView = (LinearLayout) View.inflate(context,
						ResourceLookup.getId("R.layout.business_item_list_foot"), null);
				viewHolder.headView.setBackgroundColor(Color.WHITE);
				viewHolder.footView.setBackgroundColor(Color.WHITE);
				// Header and footer go on before setAdapter is called further down, as older
				// ListView versions require.
				viewHolder.listView.addHeaderView(viewHolder.headView);
				viewHolder.listView.addFooterView(viewHolder.footView);

				viewHolder.footState = (TextView) viewHolder.footView
						.findViewById(ResourceLookup
								.getId("R.id.business_item_list_foot_state"));
				viewHolder.footTime = (TextView) viewHolder.footView
						.findViewById(ResourceLookup
								.getId("R.id.business_item_list_foot_time"));
				viewHolder.footIn = (TextView) viewHolder.footView
						.findViewById(ResourceLookup
								.getId("R.id.business_item_list_foot_in"));
				viewHolder.footIn.setTextColor(AppColors.themeColor);

				viewHolder.icon = (SpotliveImageView) viewHolder.headView
						.findViewById(ResourceLookup
								.getId("R.id.business_item_list_head_icon"));
				viewHolder.icon.setLayoutParams(itemParams);
				viewHolder.name = (TextView) viewHolder.headView
						.findViewById(ResourceLookup
								.getId("R.id.business_item_list_head_name"));
				viewHolder.ratingTitle = (TextView) viewHolder.headView
						.findViewById(ResourceLookup
								.getId("R.id.business_item_list_head_rating_title"));
				viewHolder.ratingValue = (TextView) viewHolder.headView
						.findViewById(ResourceLookup
								.getId("R.id.business_item_list_head_rating_value"));
				viewHolder.distance = (TextView) viewHolder.headView
						.findViewById(ResourceLookup
								.getId("R.id.business_item_list_head_distance"));
				viewHolder.certification = (TextView) viewHolder.headView
						.findViewById(ResourceLookup
								.getId("R.id.business_item_list_head_certification"));
				viewHolder.address = (TextView) viewHolder.headView
						.findViewById(ResourceLookup
								.getId("R.id.business_item_list_head_address"));
				viewHolder.name.setSingleLine();
				viewHolder.address.setSingleLine();
				viewHolder.name.setEllipsize(TextUtils.TruncateAt.END);
				viewHolder.address.setEllipsize(TextUtils.TruncateAt.END);

				viewHolder.name.setTextSize(titleTextSize);
				viewHolder.ratingTitle.setTextSize(subTextSize);
				viewHolder.ratingValue.setTextSize(subTextSize);
				viewHolder.address.setTextSize(subTextSize);
				viewHolder.distance.setTextSize(subTextSize);
				viewHolder.certification.setTextSize(subTextSize);

				viewHolder.footState.setTextSize(subTextSize);
				viewHolder.footTime.setTextSize(subTextSize);
				viewHolder.footIn.setTextSize(subTextSize);

				viewHolder.certification.setTextColor(AppColors.themeColor);
				viewHolder.address.setTextColor(AppConstants.subTextColor);
				viewHolder.ratingTitle.setTextColor(AppConstants.subTextColor);
				viewHolder.distance.setTextColor(AppConstants.subTextColor);
				view = viewHolder.listView;
				view.setTag(viewHolder);
			} else {
				view = convertView;
				viewHolder = (ItemHeaderHolder) view.getTag();
			}

			// Binding runs for every call, whether the view is new or recycled, so all text,
			// images and listeners reflect the item at position i.
			Item item = (Item) items.get(i);
			viewHolder.name.setText(item.getTitle());
			viewHolder.address.setText(item.getSubtitle().equals("") ? "" : item
					.getSubtitle());
			viewHolder.distance.setText(formatDistance(item));

			// The cache key is derived from the item id, and the display key combines it with the
			// item's time.
			viewHolder.cacheKey = EngineUtils.buildImageParams(item.getItemId() + "", "0",
					AppConstants.imageLoadType, "explorer", "0_0");
			String displayKey = EngineUtils.buildImageUrl(null, item.getTime(),
					viewHolder.cacheKey);

			viewHolder.icon.loadImage(item.getImage(), displayKey,
					viewHolder.cacheKey, null, AppConstants.defaultImageRes);

			viewHolder.footState.setText(getOpenState());
			viewHolder.footTime.setText("");
			viewHolder.footIn.setText("");
			// A new listener is created on each bind; both open the module's own event item
			// through owner.
			viewHolder.footIn.setOnClickListener(new FootClickListener(this));
			viewHolder.headView.setOnClickListener(new HeadClickListener(this));
			// A fresh detail adapter is loaded with this row's item on each bind, so a recycled
			// row never shows the previous item's children.
			viewHolder.priceAdapter = new ItemDetailAdapter();
			viewHolder.priceAdapter.loadPrices(item);
			viewHolder.listView.setAdapter(viewHolder.priceAdapter);
			return view;
		}

	}

	/**
	 * Caches the views of one outer row for reuse.
	 */
	static class ItemHeaderHolder {
		AyListView listView;
		LinearLayout headView, footView;
		SpotliveImageView icon;
		TextView name, ratingTitle, ratingValue, distance, certification,
				address;
		TextView footState, footTime, footIn;
		ImageLoadParams cacheKey;
		ItemDetailAdapter priceAdapter;
	}

	/**
	 * Lists the child items of a single business item. loadPrices must run before the adapter is
	 * attached, since getCount reads prices.size().
	 */
	class ItemDetailAdapter extends BaseAdapter {
		final BusinessModule owner = BusinessModule.this;
		List prices;

		public void loadPrices(Item item) {
			prices = EngineUtils.getChildItems(item.getItemId().longValue(), 0, 1);
		}

		@Override
		public int getCount() {

			return prices.size();
		}

		@Override
		public Object getItem(int i) {

			// Returns the position itself, boxed, rather than the Item.
			return i;
		}

		@Override
		public long getItemId(int i) {
			return 0;
		}

		@Override
		public View getView(final int i, View convertView, ViewGroup viewGroup) {
			View view;
			ItemViewHolder viewHolder;
			if (convertView == null) {
				viewHolder = new ItemViewHolder();
				view = View.inflate(context, ResourceLookup
						.getId("R.layout.business_item_list_item"), null);
				viewHolder.title = (TextView) view.findViewById(ResourceLookup
						.getId("R.id.business_item_list_item_title"));
				viewHolder.subtitle = (TextView) view.findViewById(ResourceLookup
						.getId("R.id.business_item_list_item_subtitle"));
				viewHolder.price = (TextView) view.findViewById(ResourceLookup
						.getId("R.id.business_item_list_item_price"));
				viewHolder.oldPrice = (TextView) view.findViewById(ResourceLookup
						.getId("R.id.business_item_list_item_price_old"));
				// setFlags replaces all paint flags, so anti-aliasing is set again along with the
				// strike-through.
				viewHolder.oldPrice.getPaint().setFlags(
						TextPaint.STRIKE_THRU_TEXT_FLAG
								| TextPaint.ANTI_ALIAS_FLAG);
				viewHolder.payButton = (AyButton) view.findViewById(ResourceLookup
						.getId("R.id.business_item_list_item_pay"));

				viewHolder.title.setTextSize(titleTextSize);
				viewHolder.subtitle.setTextSize(subTextSize);
				viewHolder.price.setTextSize(titleTextSize);
				viewHolder.oldPrice.setTextSize(subTextSize);

				viewHolder.price.setTextColor(AppColors.themeColor);
				viewHolder.subtitle.setTextColor(AppConstants.subTextColor);
				viewHolder.oldPrice.setTextColor(AppConstants.subTextColor);

				view.setBackgroundColor(Color.WHITE);
				viewHolder.payButton.setLabel("");
				viewHolder.payButton.setStateStyle(
						ResourceLookup.getId("R.drawable.upload_info_unselect"),
						ResourceLookup.getId("R.drawable.upload_info_select"), Color.WHITE,
						AppColors.themeColor);
				view.setTag(viewHolder);
			} else {
				view = convertView;
				viewHolder = (ItemViewHolder) view.getTag();
			}
			Item price = (Item) prices.get(i);
			viewHolder.title.setText("");
			viewHolder.subtitle.setText("");
			viewHolder.price.setText("");
			viewHolder.oldPrice.setText("");
			// Each bind attaches a new listener that carries the current position.
			viewHolder.payButton.setOnClickListener(new ToastClickListener(
					this, i));
			return view;
		}
	}

	/**
	 * Caches the views of one detail row for reuse.
	 */
	static class ItemViewHolder {
		TextView title, subtitle, price, oldPrice;
		AyButton payButton;
	}

}
