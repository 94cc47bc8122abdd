/*
 * The constructor builds a vertical frame with the inflated title bar above contentLayout, which
 * takes the remaining height. It wires the back button to handleBack, or to popping the activity
 * stack when handleBack returns false. Subclasses call bindEvent first, which stores the event,
 * looks up currentItem and titles the bar, and then fill contentLayout. release defers the freeing
 * of the collected views to the main looper.
 */
package com.dalrator.sdk.ui.module.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalrator.myapp.ActivityStack;
import com.dalrator.sdk.engine.EngineUtils;
import com.dalrator.sdk.engine.ResourceLookup;
import com.dalrator.sdk.engine.SpotliveEngine;
import com.dalrator.sdk.engine.event.EngineEvent;
import com.dalrator.sdk.ormdb.entities.CoreData.Item;
import com.dalrator.sdk.ui.view.RefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * The screen a stage shows for one item: the title bar above contentLayout. A view added to the
 * module itself with panelParams covers both.
 */
public class SpotliveModule extends FrameLayout {

	/**
	 * The constructor's context, which subclasses use to inflate views and make toasts.
	 */
	public Context context;
	public View titleBar;
	public ImageView titleRightIcon;
	public LinearLayout contentLayout;
	/**
	 * Shared parameters that subclasses pass when adding to contentLayout.
	 */
	public LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	/**
	 * Parameters for views added over the whole module, covering the title bar too.
	 */
	public FrameLayout.LayoutParams panelParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	public RefreshListView listView;
	public RefreshListView refreshListView;
	/**
	 * Views that release hands to EngineUtils.release; null entries are skipped.
	 */
	public List releaseViews = new ArrayList();
	public EngineEvent engineEvent;
	public Item currentItem;
	public Item moduleItem;
	public Item actionItem;
	private TextView titleText;
	private View backView;

	public SpotliveModule(Context context) {
		super(context);
		this.context = context;
		titleBar = View.inflate(context, ResourceLookup.getId("R.layout.spotlive_module_title"), null);
		titleText = (TextView) titleBar.findViewById(ResourceLookup.getId("R.id.title_text"));
		titleRightIcon = (ImageView) titleBar.findViewById(ResourceLookup.getId("R.id.title_right_icon"));
		backView = titleBar.findViewById(ResourceLookup.getId("R.id.title_back"));
		backView.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// A subclass that overrides handleBack and returns true keeps the activity open.
				if (!handleBack())
					ActivityStack.popActivity();
			}
		});
		contentLayout = new LinearLayout(context);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout frame = new LinearLayout(context);
		frame.setOrientation(LinearLayout.VERTICAL);
		frame.addView(titleBar, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		// Height 0 with weight 1 gives the content all the height the title bar leaves.
		frame.addView(contentLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		addView(frame, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/** Binds the module to the item of the event; subclasses build their views here. */
	public void bindEvent(EngineEvent event) {
		engineEvent = event;
		// May be null, in which case the title keeps its inflated text.
		currentItem = EngineUtils.getItem(event.getId(), event.getParentId());
		if (currentItem != null)
			setModuleTitle(currentItem.getTitle());
	}

	public void setModuleTitle(String title) {
		titleText.setText(title);
	}

	public void setTitle(String title) {
		setModuleTitle(title);
	}

	public View getBackView() {
		return backView;
	}

	public View findView(View parent, int id) {
		return parent.findViewById(id);
	}

	/** An empty type opens the engine's default module (type 0). */
	public void openItem(Long itemId, Long parentId, String type, String theme, Long layout) {
		// type must be empty or an integer string: "12" opens type 12, while other text or null
		// throws NumberFormatException.
		EngineUtils.openItem(itemId, parentId, "".equals(type) ? 0 : Integer.parseInt(type), theme,
				layout, SpotliveEngine.nextUiPreferences, context);
	}

	/** The stage is shown again. */
	public void onShow() {
	}

	/**
	 * In the base class both refresh and updateView only request a redraw.
	 */
	public void refresh() {
		updateView();
	}

	public void updateView() {
		invalidate();
	}

	/** True when the module used the Back press itself. */
	public boolean handleBack() {
		return false;
	}

	/**
	 * Subclasses add their views to releaseViews after calling this, so they are released once the
	 * current call has returned.
	 */
	public void release() {
		// Posted rather than run now, so views a subclass adds after calling super.release are
		// included.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				for (int i = 0; i < releaseViews.size(); i++) {
					if (releaseViews.get(i) != null)
						EngineUtils.release((View) releaseViews.get(i));
				}
				// Cleared afterwards, so a second release does not release the same views again.
				releaseViews.clear();
			}
		});
	}
}
