/*
 * Builds a business detail screen as a ListView. Its header shows the current item's icon, name,
 * rating, state, address and contact views. Below it comes one row per child item, and each row is
 * itself a nested list, headed by that child's icon and title, that lists the child's own children
 * with pay buttons. bindEvent drives setup: it stores the event, resolves currentItem, loads
 * items, then builds the list. The header and both adapters read that shared state. Header clicks
 * and pay buttons go to small listener classes that call back into showToast or navigate.
 */
package com.dalrator.sdk.ui.module.business;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalrator.apps.main.AppColors;
import com.dalrator.sdk.model.ImageLoadParams;
import com.dalrator.sdk.config.AppConstants;
import com.dalrator.sdk.engine.EngineUtils;
import com.dalrator.sdk.engine.ResourceLookup;
import com.dalrator.sdk.engine.event.EngineEvent;
import com.dalrator.sdk.ormdb.entities.CoreData.Item;
import com.dalrator.sdk.ui.module.map.navi.NaviHelper;
import com.dalrator.sdk.tools.imagecache.SpotliveImageView;
import com.dalrator.sdk.ui.module.base.SpotliveModule;
import com.dalrator.sdk.ui.stage.SpotliveTabBarRootActivity;
import com.dalrator.sdk.ui.view.AyButton;
import com.dalrator.sdk.ui.view.AyListView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.navi.NaviPara;

import java.util.List;

public class BusinessDetailsModule extends SpotliveModule {
	/**
	 * Lists the children of one group item. As an inner class it reads the module's context and
	 * text sizes. getCount reads items.size(), and items stays null until loadItems runs, so
	 * loadItems must be called before the adapter is attached to a list.
	 */
	class ProductAdapter extends BaseAdapter {
		// Owning module, reached by the pay click listener
		final BusinessDetailsModule owner = BusinessDetailsModule.this;
		/**
		 * Raw list filled by loadItems; getView casts its elements to Item.
		 */
		List items;

		@Override
		public int getCount() {
			return items.size();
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
			ProductViewHolder viewHolder;
			// A row is inflated and styled only when no recycled view is offered. Later binds
			// fetch the same holder back from the view's tag, so the findViewById lookups and
			// styling run once per row view.
			if (convertView == null) {
				viewHolder = new ProductViewHolder();
				convertView = View.inflate(context, ResourceLookup
						.getResId("R.layout.business_item_list_item"), null);
				viewHolder.titleView = (TextView) convertView
						.findViewById(ResourceLookup
								.getResId("R.id.business_item_list_item_title"));
				viewHolder.subtitleView = (TextView) convertView
						.findViewById(ResourceLookup
								.getResId("R.id.business_item_list_item_subtitle"));
				viewHolder.priceView = (TextView) convertView
						.findViewById(ResourceLookup
								.getResId("R.id.business_item_list_item_price"));
				viewHolder.oldPriceView = (TextView) convertView
						.findViewById(ResourceLookup
								.getResId("R.id.business_item_list_item_price_old"));
				// setFlags replaces every paint flag, so anti-aliasing is ORed back in next to the
				// strike-through used for the old price.
				viewHolder.oldPriceView.getPaint().setFlags(
						Paint.STRIKE_THRU_TEXT_FLAG
								| Paint.ANTI_ALIAS_FLAG);
				viewHolder.payButton = (AyButton) convertView
						.findViewById(ResourceLookup
								.getResId("R.id.business_item_list_item_pay"));

				viewHolder.titleView.setTextSize(titleTextSize);
				viewHolder.subtitleView.setTextSize(subTextSize);
				viewHolder.priceView.setTextSize(titleTextSize);
				viewHolder.oldPriceView.setTextSize(subTextSize);

				viewHolder.priceView.setTextColor(AppColors.themeColor);
				viewHolder.subtitleView.setTextColor(AppConstants.subTextColor);
				viewHolder.oldPriceView.setTextColor(AppConstants.subTextColor);

				convertView.setBackgroundColor(Color.WHITE);
				viewHolder.payButton.setTitle("支付");
				viewHolder.payButton.setStateStyle(ResourceLookup
						.getResId("R.drawable.upload_info_unselect"), ResourceLookup
						.getResId("R.drawable.upload_info_select"), Color.WHITE,
						AppColors.themeColor);
				// The else branch relies on this tag to recover the holder from a recycled row.
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ProductViewHolder) convertView.getTag();
			}
			Item item = (Item) items.get(position);
			viewHolder.titleView.setText("全车打蜡:舒耐");
			viewHolder.subtitleView.setText("原材料品牌:舒耐或等同级别品牌;可增加车漆亮度与抵抗力");
			viewHolder.priceView.setText("¥ 200");
			viewHolder.oldPriceView.setText("¥ 380");
			// A fresh listener is set on every bind so a recycled button reports the position it
			// now shows, not the one it was first inflated for.
			viewHolder.payButton.setOnClickListener(new ItemPayClickListener(
					this, position));
			return convertView;
		}

