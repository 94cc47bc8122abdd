/*
 * On bind, the module inflates the gallery layout into the content area, wires the finish button,
 * the three menu buttons and the title-bar share button, and starts GalleryLoadTask to read the
 * item's children in the background. When they arrive, showItems fills imageUrls and thumbUrls,
 * adds one indicator dot per child and gives the gallery an ImageAdapter built on this module.
 * ShareTask posts itemId and parentId to serverUrl/mob-share/<type> and reports the outcome in a
 * toast. galleryId is static, so every instance shares it and it holds the id of the last bound
 * item.
 */
package com.dalrator.sdk.ui.module;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalrator.sdk.config.AppConstants;
import com.dalrator.sdk.engine.EngineUtils;
import com.dalrator.sdk.engine.ResourceLookup;
import com.dalrator.sdk.engine.data.ApiResponse;
import com.dalrator.sdk.engine.event.EngineEvent;
import com.dalrator.sdk.model.ImageLoadParams;
import com.dalrator.sdk.ormdb.entities.CoreData.Item;
import com.dalrator.sdk.ui.module.base.SpotliveModule;

import org.apache.http.Consts;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of the pictures of an item's children, with a dot per page, and a share menu (opened
 * from the title bar) that posts the item to the share endpoint.
 */
public class ShareGalleryModule extends SpotliveModule {
	/** The shared item's id; the pictures are requested under it. */
	static String galleryId;
	/** Whether the finish button shows on the last page. */
	static boolean showFinish = true;
	/** An app with this secret is told it is already sharing instead. */
	static String expectedSecret = "OTHER_APP_SECRET_3";
	/** The last part of the share endpoint's path. */
	static String shareType = "share";

	int pageCount;
	LinearLayout indicatorLayout;
	View finishButton;
	View menu;
	BannerGallery gallery;
	/**
	 * Per child, its item id as text, at the child's index.
	 */
	List imageUrls = new ArrayList();
	/**
	 * Per child, its built picture URL; empty until the children load.
	 */
	String[] thumbUrls = new String[0];
	/**
	 * A 1×1 bitmap made once per module and filled with opaque grey 0xFFDDDDDD in the constructor.
	 */
	Bitmap placeholder;
	boolean sharing = false;
	/**
	 * The running GalleryLoadTask, kept so release can cancel it and cleared when it finishes.
	 */
	AsyncTask pendingTask;
	ShareTask shareTask;

	public ShareGalleryModule(Context context) {
		super(context);
		placeholder = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
		placeholder.eraseColor(0xFFDDDDDD);
	}

