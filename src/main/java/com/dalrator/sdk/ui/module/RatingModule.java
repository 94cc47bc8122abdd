/*
 * Shows one item's ratings screen. It has a header with either the average score (rating mode) or
 * the item's own post (comment mode, for types 18 and 24), a list of ratings with a load-more
 * footer, and a hidden slide-in panel for writing a message of up to 200 characters. bindEvent
 * builds these parts and fills the shared ratings list from RatingStore, starting a RatingLoadTask
 * when the store has none. Score and input resets are posted to messageHandler, which calls back
 * into refreshScore and resetInput. The ModuleCallback methods and the load task reload ratings
 * from the store, then refresh the score, the adapter and the count text.
 */
package com.dalrator.sdk.ui.module;

import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalrator.apps.main.AppColors;
import com.dalrator.myapp.ActivityStack;
import com.dalrator.sdk.config.AppConstants;
import com.dalrator.sdk.engine.EngineUtils;
import com.dalrator.sdk.engine.RatingStore;
import com.dalrator.sdk.engine.ResourceLookup;
import com.dalrator.sdk.engine.broker.request.RequestSigner;
import com.dalrator.sdk.engine.data.ApiResponse;
import com.dalrator.sdk.engine.event.EngineEvent;
import com.dalrator.sdk.model.ImageLoadParams;
import com.dalrator.sdk.model.SocialUser;
import com.dalrator.sdk.ormdb.entities.CoreData.Item;
import com.dalrator.sdk.ormdb.entities.CoreData.Ratings;
import com.dalrator.sdk.tools.AnimationUtils2;
import com.dalrator.sdk.tools.Logger;
import com.dalrator.sdk.tools.imagecache.SpotliveImageView;
import com.dalrator.sdk.ui.module.base.ListItemHolder;
import com.dalrator.sdk.ui.module.base.SpotliveModule;
import com.dalrator.sdk.ui.module.callback.ModuleCallback;
import com.dalrator.sdk.ui.module.dazibao.DazibaoGridAdapter;
import com.dalrator.sdk.ui.module.dazibao.DazibaoItemHolder;
import com.dalrator.sdk.ui.stage.SpotliveTabBarRootActivity;
import com.dalrator.sdk.ui.view.AyButton;
import com.dalrator.sdk.ui.view.AyEditText;
import com.dalrator.sdk.ui.view.DalratorGridView;
import com.dalrator.sdk.ui.view.LoadingDialog;
import com.dalrator.sdk.ui.view.RefreshListView;
import com.dalrator.sdk.ui.view.TextView_Login;
import com.dalrator.sdk.ui.view.customdialog.CustomDialog;
import com.dalrator.sdk.ui.view.face.FaceTextHelper;
import com.dalrator.sdk.ui.view.face.SpannableFactory;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.methods.HttpPost;

/**
 * Gets submit and change results through ModuleCallback. The listener classes in this package
 * reach back into its package-private fields and methods.
 */
public class RatingModule extends SpotliveModule implements ModuleCallback {

	private String logTag = "RatingModule";

	LinearLayout dazibaoItemView;
	private DazibaoItemHolder itemHolder;

	/**
	 * Mean of the ratings' scores, or 0 when the list is empty. refreshScore is the only place it
	 * is set.
	 */
	private float averageScore = 0.0F;
	private RelativeLayout scoreLayout;
	private AyButton scoreNameButton;
	private TextView scoreText;
	LinearLayout loadMoreLayout;
	/**
	 * Written by RatingScrollListener.onScroll and compared there with adapter.getCount() to
	 * decide whether the footer is showing.
	 */
	int lastVisiblePosition;
	/**
	 * Holds the most recent load. A scroll-triggered load replaces the reference, and release
	 * cancels whatever it points to then.
	 */
	RatingLoadTask loadTask;
	private LinearLayout ratingPanel;
	private RatingBar scoreBar;
	RatingBar inputBar;
	AyEditText messageInput;
	ImageView backIcon;
	AyButton submitButton;
	private TextView titleText;
	AyButton titleButton;
	private RelativeLayout titleLayout;
	RelativeLayout valueLayout;
	TextView currentCountText;
	TextView totalCountText;
	private LinearLayout contentLayout;
	private LinearLayout footerView;
	TextView countText;
	LoadingDialog dialog;

