/*
 * Drives the rating screen of a Stage (item type 100000019) against a server holding three ratings
 * for item 1011, plus a post, item 1013, added to the default data. Tests read the screen as the
 * visible TextView texts joined with '|', tap the title's right icon to open the send panel, and
 * press dialog buttons to answer delete confirmations. Each step is followed by settle() so that
 * server round trips finish. signIn() registers a session on the server, sets the matching cookie
 * and marks the app logged in, which decides whether sending and deleting succeed.
 */
package com.dalrator.rating;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dalrator.AppTestSupport;
import com.dalrator.sdk.config.AppConstants;
import com.dalrator.sdk.engine.EngineUtils;
import com.dalrator.sdk.engine.ResourceLookup;
import com.dalrator.sdk.engine.SpotliveEngine;
import com.dalrator.sdk.http.CookieManager;
import com.dalrator.sdk.ui.module.base.SpotliveModule;
import com.dalrator.sdk.ui.stage.SpotliveTabBarRootActivity;
import com.dalrator.sdk.ui.stage.core.Stage;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class RatingModuleTest extends AppTestSupport {

	static final String ME = "13800000000";
	/**
	 * The expected display text of the seeded times, formatted with the same pattern and default
	 * time zone the rows use.
	 */
	static final String T = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(1700000001000L));
	Stage stage;
	Activity root, tabHost;

	@Override
	protected String serverData() throws Exception {
		JSONObject d = new JSONObject(super.serverData());
		d.getJSONArray("items").put(new JSONObject("{itemId:1013,parentId:1001,type:'24',title:'晒车',"
				+ "subtitle:'新车',time:'1700000000',image:'true',socialUser:{nickName:'Li'}}"))
				.put(new JSONObject("{itemId:1014,parentId:1013,type:'1',time:'1700000000'}"));
		return d.toString();
	}

	/**
	 * Rating ids are 100 + n on item 1011; a null name or account leaves that key out of
	 * socialUser, as JSONObject.put drops null values.
	 */
	static JSONObject rating(int id, int stars, String name, String account) throws Exception {
		return new JSONObject().put("id", 100 + id).put("itemId", 1011).put("rating", stars).put("evaluation", "e" + id)
				.put("createdTime", "170000000" + id)
				.put("socialUser", new JSONObject().put("account", account).put("displayName", name));
	}

	@Before
	public void seed() throws Exception {
		AppConstants.loggedIn = false;
		List<JSONObject> list = new ArrayList<JSONObject>();
		// Seeded oldest first; the screen lists them newest first (Zhao, Li, Wang), and only
		// Wang's account is ME.
		list.add(rating(1, 4, "Wang", ME));
		list.add(rating(2, 5, "Li", "13900000000"));
		list.add(rating(3, 3, "Zhao", "13700000000"));
		server.ratings.put("1011", list);
		root = Robolectric.buildActivity(SpotliveTabBarRootActivity.class).setup().get();
		settle();
	}

	void signIn() throws Exception {
		server.sessions.put("tok", new JSONObject().put("account", ME).put("displayName", "Wang"));
		CookieManager.setCookie("aysession=tok");
		AppConstants.loggedIn = true;
		SpotliveEngine.nextUiPreferences.edit().putString("tel_phone", ME).commit();
	}

	SpotliveModule open(long id) {
		EngineUtils.openItem(id, 1001L, 100000019, "", 0L, SpotliveEngine.nextUiPreferences, context);
		ActivityController<Stage> c = Robolectric.buildActivity(Stage.class);
		// With tabHost set, the Stage runs as a child of the root activity, as it would inside a
		// tab.
		if (tabHost != null)
			shadowOf(c.get()).setParent(tabHost);
		stage = c.setup().get();
		settle();
		return stage.getRootModule();
	}

	static void texts(View v, StringBuilder out) {
		// Depth-first over visible TextViews only, so hidden panels leave no text in screen().
		if (v instanceof TextView && v.isShown())
			out.append(((TextView) v).getText()).append('|');
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				texts(((ViewGroup) v).getChildAt(i), out);
	}

	String screen() {
		StringBuilder b = new StringBuilder();
		texts(stage.getWindow().getDecorView(), b);
		return b.toString();
	}

	View find(String id) {
		return stage.findViewById(ResourceLookup.getId("R.id." + id));
	}

	void tapSendIcon(SpotliveModule m) {
		// The icon acts on the up event, so a single ACTION_UP at 0,0 is enough to open the panel.
		m.titleRightIcon.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
	}

	View deleteIcon(SpotliveModule m, int row) {
		// Row 0 of the list holds no rating; rows 1 to 3 hold Zhao, Li and Wang.
		return m.listView.getChildAt(row).findViewById(ResourceLookup.getId("R.id.rating_list_item_delete"));
	}

	void answer(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		settle();
	}

	@Test
	public void showsTheItemsRatingsTheirAverageAndCount() throws Exception {
		open(1011);
		// The average is (4 + 5 + 3) / 3 = 4.0 over 3 ratings.
		assertEquals("评价|总评|4.0分|共有3条评论|Zhao|e3|" + T + "|Li|e2|" + T + "|Wang|e1|" + T + "|",
				screen());
	}

	@Test
	public void postItemShowsThePostAndCommentsInsteadOfAScore() throws Exception {
		SpotliveModule m = open(1013);
		// A post shows its body label, author Li, time, title, subtitle and a comment count, but
		// no average score.
		assertEquals("正文|Li|" + T + "|晒车|新车|共有0条评论|", screen());
		assertEquals(1, ((android.widget.GridView) find("dazibao_listview_item_gridview")).getAdapter().getCount());
		tapSendIcon(m);
		assertTrue(screen(), screen().endsWith("|共有0条评论|评论|发送||0|/200|"));
	}

	@Test
	public void sendsARatingAndShowsIt() throws Exception {
		signIn();
		SpotliveModule m = open(1011);
		tapSendIcon(m);
		View panel = (View) find("send_rating_msg").getParent();
		assertTrue(panel.isShown());
		((RatingBar) find("send_rating_bar")).setRating(2);
		((TextView) find("send_rating_msg")).setText("很好");
		// The counter shows the message length, so two characters give "2".
		assertEquals("2", ((TextView) find("send_rating_current_count")).getText().toString());
		panel.findViewById(ResourceLookup.getId("R.id.title_right")).performClick();
		settle();
		JSONObject sent = server.ratings.get("1011").get(3);
		assertEquals(2, sent.getInt("rating"));
		assertEquals("很好", sent.getString("evaluation"));
		assertFalse(panel.isShown());
		// The new rating joins the list on top: (4 + 5 + 3 + 2) / 4 = 3.5 over 4 ratings.
		assertTrue(screen(), screen().startsWith("评价|总评|3.5分|共有4条评论|Wang|很好|"));
		tapSendIcon(m);
		// The first back press only hides the reopened send panel; the second finishes the Stage.
		stage.onBackPressed();
		assertFalse(panel.isShown());
		assertFalse(stage.isFinishing());
		stage.onBackPressed();
		assertTrue(stage.isFinishing());
	}

	@Test
	public void deletesOnlyOwnRatingsAfterConfirmingOnTheTab() throws Exception {
		signIn();
		tabHost = root;
		SpotliveModule m = open(1011);
		// Only row 3, the signed-in account's own rating, offers delete.
		assertEquals(View.GONE, deleteIcon(m, 1).getVisibility());
		assertEquals(View.GONE, deleteIcon(m, 2).getVisibility());
		assertEquals(View.VISIBLE, deleteIcon(m, 3).getVisibility());
		deleteIcon(m, 3).performClick();
		// Declining keeps all three ratings, both on the server and on screen.
		answer(AlertDialog.BUTTON_NEGATIVE);
		assertEquals(3, server.ratings.get("1011").size());
		assertTrue(screen().contains("共有3条评论"));
		deleteIcon(m, 3).performClick();
		answer(AlertDialog.BUTTON_POSITIVE);
		assertEquals(2, server.ratings.get("1011").size());
		// Removing Wang's 4 leaves (5 + 3) / 2 = 4.0 over 2 ratings.
		assertTrue(screen(), screen().startsWith("评价|总评|4.0分|共有2条评论|Zhao|e3|" + T + "|Li|e2|"));
		assertFalse(screen().contains("e1"));
	}

	@Test
	public void anonymousRatingShowsWithoutAuthor() throws Exception {
		server.ratings.put("1012", new ArrayList<JSONObject>());
		// An empty-string socialUser gives a row with no author, showing only the text and the
		// time.
		server.ratings.get("1012").add(rating(9, 2, null, null).put("socialUser", ""));
		open(1012);
		assertEquals("评价|总评|2.0分|共有1条评论|e9|" + T + "|", screen());
	}

	@Test
	public void sendIsCappedRefusedWithoutSessionAndScorelessForPosts() throws Exception {
		SpotliveModule m = open(1011);
		tapSendIcon(m);
		TextView msg = (TextView) find("send_rating_msg");
		msg.setText(new String(new char[250]).replace('\0', 'x'));
		// The field stops at 200 of the 250 characters, and the counter shows 200.
		assertEquals(200, msg.length());
		assertEquals("200", ((TextView) find("send_rating_current_count")).getText().toString());
		((View) msg.getParent()).findViewById(ResourceLookup.getId("R.id.title_right")).performClick();
		settle();
		// Without a sign-in, the send stores nothing on the server, yet the panel still closes and
		// the count stays at 3.
		assertEquals(3, server.ratings.get("1011").size());
		assertFalse(msg.isShown());
		assertTrue(screen().contains("|共有3条评论|"));
		signIn();
		m = open(1013);
		tapSendIcon(m);
		((TextView) find("send_rating_msg")).setText("赞");
		((View) find("send_rating_msg").getParent()).findViewById(ResourceLookup.getId("R.id.title_right")).performClick();
		settle();
		// Posts take comments without a score, so the comment is sent with rating 0.
		assertEquals(0, server.ratings.get("1013").get(0).getInt("rating"));
		assertTrue(screen(), screen().contains("|新车|共有1条评论|Wang|赞|"));
	}

	@Test
	public void deleteIconNeedsSignInAndRefusedDeleteKeepsTheRow() throws Exception {
		SpotliveModule m = open(1011);
		assertEquals(View.GONE, deleteIcon(m, 3).getVisibility());
		signIn();
		m = open(1011);
		// With the session gone, the server refuses the delete, and both the row and the count
		// stay.
		server.sessions.clear();
		deleteIcon(m, 3).performClick();
		answer(AlertDialog.BUTTON_POSITIVE);
		assertEquals(3, server.ratings.get("1011").size());
		assertTrue(screen().contains("|共有3条评论|") && screen().contains("|e1|"));
	}
}