	@Override
	public void bindEvent(EngineEvent event) {
		super.bindEvent(event);
		// Set before any view is built, since showItems and ShareTask both read it.
		galleryId = event.getId() + "";

		// The layout and each id below are looked up by name through ResourceLookup.
		View view = View.inflate(context, ResourceLookup.getId("R.layout.share_gallery"), null);
		contentLayout.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		// The gallery is handed this module and the screen width in pixels.
		gallery = new BannerGallery(this, context, getResources().getDisplayMetrics().widthPixels);
		((ViewGroup) view.findViewById(ResourceLookup.getId("R.id.share_gallery_frame"))).addView(gallery);
		indicatorLayout = (LinearLayout) view.findViewById(ResourceLookup.getId("R.id.share_indicator"));
		finishButton = view.findViewById(ResourceLookup.getId("R.id.share_finish"));
		// Finishing assumes the module's context is an Activity.
		finishButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				((Activity) context).finish();
			}
		});
		// The share menu: the title-bar button shows it and dismissMenu hides it.
		menu = view.findViewById(ResourceLookup.getId("R.id.share_menu"));
		// Each menu listener gets this module, so it can call dismissMenu and resetState.
		view.findViewById(ResourceLookup.getId("R.id.share_button")).setOnClickListener(new ShareClickListener(this));
		view.findViewById(ResourceLookup.getId("R.id.share_network_button")).setOnClickListener(new NetworkShareClickListener(this));
		view.findViewById(ResourceLookup.getId("R.id.share_cancel_button")).setOnClickListener(new CancelClickListener(this));

		// The base title bar's right slot, made visible and labelled with the share string.
		View rightButton = titleBar.findViewById(ResourceLookup.getId("R.id.title_right"));
		rightButton.setVisibility(View.VISIBLE);
		((TextView) titleBar.findViewById(ResourceLookup.getId("R.id.title_right_name")))
				.setText(getResources().getString(ResourceLookup.getId("R.string.share_button")));
		rightButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				menu.setVisibility(View.VISIBLE);
			}
		});

		// The task is stored so that release can cancel it before it ends.
		pendingTask = new GalleryLoadTask().execute(event.getId());
	}

	void dismissMenu() {
		menu.setVisibility(View.GONE);
	}

	void resetState() {
		sharing = false;
	}

	/** One page and one dot per child item. */
	void showItems(List items) {
		// A new list and a new array on every call, so a reload replaces the old pages rather than
		// appending to them.
		imageUrls = new ArrayList();
		thumbUrls = new String[items.size()];
		// Old dots are removed so their count stays equal to the number of pages.
		indicatorLayout.removeAllViews();
		for (int i = 0; i < items.size(); i++) {
			Item item = (Item) items.get(i);
			// For three children, imageUrls gets their three ids and thumbUrls their three URLs,
			// index for index.
			imageUrls.add(item.getItemId() + "");
			// The picture request carries the gallery item's id and the child's id.
			ImageLoadParams params = EngineUtils.buildImageParams(galleryId, "0", AppConstants.imageSpec,
					item.getItemId() + "", "0_0");
			thumbUrls[i] = EngineUtils.buildImageUrl(null, item.getTime(), params);
			ImageView dot = new ImageView(context);
			dot.setImageResource(ResourceLookup.getId("R.drawable.slide_other"));
			// Padding is given in pixels, 6 on the left and 6 on the right.
			dot.setPadding(6, 0, 6, 0);
			indicatorLayout.addView(dot);
		}
		// The adapter is set last, once both arrays and the dots are complete.
		gallery.setAdapter(new ImageAdapter(this));
	}

	@Override
	public void release() {
		super.release();
		// pendingTask is already null here if the load has finished.
		EngineUtils.cancelTask(pendingTask);
		EngineUtils.cancelTask(shareTask);
	}

	/** Reads the item's children from the store. */
	class GalleryLoadTask extends AsyncTask<Long, Void, List> {
		@Override
		protected List doInBackground(Long... ids) {
			// Reads the children of the given id with arguments 0 and 1, off the main thread.
			return EngineUtils.getChildItems(ids[0].longValue(), 0, 1);
		}

		@Override
		protected void onPostExecute(List items) {
			// Cleared first, so release no longer cancels a task that has finished.
			pendingTask = null;
			showItems(items);
		}
	}

	/** Posts the item and its parent to the share endpoint; the answer's result 0 is success. */
	class ShareTask extends AsyncTask<String, Void, ApiResponse> {
		Context context;
		String type;

		/**
		 * type becomes the last part of the endpoint's path.
		 */
		ShareTask(Context context, String type) {
			this.context = context;
			this.type = type;
		}

		@Override
		protected ApiResponse doInBackground(String... params) {
			// With type "share" the request goes to serverUrl + "/mob-share/share".
			HttpPost post = new HttpPost(AppConstants.serverUrl + "/mob-share/" + type);
			Long parentId = engineEvent.getParentId();
			List form = new ArrayList();
			form.add(new BasicNameValuePair("itemId", galleryId));
			// A missing parent is sent as an empty value, not as "null".
			form.add(new BasicNameValuePair("parentId", parentId == null ? "" : parentId + ""));
			// The fields are form-encoded as UTF-8.
			post.setEntity(new UrlEncodedFormEntity(form, Consts.UTF_8));
			return EngineUtils.executeRequest(post, context);
		}

		@Override
		protected void onPostExecute(ApiResponse response) {
			// Clears the sharing flag whether or not the share worked.
			resetState();
			boolean done = false;
			try {
				// Success needs transport code 0 and a JSON body whose result is 0; a null
				// response, an unreadable body or a missing key throws, and the catch leaves done
				// false.
				done = response.getCode() == 0
						&& new JSONObject(response.getBody()).getInt("result") == 0;
			} catch (Exception e) {
			}
			// A toast appears in both cases, with the done or the failed string.
			Toast.makeText(context, getResources().getString(ResourceLookup.getId(done ? "R.string.share_done"
					: "R.string.share_failed")), Toast.LENGTH_SHORT).show();
		}
	}
}