	/**
	 * These two codes must match the case values in RatingHandler.handleMessage, or the posted
	 * messages are ignored.
	 */
	private final int clearMessageWhat = 1;
	private final int refreshMessageWhat = 2;

	private LinearLayout headerLayout;
	/**
	 * Raw list of Ratings objects. Store reloads reassign the field rather than refill the list,
	 * so the adapter and computeAverageScore read the field afresh each time.
	 */
	List ratings = new ArrayList();

	/**
	 * Base size for this screen. The other sizes here are offsets from it, such as textSize - 2
	 * for the counters.
	 */
	private int textSize = AppConstants.baseTextSize - 3;

	/**
	 * Set in bindEvent before the panel and header are built. createRatingPanel and
	 * createListHeader branch on it, so it must be decided first.
	 */
	boolean ratingEnabled = true;
	private int currentCount = 0;
	/**
	 * Both values scale with screen width; a 720-pixel-wide screen gives a spacing of 18 and an
	 * avatar of 120.
	 */
	private int gridSpacing = SpotliveTabBarRootActivity.getScreenWidth() / 40;
	private int avatarSize = SpotliveTabBarRootActivity.getScreenWidth() / 6;

	RatingAdapter adapter;

	/**
	 * Only the list and the layout exist after construction. Every other view is built in
	 * bindEvent, so methods that touch them must not run before it.
	 */
	public RatingModule(final Context context) {
		super(context);
		listView = new RefreshListView(context);
		contentLayout = new LinearLayout(context);
	}

	@Override
	public void release() {
		// Registers this module's views in releaseViews after the base class's release, then
		// cancels the pending load task.
		super.release();
		releaseViews.add(ratingPanel);
		releaseViews.add(scoreLayout);
		releaseViews.add(scoreBar);
		releaseViews.add(inputBar);
		releaseViews.add(scoreText);
		releaseViews.add(titleText);
		releaseViews.add(messageInput);
		releaseViews.add(titleLayout);
		releaseViews.add(contentLayout);
		releaseViews.add(loadMoreLayout);
		releaseViews.add(footerView);

		EngineUtils.cancelTask(loadTask);
	}

	/**
	 * Created during construction with Handler's default constructor, so it runs messages on the
	 * looper of the thread that built the module.
	 */
	final Handler messageHandler = new RatingHandler(this);

	/**
	 * The rating bar is reset only in rating mode, where its value layout is visible.
	 */
	void resetInput() {
		messageInput.setText("");
		if (ratingEnabled)
			inputBar.setRating(0.0F);
	}

	/**
	 * Recomputes from the current list. For example, an average of 4.0 sets the bar to 4 stars and
	 * the label to the formatted score followed by "分".
	 */
	void refreshScore() {
		averageScore = computeAverageScore();
		scoreBar.setRating(averageScore);

		scoreText.setText(EngineUtils.formatScore(averageScore) + "分");
	}

	/**
	 * Sums each rating's getRating() as a float and divides by the count. Scores 4, 5 and 3 give
	 * 12 / 3 = 4.0. The size check keeps an empty list at 0 instead of dividing by zero.
	 */
	private float computeAverageScore() {
		float average = 0.0F;
		int size = ratings.size();
		if (size != 0) {
			float sum = 0.0F;
			for (int i = 0; i < size; i++) {
				sum += (float) ((Ratings) ratings.get(i)).getRating();
			}
			average = sum / size;
		}
		return average;
	}

	/**
	 * Does nothing in comment mode, because no score header, and so no scoreBar or scoreText, is
	 * built there.
	 */
	private void sendRefreshScoreMessage() {
		if (ratingEnabled) {
			Message msg = new Message();
			msg.what = refreshMessageWhat;
			messageHandler.sendMessage(msg);
		}
	}

	private void sendClearInputMessage() {
		Message msg = new Message();
		msg.what = clearMessageWhat;
		messageHandler.sendMessage(msg);
	}