		public void loadItems(Item father) {
			items = EngineUtils.getChildItems(father.getItemId(), 0, 1);
		}
	}

	static class ProductViewHolder {
		TextView titleView;
		TextView subtitleView;
		TextView priceView;
		TextView oldPriceView;
		AyButton payButton;
	}

	/**
	 * Field initializers run in order, so subTextSize sees titleTextSize already set. For example,
	 * a default of 18 gives 15 for titles and 13 for sub text. TextView.setTextSize reads these as
	 * sp.
	 */
	private int titleTextSize = AppConstants.defaultTextSize - 3;

	private int subTextSize = titleTextSize - 2;

	ListView listView;

	/**
	 * Children of the event's item; each element becomes one GroupAdapter row. reloadItems
	 * replaces it on every bind.
	 */
	List items;

	GroupAdapter groupAdapter;

	LinearLayout headView;
	SpotliveImageView headIcon;
	TextView headName, ratingTitle, ratingValue, ratingCustomer, stateView,
			timeView, certificationView, addressView, navigationView,
			phoneView, introView;

	LinearLayout.LayoutParams iconLayoutParams;

	/**
	 * Each row is a whole AyListView. Its header shows a group item's icon and title, and its rows
	 * come from a ProductAdapter over that item's children.
	 */
	class GroupAdapter extends BaseAdapter {
		LinearLayout.LayoutParams layoutParams;

		public GroupAdapter() {
			// Row icons are square with a side of screen width / 15, e.g. 1080 px gives 72 px. A
			// single LayoutParams instance is shared by every row's icon.
			int tWidth = SpotliveTabBarRootActivity.getScreenWidth() / 15;
			layoutParams = new LinearLayout.LayoutParams(tWidth, tWidth);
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
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			GroupViewHolder viewHolder;

			if (convertView == null) {
				viewHolder = new GroupViewHolder();
				viewHolder.listView = new AyListView(context);
				viewHolder.headView = (LinearLayout) View.inflate(context,
						ResourceLookup
								.getResId("R.layout.business_details_item_head"), null);
				viewHolder.headView.setBackgroundColor(Color.WHITE);
				// The header is added once, when the row is created. Each later setAdapter call
				// then happens after addHeaderView, the order older ListView versions require.
				viewHolder.listView.addHeaderView(viewHolder.headView);

				viewHolder.iconView = (SpotliveImageView) viewHolder.headView
						.findViewById(ResourceLookup
								.getResId("R.id.business_details_item_head_icon"));
				viewHolder.iconView.setLayoutParams(layoutParams);
				viewHolder.titleView = (TextView) viewHolder.headView
						.findViewById(ResourceLookup
								.getResId("R.id.business_details_item_head_title"));
				viewHolder.titleView.setSingleLine();
				viewHolder.titleView.setEllipsize(TextUtils.TruncateAt.END);
				viewHolder.titleView.setTextSize(titleTextSize);

				// The nested list itself is the row view returned to the outer list, and it
				// carries the holder as its tag.
				convertView = viewHolder.listView;
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (GroupViewHolder) convertView.getTag();
			}

			Item item = (Item) items.get(position);
			viewHolder.titleView.setText(item.getTitle());
			// The image request is keyed by this child's id. The URL combines the module's
			// currentItem with this child's time.
			viewHolder.request = EngineUtils.buildImageParams(item.getItemId()
					+ "", "0", AppConstants.defaultImageParam, "explorer",
					"0_0");
			String imageUrl = EngineUtils.buildImageUrl(currentItem, item
					.getTime(), viewHolder.request);
			viewHolder.iconView.loadImage(item.getImage(), imageUrl,
					viewHolder.request, null,
					AppConstants.defaultImageId);
			// A new ProductAdapter is built on each bind. loadItems has to run before setAdapter
			// because the list calls getCount as soon as the adapter is attached.
			viewHolder.adapter = new ProductAdapter();
			viewHolder.adapter.loadItems(item);
			viewHolder.listView.setAdapter(viewHolder.adapter);
			return convertView;

		}
	}

	static class GroupViewHolder {
		LinearLayout headView;
		AyListView listView;
		ProductAdapter adapter;
		SpotliveImageView iconView;
		TextView titleView;
		ImageLoadParams request;
	}

	/**
	 * listView is created here but only added to the layout in setupList. The header icon is a
	 * square of screen width / 6, e.g. 180 px on a 1080 px screen.
	 */
	public BusinessDetailsModule(Context context) {
		super(context);
		listView = new ListView(context);
		int iconWidth = SpotliveTabBarRootActivity.getScreenWidth() / 6;
		iconLayoutParams = new LinearLayout.LayoutParams(iconWidth, iconWidth);
	}

	/**
	 * Empties the previous list, then replaces the field with a fresh child list for the event's
	 * item id. longValue unboxes the id, so a null id throws NullPointerException.
	 */
	private void reloadItems() {
		if (items != null) {
			items.clear();
		}
		items = EngineUtils.getChildItems(engineEvent.getItemId().longValue(), 0, 1);
	}

	@Override
	public void bindEvent(EngineEvent event) {
		engineEvent = event;
		currentItem = EngineUtils.getItem(event.getItemId(), event.getParentId());
		reloadItems();
		setupList();
	}

	/**
	 * Starts map navigation through NaviHelper between two fixed coordinates with fixed labels. It
	 * is reached from the header's navigation view through NavigateClickListener.
	 */
	final void navigate() {
		LatLng startPt = new LatLng(39.915291, 116.403857);
		LatLng endPt = new LatLng(40.056858, 116.308194);
		NaviPara para = new NaviPara();
		para.startPoint = startPt;
		para.startName = "从这里开始";

		para.endPoint = endPt;
		para.endName = "到这里结束";
		NaviHelper.startNavigation(para, context);
	}

	private void setupList() {
		contentLayout.addView(listView, contentParams);
		int verticalSpace = (int) EngineUtils.scaleDimension(16, 0, 0);
		Drawable divider = new ColorDrawable(Color.GRAY);
		// Alpha 25 of 255 makes the gray divider about 10% opaque.
		divider.setAlpha(25);
		listView.setDivider(divider);
		listView.setDividerHeight(verticalSpace);
		// A transparent selector hides the list's press highlight.
		listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		// The header must be built before addHeaderView, and added before setAdapter, so these
		// three steps keep this order.
		setupHeadView();
		listView.addHeaderView(headView);
		groupAdapter = new GroupAdapter();
		listView.setAdapter(groupAdapter);
	}

	/**
	 * Inflates the header and keeps each child view in a module field. It then applies colors and
	 * sizes, wires the click listeners and loads the icon. It reads currentItem, so bindEvent must
	 * have set it.
	 */
	private void setupHeadView() {

		headView = (LinearLayout) View.inflate(context, ResourceLookup
				.getResId("R.layout.business_details_head"), null);
		headIcon = (SpotliveImageView) findView(headView, ResourceLookup
				.getResId("R.id.business_details_head_icon"));
		headName = (TextView) findView(headView, ResourceLookup
				.getResId("R.id.business_details_head_name"));
		ratingTitle = (TextView) findView(headView, ResourceLookup
				.getResId("R.id.business_details_head_rating_title"));
		ratingValue = (TextView) findView(headView, ResourceLookup
				.getResId("R.id.business_details_head_rating_value"));
		ratingCustomer = (TextView) findView(headView, ResourceLookup
				.getResId("R.id.business_details_head_rating_customer"));
		stateView = (TextView) findView(headView, ResourceLookup
				.getResId("R.id.business_details_head_state"));
		timeView = (TextView) findView(headView, ResourceLookup
				.getResId("R.id.business_details_head_time"));
		certificationView = (TextView) findView(headView, ResourceLookup
				.getResId("R.id.business_details_head_certification"));
		addressView = (TextView) findView(headView, ResourceLookup
				.getResId("R.id.business_details_head_address"));
		navigationView = (TextView) findView(headView, ResourceLookup
				.getResId("R.id.business_details_head_navigation"));
		phoneView = (TextView) findView(headView, ResourceLookup
				.getResId("R.id.business_details_head_phone"));
		introView = (TextView) findView(headView, ResourceLookup
				.getResId("R.id.business_details_head_Introduction"));

		// Navigation clicks start map navigation. The rating, phone and intro listeners below only
		// show a toast.
		navigationView.setOnClickListener(new NavigateClickListener(this));

		headName.setTextColor(AppConstants.mainTextColor);
		ratingTitle.setTextColor(AppConstants.subTextColor);
		ratingValue.setTextColor(AppConstants.subTextColor);
		ratingCustomer.setTextColor(AppConstants.subTextColor);
		stateView.setTextColor(AppConstants.subTextColor);
		timeView.setTextColor(AppConstants.subTextColor);
		certificationView.setTextColor(AppColors.themeColor);
		addressView.setTextColor(AppConstants.subTextColor);
		navigationView.setTextColor(AppConstants.mainTextColor);
		phoneView.setTextColor(AppConstants.mainTextColor);
		introView.setTextColor(AppConstants.mainTextColor);

		headName.setTextSize(titleTextSize);
		ratingTitle.setTextSize(subTextSize);
		ratingValue.setTextSize(subTextSize);
		ratingCustomer.setTextSize(titleTextSize);
		stateView.setTextSize(subTextSize);
		timeView.setTextSize(subTextSize);
		certificationView.setTextSize(subTextSize);
		addressView.setTextSize(subTextSize);
		navigationView.setTextSize(titleTextSize);
		phoneView.setTextSize(titleTextSize);
		introView.setTextSize(titleTextSize);

		addressView.setText("北京市朝阳区大屯东路金泉广场(模拟数据)");
		stateView.setText(BusinessStatus.getStateText());
		headIcon.setLayoutParams(iconLayoutParams);

		ratingCustomer.setOnClickListener(new RatingClickListener(this));
		phoneView.setOnClickListener(new PhoneClickListener(this));
		introView.setOnClickListener(new IntroClickListener(this));
		// Builds the same kind of image request as GroupAdapter, but keyed by the current item's
		// own id.
		ImageLoadParams request = EngineUtils.buildImageParams(currentItem
				.getItemId()
				+ "", "0", AppConstants.defaultImageParam, "explorer",
				"0_0");
		String imageUrl = EngineUtils.buildImageUrl(currentItem, currentItem.getTime(), request);
		headIcon.loadImage(currentItem.getImage(), imageUrl, request, null,
				AppConstants.defaultImageId);
	}

	/**
	 * Shared by the header click listeners to show a short toast in the module's context.
	 */
	final void showToast(String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}
}
