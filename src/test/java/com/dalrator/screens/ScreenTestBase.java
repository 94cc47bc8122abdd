/*
 * Base for the screen tests. It supplies the item tree that serverData returns and starts
 * SpotliveTabBarRootActivity before each test. It opens further screens as the app does:
 * EngineUtils.openItem records the item in nextUiPreferences and starts an intent, and next()
 * builds that intent into a live Stage. The helpers find views by resource name through
 * ResourceLookup, read nextUiPreferences back as text, and settle the main looper after each tap,
 * so a test can assert right after an action.
 */
package com.dalrator.screens;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dalrator.AppTestSupport;
import com.dalrator.myapp.ActivityStack;
import com.dalrator.sdk.engine.EngineUtils;
import com.dalrator.sdk.engine.ResourceLookup;
import com.dalrator.sdk.engine.SpotliveEngine;
import com.dalrator.sdk.tools.AccessGuard;
import com.dalrator.sdk.ui.stage.SpotliveTabBarRootActivity;
import com.dalrator.sdk.ui.stage.core.Stage;

import org.junit.Before;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Starts the app on the screens' items and opens stages the way the app does. */
abstract class ScreenTestBase extends AppTestSupport {
	/**
	 * The launched root activity, used as the origin of every openItem intent.
	 */
	Activity root;

	@Override
	protected String serverData() {
		// Items form a tree through parentId, and type and option1 decide the screen. Item 3 is
		// the car list, item 2 the login, and item 4, with theme 15 and time 7, has two sections,
		// three brands and two models under 大众.
		return "{'items':["
				+ "{itemId:1,parentId:0,type:'1',option1:'13',title:'首页'},"
				+ "{itemId:11,parentId:1,type:'100000054',title:'小型面包',subtitle:'35元起'},"
				+ "{itemId:12,parentId:1,type:'100000054',title:'平板运输'},"
				+ "{itemId:13,parentId:1,type:'100000054',title:'高栏轻卡'},"
				+ "{itemId:2,parentId:0,type:'100000030',title:'登录'},"
				+ "{itemId:3,parentId:0,type:'100000062',title:'我的车'},"
				+ "{itemId:4,parentId:0,type:'1',option1:'15',title:'选车',time:'7'},"
				+ "{itemId:41,parentId:4,type:'1',title:'轿车'},{itemId:42,parentId:4,type:'1',title:'SUV'},"
				+ "{itemId:411,parentId:41,type:'1',title:'大众'},{itemId:412,parentId:41,type:'1',title:'丰田'},"
				+ "{itemId:421,parentId:42,type:'1',title:'本田'},"
				+ "{itemId:4111,parentId:411,type:'100000065',title:'帕萨特'},{itemId:4112,parentId:411,type:'1',title:'朗逸'},"
				+ "{itemId:5,parentId:0,type:'100000054',title:'商家'},"
				+ "{itemId:51,parentId:5,type:'1',title:'洗车'},{itemId:52,parentId:5,type:'1',title:'保养'},"
				+ "{itemId:511,parentId:51,type:'1',title:'a'},{itemId:512,parentId:51,type:'1',title:'b'},"
				+ "{itemId:521,parentId:52,type:'1',title:'c'}]}";
	}

	@Before
	public void startApp() {
		// Both are static, so they are reset to keep activities and guard state from an earlier
		// test out of this one.
		ActivityStack.clear();
		AccessGuard.reset();
		root = Robolectric.buildActivity(SpotliveTabBarRootActivity.class).setup().get();
		settle();
		// Consumes the intent the root started while launching, so the next getNextStartedActivity
		// in open() returns the stage the test asked for.
		shadowOf(root).getNextStartedActivity();
	}

	/** Opens the item as the app does and starts the stage it asks for. */
	Stage open(Long id, Long parentId, int type, String theme) {
		EngineUtils.openItem(id, parentId, type, theme, 1L, SpotliveEngine.nextUiPreferences, root);
		return next(root);
	}

	/** The stage the activity started last. */
	static Stage next(Activity from) {
		// Takes the oldest intent not yet consumed, so callers must have consumed any earlier
		// ones.
		Intent intent = shadowOf(from).getNextStartedActivity();
		Stage stage = Robolectric.buildActivity(Stage.class, intent).setup().get();
		settle();
		return stage;
	}

	static <T extends View> T view(View in, String id) {
		// Unchecked cast: a view of the wrong type fails at the caller with ClassCastException.
		// The result is null if no view in the tree has that id.
		return (T) in.findViewById(ResourceLookup.getId("R.id." + id));
	}

	static <T extends View> T view(Activity in, String id) {
		return view(in.getWindow().getDecorView(), id);
	}

	/** The text of the named view in each shown row of the list. */
	static List<String> rows(ListView list, String id) {
		// The 100 ms idle lets the list lay out and take pending adapter changes. Only attached
		// children are read, so rows scrolled out of view are not included.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView t = view(list.getChildAt(i), id);
			if (t != null && t.getVisibility() == View.VISIBLE) {
				out.add(t.getText().toString());
			}
		}
		return out;
	}

	static String pref(String key) {
		// A missing key gives the text "null", and stored numbers become decimal text, for example
		// itemId 3 becomes "3".
		return String.valueOf(SpotliveEngine.nextUiPreferences.getAll().get(key));
	}

	static void click(View v) {
		// The guard is reset before every tap, and settle runs the work the click queued, so the
		// effects are in place when click returns.
		AccessGuard.reset();
		v.performClick();
		settle();
	}
}