	/**
	 * While the input panel is open, a back press only closes the panel and reports the press as
	 * handled. Otherwise the base class decides.
	 */
	@Override
	public boolean handleBack() {
		if (ratingPanel.getVisibility() == View.VISIBLE) {
			hidePanel();
			return true;
		}
		return super.handleBack();
	}

	@Override
	public void onShow() {
		super.onShow();
		refreshRatings();
	}

	private void refreshRatings() {
		updateView();
	}

	/**
	 * The order of steps matters here. The mode and title come first, then the panel and the list
	 * header that depend on the mode, then the data, then the footer, adapter and scroll listener.
	 * The refresh message is only queued here and is handled later on the looper, reading whatever
	 * ratings holds by then.
	 */
	@Override
	public void bindEvent(EngineEvent event) {
		engineEvent = event;
		// Looks up the item by the event's id and parent id. Its type string then chooses the
		// mode, and an item whose type is null would fail at the equals calls.
		currentItem = EngineUtils.getItem(event.getId(), event.getParentId());
		Logger.log(logTag, "title => " + currentItem.getTitle() + " type => "
				+ currentItem.getType());

		final String type = currentItem.getType();
		// Types 18 and 24 show the post with its comments instead of a score
		if (type.equals("18")
				|| type.equals("24")) {
			ratingEnabled = false;
			setModuleTitle("正文");
		} else {
			final String title = getResources().getString(
					ResourceLookup.getId("R.string.RatingScreenTitle"));
			setModuleTitle(title);
		}

		setupTopButton();
		createRatingPanel();
		setupList();

		sendRefreshScoreMessage();
		ratings = RatingStore.getRatings(event
				.getId());
		// The network is used only when the store has no ratings for this event. Otherwise the
		// cached rows are shown directly.
		if (ratings.size() == 0) {
			loadTask = new RatingLoadTask(currentItem);
			loadTask.execute(new String[0]);
		}
		updateCountText(ratings.size());

		// The load-more footer starts hidden. The scroll listener shows it when a further load
		// starts, and applyRatings hides it again.
		footerView = (LinearLayout) View.inflate(context, ResourceLookup.getId("R.layout.listview_load_more_layout"),
				null);
		loadMoreLayout = (LinearLayout) footerView.findViewById(ResourceLookup.getId("R.id.load_more_layout"));
		listView.addFooterView(footerView);
		loadMoreLayout.setVisibility(View.GONE);

		adapter = new RatingAdapter();
		listView.bindAdapter(adapter);

		listView.setOnScrollListener(new RatingScrollListener(this));
	}

	/**
	 * Only GONE counts as hidden; a panel set to INVISIBLE would not be reported as hidden.
	 */
	final boolean isPanelHidden() {
		return ratingPanel.getVisibility() == View.GONE;
	}

	/**
	 * The panel is made visible before its enter animation starts. When hiding, the exit animation
	 * is started first and the view is then set to GONE.
	 */
	final void showPanel() {
		ratingPanel.setVisibility(View.VISIBLE);
		ratingPanel.startAnimation(AnimationUtils2.inAnimation());
	}

	final void hidePanel() {
		ratingPanel.startAnimation(AnimationUtils2.outAnimation());
		ratingPanel.setVisibility(View.GONE);
	}

	/**
	 * Builds the input panel from a layout and adds it to the module with panelParams. It stays
	 * GONE until showPanel is called.
	 */
	private void createRatingPanel() {
		ratingPanel = (LinearLayout) View.inflate(context, ResourceLookup.getId("R.layout.send_rating_layout"),
				null);
		valueLayout = (RelativeLayout) findView(ratingPanel, ResourceLookup.getId("R.id.send_rating_value_layout"));
		// In comment mode the value layout is hidden, so only the message text is entered.
		if (ratingEnabled) {
			valueLayout.setVisibility(View.VISIBLE);
		} else {
			valueLayout.setVisibility(View.GONE);
		}
		backIcon = (ImageView) ratingPanel.findViewById(ResourceLookup.getId("R.id.title_share"));
		backIcon.setImageResource(ResourceLookup.getId("R.drawable.back_icon"));
		backIcon.setVisibility(View.VISIBLE);
		backIcon.setOnClickListener(new BackClickListener(this));

		submitButton = (AyButton) findView(ratingPanel, ResourceLookup.getId("R.id.title_right"));
		submitButton.setButtonText("发送");
		submitButton.setVisibility(View.VISIBLE);

		currentCountText = (TextView) findView(ratingPanel, ResourceLookup.getId("R.id.send_rating_current_count"));
		totalCountText = (TextView) findView(ratingPanel, ResourceLookup.getId("R.id.send_rating_total_count"));
		currentCountText.setTextSize(textSize - 2);
		totalCountText.setTextSize(textSize - 2);
		currentCountText.setTextColor(AppConstants.secondaryTextColor);
		totalCountText.setTextColor(AppConstants.secondaryTextColor);
		// The counter starts at currentCount (0) out of "/200". The 200 matches the LengthFilter
		// and the hint set below.
		currentCountText.setText(currentCount + "");

		String total = "/200";
		totalCountText.setText(total);

		titleButton = (AyButton) findView(ratingPanel, ResourceLookup.getId("R.id.send_rating_title"));
		titleButton.setStyle(ResourceLookup.getId("R.drawable.bg_shop_details_join_unselect"),
				ResourceLookup.getId("R.drawable.bg_shop_details_join_select"), Color.BLACK,
				Color.WHITE);
		titleButton.setButtonText("评分");

		titleText = (TextView) ratingPanel.findViewById(ResourceLookup.getId("R.id.title_aylist"));
		titleLayout = (RelativeLayout) ratingPanel.findViewById(ResourceLookup.getId("R.id.window_title_layout"));
		titleLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, AppConstants.titleBarHeight));
		if (ratingEnabled) {
			titleText.setText(getResources().getString(
					ResourceLookup.getId("R.string.RatingScreenTitle")));
		} else {
			titleText.setText("评论");
		}

		titleText.setTextSize(AppConstants.baseTextSize);

		inputBar = (RatingBar) ratingPanel.findViewById(ResourceLookup.getId("R.id.send_rating_bar"));

		messageInput = (AyEditText) ratingPanel.findViewById(ResourceLookup.getId("R.id.send_rating_msg"));
		messageInput.setSingleLine(false);
		messageInput.setLines(6);
		messageInput.setTextSize(textSize - 1);
		messageInput.setHint("限输入200个字符");
		// The filter cuts input at 200 characters, and CountChangeListener keeps the current-count
		// label in step as the length changes.
		messageInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(200) });
		messageInput.setLengthListener(new CountChangeListener(this));

		submitButton.setOnClickListener(new SubmitClickListener(this));
		addView(ratingPanel, panelParams);
		ratingPanel.setVisibility(View.GONE);
	}

	/**
	 * The title bar's right icon is the entry point to the panel; its touch handling lives in
	 * SendIconTouchListener.
	 */
	private void setupTopButton() {
		titleRightIcon.setVisibility(View.VISIBLE);
		titleRightIcon.setImageResource(ResourceLookup.getId("R.drawable.rating_send_before"));
		titleRightIcon.setOnTouchListener(new SendIconTouchListener(this));
	}

	/**
	 * Comment-mode header that shows the item itself. It shows the image grid only when getImage()
	 * equals "true", and it hides the title or the subtitle when either is empty. The subtitle is
	 * passed through FaceTextHelper and SpannableFactory before display. It also shows the publish
	 * time and the author, or hides the author views when no social user parses. The bottom action
	 * bar of the reused layout is always hidden.
	 */
	private void createDazibaoItem() {
		dazibaoItemView = (LinearLayout) View.inflate(context, ResourceLookup.getId("R.layout.dazibao_listview_item"), null);
		itemHolder = new DazibaoItemHolder();

		itemHolder.userImage = (SpotliveImageView) dazibaoItemView.findViewById(ResourceLookup.getId("R.id.dazibao_listview_user_img"));
		itemHolder.userImage.setLayoutParams(new LinearLayout.LayoutParams(avatarSize, avatarSize));
		itemHolder.userImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
		itemHolder.userName = (TextView_Login) dazibaoItemView.findViewById(ResourceLookup.getId("R.id.dazibao_listview_user_name"));
		itemHolder.userName.setTextSize(textSize);
		itemHolder.publishTime = (TextView_Login) dazibaoItemView.findViewById(ResourceLookup.getId("R.id.dazibao_listview_user_privode"));
		itemHolder.publishTime.setTextSize(textSize - 2);
		itemHolder.title = (TextView_Login) dazibaoItemView.findViewById(ResourceLookup.getId("R.id.dazibao_listview_item_title"));
		itemHolder.text = (TextView_Login) dazibaoItemView.findViewById(ResourceLookup.getId("R.id.dazibao_listview_item_txt"));
		itemHolder.gridView = (DalratorGridView) dazibaoItemView.findViewById(ResourceLookup.getId("R.id.dazibao_listview_item_gridview"));
		itemHolder.gridView.setHorizontalSpacing(gridSpacing);
		itemHolder.gridView.setVerticalSpacing(gridSpacing / 2);
		itemHolder.gridAdapter = new DazibaoGridAdapter(context);
		itemHolder.gridAdapter.setSpacing(gridSpacing);

		itemHolder.userName.setTextColor(Color.BLACK);
		itemHolder.title.setTextColor(Color.BLACK);

		View bottomLayout = dazibaoItemView.findViewById(ResourceLookup.getId("R.id.dazibao_bottom_layout"));
		bottomLayout.setVisibility(View.GONE);

		if (currentItem.getImage().equals("true")) {
			itemHolder.gridView.setVisibility(View.VISIBLE);
			itemHolder.gridAdapter.setItem(currentItem);
			itemHolder.gridView.setAdapter(itemHolder.gridAdapter);
		} else {
			itemHolder.gridView.setVisibility(View.GONE);
		}

		// The title is trimmed before the empty check, so a title of only spaces is hidden; the
		// subtitle is compared untrimmed.
		String title = currentItem.getTitle().trim();
		String subTitle = currentItem.getSubtitle();
		if (title.equals("")) {
			itemHolder.title.setVisibility(View.GONE);
		} else {
			itemHolder.title.setVisibility(View.VISIBLE);
			itemHolder.title.setText(title);
		}
		if (subTitle.equals("")) {
			itemHolder.text.setVisibility(View.GONE);
		} else {
			itemHolder.text.setVisibility(View.VISIBLE);
			subTitle = FaceTextHelper.getInstance(context).convert(subTitle);
			SpannableString s = SpannableFactory.create(
					context, subTitle);
			itemHolder.text.setText(s);
		}
		// getTime() holds seconds and is scaled to milliseconds: "1700" becomes 1700000. A
		// non-numeric value makes parseLong throw.
		itemHolder.publishTime.setText(EngineUtils.formatTime(Long
				.parseLong(currentItem.getTime()) * 1000L));

		// The default profile image is set first, so it shows until an avatar load replaces it.
		itemHolder.userImage.setImageResource(ResourceLookup.getId("R.drawable.profile"));
		SocialUser socialUser = SocialUser.parse(currentItem
				.getSocialUser());
		if (socialUser != null) {
			itemHolder.userImage.setVisibility(View.VISIBLE);
			itemHolder.userName.setVisibility(View.VISIBLE);
			itemHolder.publishTime.setVisibility(View.VISIBLE);

			// The Facebook id is parsed as an int, and any parse failure, a null included, leaves
			// i at 0. For example, "123" builds image params from the user id and loads through
			// buildImageUrl, while "abc" or "0" falls back to the avatar URL.
			String facebookId = socialUser.getFacebookId();
			int i = 0;
			try {
				i = Integer.parseInt(facebookId);
			} catch (Exception e) {
			}
			if (i > 0) {
				ImageLoadParams params = EngineUtils.buildImageParams(String.valueOf(socialUser.getUserId()),
						"1", AppConstants.imageServerId, "avatar",
						"0_0");
				String uri = EngineUtils.buildImageUrl(null, facebookId, params);
				itemHolder.userImage.loadImage("true", uri, params, null,
						ResourceLookup.getId("R.drawable.profile"));
			} else {
				itemHolder.userImage.loadImage(null, socialUser.getAvatarUrl(), null, null,
						ResourceLookup.getId("R.drawable.profile"));
			}
			String nickName = socialUser.getNickName();
			itemHolder.userName.setText(nickName);
		} else {
			itemHolder.userImage.setVisibility(View.GONE);
			itemHolder.userName.setVisibility(View.GONE);
			itemHolder.publishTime.setVisibility(View.GONE);
		}
		// headerLayout must already exist; createListHeader creates it before calling this method.
		headerLayout.addView(dazibaoItemView);
	}

	/**
	 * Rating-mode header showing the average score as a bar and a number. refreshScore fills in
	 * its values later.
	 */
	private void createScoreHeader() {
		scoreLayout = (RelativeLayout) View.inflate(context, ResourceLookup.getId("R.layout.rating_module_layout"),
				null);
		scoreBar = (RatingBar) scoreLayout.findViewById(ResourceLookup.getId("R.id.rating_score_value"));
		scoreNameButton = (AyButton) findView(scoreLayout, ResourceLookup.getId("R.id.rating_score_name"));
		scoreNameButton.setStyle(
				ResourceLookup.getId("R.drawable.bg_shop_details_join_unselect"),
				ResourceLookup.getId("R.drawable.bg_shop_details_join_select"), Color.BLACK,
				Color.WHITE);
		scoreNameButton.setButtonText("总评");
		scoreNameButton.setButtonTextSize(textSize - 2);

		scoreText = (TextView) findView(scoreLayout, ResourceLookup.getId("R.id.rating_score_value_num"));
		scoreText.setTextColor(AppColors.scoreColor);
		scoreText.setTextSize(textSize - 2);

		headerLayout.addView(scoreLayout);
	}

	/**
	 * headerLayout is created before the mode-specific header is built, because both builders add
	 * into it. countText is added last, so it sits below that header, and it starts at a count of
	 * 0.
	 */
	private void createListHeader() {
		headerLayout = new LinearLayout(context);
		headerLayout.setOrientation(LinearLayout.VERTICAL);

		countText = new TextView(context);
		countText.setTextSize(textSize);
		countText.setTextColor(AppColors.countTextColor);
		countText.setBackgroundResource(ResourceLookup.getId("R.drawable.bg_black_bian_no_yuanjiao"));
		countText.setGravity(Gravity.CENTER);

		if (ratingEnabled) {
			createScoreHeader();
		} else {
			createDazibaoItem();
		}
		headerLayout.addView(countText);

		updateCountText(0);
	}

	/**
	 * The span covers the digits between the 2-char prefix "共有" and the 3-char suffix "条评论". For
	 * example, count 12 gives "共有12条评论" (length 7) and a span of 2..4. Changing either text means
	 * changing these offsets.
	 */
	private void updateCountText(int count) {
		String countTip = "共有" + count + "条评论";
		SpannableString s = new SpannableString(countTip);
		// The digits are drawn at a fixed pixel size of one twentieth of the screen width (36 on a
		// 720-pixel screen) and in the highlight color.
		s.setSpan(
				new AbsoluteSizeSpan(
						SpotliveTabBarRootActivity.getScreenWidth() / 20), 2,
				countTip.length() - 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		s.setSpan(new ForegroundColorSpan(AppColors.highlightColor), 2,
				countTip.length() - 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		// Clearing the text and then appending the spannable keeps its spans on the view.
		countText.setText("");
		countText.append(s);
	}

	/**
	 * The list goes into super.contentLayout, the base class's field, and not into this class's
	 * own contentLayout field of the same name.
	 */
	private void setupList() {
		createListHeader();
		listView.addHeaderView(headerLayout);
		super.contentLayout.addView(listView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT));
	}

	/**
	 * Shows a confirmation dialog on the activity currently at the top of ActivityStack. The
	 * positive button passes both ids to DeleteConfirmListener, and the negative button goes to
	 * DeleteCancelListener.
	 */
	void confirmDelete(final Long id,
			final Long vendorId) {
		CustomDialog.CustomDialogBuilder builder = new CustomDialog.CustomDialogBuilder((Context) ActivityStack
				.currentActivity().get());
		builder.setMessage(getResources().getString(
				ResourceLookup.getId("R.string.historical_delete"))
				+ " ?");
		builder.setPositiveButton(ResourceLookup.getId("R.string.positive"),
				new DeleteConfirmListener(this, id, vendorId));
		builder.setNegativeButton(ResourceLookup.getId("R.string.cancle"), new DeleteCancelListener(this));
		builder.create().show();
	}

	/**
	 * After a successful submit it closes the progress dialog if one is open, queues an input
	 * reset, closes the panel, reloads ratings from the store and refreshes the score, the rows
	 * and the count.
	 */
	@Override
	public void onSubmitSuccess() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
			dialog = null;
		}
		sendClearInputMessage();
		hidePanel();
		// This empties the old list object before the field is pointed at the newly loaded list.
		ratings.clear();
		ratings = RatingStore.getRatings(engineEvent
				.getId());
		sendRefreshScoreMessage();
		adapter.refreshItems();
		refreshRatings();
	}

	/**
	 * Same cleanup as a success, but without reloading ratings, so the list keeps its current
	 * rows.
	 */
	@Override
	public void onSubmitFinish() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
			dialog = null;
		}
		sendClearInputMessage();
		hidePanel();
		refreshRatings();
	}

	/**
	 * Reloads ratings from the store and refreshes the score, the rows and the count, while
	 * leaving the input panel and its text as they are.
	 */
	@Override
	public void onRatingsChanged() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
			dialog = null;
		}
		ratings = RatingStore.getRatings(engineEvent
				.getId());
		sendRefreshScoreMessage();
		adapter.refreshItems();
		refreshRatings();
	}

	/**
	 * Reads the latest stored time for the item; it becomes the t query parameter of the load
	 * request.
	 */
	private String getMaxTime(Item item) {
		String maxTime = RatingStore.queryMaxTime(item
				.getItemId());
		Logger.log("Rating", "maxTime:" + maxTime);
		return maxTime;
	}

	/**
	 * Loads ratings for one item: a signed HTTP POST runs in the background, and the response is
	 * applied on the UI thread.
	 */
	class RatingLoadTask extends AsyncTask<String, Void, ApiResponse> {

		Item item;

		public RatingLoadTask(Item item) {
			this.item = item;
		}

		@Override
		protected ApiResponse doInBackground(String... params) {
			// The request has the form ratingUrl + "/" + item id + "?t=" + max time; item 42 gives
			// ratingUrl + "/42?t=" followed by the stored time.
			String url = AppConstants.ratingUrl + "/" + item.getItemId()
					+ "?t=" + getMaxTime(item);
			HttpPost httpRequest = new HttpPost(url);
			// The request is signed with the bound event's id before it is executed.
			RequestSigner signer = new RequestSigner(engineEvent);
			signer.sign(httpRequest, engineEvent.getId());

			return EngineUtils.executeRequest(httpRequest, context);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(ApiResponse result) {
			applyRatings(result);
		}

		/**
		 * Stores the raw response content under the event id, then reads the ratings back from the
		 * store, so the screen shows the stored rows. It then refreshes the score and the rows,
		 * hides the load-more footer and redraws.
		 */
		protected void applyRatings(ApiResponse result) {
			super.onPostExecute(result);

			String str = result.getContent();
			Logger.log("Rating", "新接口获取的rating:" + str);
			Long rId = engineEvent.getId();
			RatingStore.saveRatings(str, rId);
			ratings.clear();
			ratings = RatingStore.getRatings(rId);
			sendRefreshScoreMessage();
			adapter.refreshItems();

			loadMoreLayout.setVisibility(View.GONE);
			refreshRatings();
		}
	}

	/**
	 * Binds one row per entry in the module's ratings field, reading the field at each call so
	 * reassignments are picked up.
	 */
	class RatingAdapter extends BaseAdapter {

		/**
		 * Cached by getCount; refreshItems reads this cached value for the count text.
		 */
		int count;
		LinearLayout itemView;
		RelativeLayout.LayoutParams avatarParams;

		public RatingAdapter() {
			int size = SpotliveTabBarRootActivity.getScreenWidth() / 10;
			avatarParams = new RelativeLayout.LayoutParams(size, size);
		}

		@Override
		public int getCount() {
			count = ratings.size();
			return count;
		}

		/**
		 * Notifies the list first, then updates the count text from the cached count rather than
		 * calling ratings.size() again.
		 */
		public void refreshItems() {
			notifyDataSetChanged();
			updateCountText(count);
		}

		/**
		 * Items and ids are not used for lookup; rows are read from ratings by position in
		 * getView.
		 */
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
			final ListItemHolder holder;
			// A new row is inflated only when no recycled view is offered, and its holder is kept
			// in the view's tag for reuse.
			if (convertView == null) {
				holder = new ListItemHolder();
				itemView = (LinearLayout) View.inflate(context, ResourceLookup.getId("R.layout.rating_list_item"), null);
				holder.avatar = (SpotliveImageView) itemView.findViewById(ResourceLookup.getId("R.id.rating_list_item_userId"));
				holder.avatar.setLayoutParams(avatarParams);
				holder.userName = (TextView) itemView.findViewById(ResourceLookup.getId("R.id.rating_list_item_userName"));
				holder.deleteIcon = (SpotliveImageView) itemView.findViewById(ResourceLookup.getId("R.id.rating_list_item_delete"));
				holder.content = (TextView) itemView.findViewById(ResourceLookup.getId("R.id.rating_list_item_value"));
				holder.createTime = (TextView) itemView.findViewById(ResourceLookup.getId("R.id.rating_list_item_createTime"));
				holder.userName.setTextSize(textSize);
				holder.createTime.setTextSize(textSize - 1);
				holder.content.setTextSize(textSize - 1);

				holder.userName.setTextColor(AppConstants.primaryTextColor);
				holder.content.setTextColor(AppConstants.secondaryTextColor);
				holder.createTime.setTextColor(AppConstants.secondaryTextColor);
				convertView = itemView;
				convertView.setTag(holder);
			} else {
				holder = (ListItemHolder) convertView.getTag();
			}

			// Each row parses its own social user. When parsing returns null, the avatar, the name
			// and the delete icon are all hidden.
			SocialUser socialUser = SocialUser.parse(((Ratings) ratings.get(position))
					.getSocialUser());
			if (socialUser != null) {
				holder.avatar.setVisibility(View.VISIBLE);
				holder.userName.setVisibility(View.VISIBLE);

				// Uses the same avatar rule as the post header: an id that parses above 0 loads
				// through buildImageUrl, and anything else loads the avatar URL.
				String facebookId = socialUser.getFacebookId();
				int i = 0;
				try {
					i = Integer.parseInt(facebookId);
				} catch (Exception e) {
				}
				if (i > 0) {
					ImageLoadParams params = EngineUtils.buildImageParams(String.valueOf(socialUser.getUserId()),
							"1", AppConstants.imageServerId, "avatar",
							"0_0");
					String uri = EngineUtils.buildImageUrl(null, facebookId, params);
					holder.avatar.loadImage("true", uri, params, null,
							ResourceLookup.getId("R.drawable.profile"));
				} else {
					holder.avatar.loadImage(null, socialUser.getAvatarUrl(), null, null,
							ResourceLookup.getId("R.drawable.profile"));
				}
				// Rows show getDisplayName(), while the post header shows getNickName().
				String nickName = socialUser.getDisplayName();
				holder.userName.setText(nickName);

				// Only the author of a rating may delete it
				if (!EngineUtils.isOwner(socialUser.getAccount(), socialUser.getDisplayName()))
					holder.deleteIcon.setVisibility(View.GONE);
				else {
					holder.deleteIcon.setVisibility(View.VISIBLE);
					// A new listener is set on every bind, so a recycled row deletes the position
					// it currently shows and not the one it showed before.
					holder.deleteIcon.setOnClickListener(new DeleteItemClickListener(this, position));
				}
			} else {
				holder.avatar.setVisibility(View.GONE);
				holder.userName.setVisibility(View.GONE);
				holder.deleteIcon.setVisibility(View.GONE);
			}
			holder.content
					.setText(((Ratings) ratings.get(position))
							.getEvaluation());

			// The created time holds seconds and is scaled to milliseconds before formatting.
			String date = EngineUtils.formatTime(Long
					.parseLong(((Ratings) ratings.get(position)).getCreatedTime()) * 1000L);
			holder.createTime.setText(date);

			return convertView;
		}
	}
}
