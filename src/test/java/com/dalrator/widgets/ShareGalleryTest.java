/*
 * Tests AyShareActivity. It shows a gallery with one page per child of item 500, a dot for each
 * page and a finish view on the last page, plus a share menu whose buttons send a share of item
 * 500 to the server or cancel it. open() creates a SpotliveEngine, enqueues an EngineEvent for
 * item 500 and settles. It then starts the share screen from a plain host activity and settles
 * again. The server's shares list records each shared item id.
 */
package com.dalrator.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dalrator.AppTestSupport;
import com.dalrator.sdk.engine.ResourceLookup;
import com.dalrator.sdk.engine.SpotliveEngine;
import com.dalrator.sdk.engine.event.EngineEvent;
import com.dalrator.sdk.tools.AccessGuard;
import com.dalrator.sdk.ui.stage.ayshare.AyShareActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShareGalleryTest extends AppTestSupport {
	Activity a;

	@Override
	protected String serverData() {
		// Three children of item 500 give three pages.
		return "{\"items\":[{\"itemId\":501,\"parentId\":500,\"type\":\"1\"},{\"itemId\":502,\"parentId\":500,\"type\":\"1\"},"
				+ "{\"itemId\":503,\"parentId\":500,\"type\":\"1\"}]}";
	}

	@Before
	public void open() {
		ResourceLookup.setRClass("com.dalrator.apps.huipincheng.R");
		AccessGuard.reset();
		new SpotliveEngine(context);
		// The event is handled during settle, before the share screen is built.
		SpotliveEngine.modelHandler.enqueue(new EngineEvent(500L, 0L, 1));
		settle();
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		SpotliveEngine.startShareActivity(host, "500", "5");
		a = Robolectric.buildActivity(AyShareActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
		settle();
	}

	View v(String id) {
		return a.findViewById(ResourceLookup.getId("R.id." + id));
	}

	String text(String name) {
		return a.getString(ResourceLookup.getId("R.string." + name));
	}

	int lit() {
		ViewGroup dots = (ViewGroup) v("share_indicator");
		for (int i = 0; i < dots.getChildCount(); i++)
			if (shadowOf(((ImageView) dots.getChildAt(i)).getDrawable()).getCreatedFromResId() == ResourceLookup.getId("R.drawable.slide_current"))
				return i;
		return -1;
	}

	/** A sideways swipe; dx < 0 goes to the next page. */
	void fling(int dx) {
		// The gallery is the frame's first child. The events are 10 ms apart and move x by dx
		// twice: with dx -100, x goes from 200 to 100 to 0, a leftward swipe.
		View g = ((ViewGroup) v("share_gallery_frame")).getChildAt(0);
		g.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 200, 100, 0));
		g.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 200 + dx, 100, 0));
		g.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 200 + 2 * dx, 100, 0));
	}

	void share(String button) {
		v("title_right").performClick();
		v(button).performClick();
	}

	@Test
	public void dotsFollowThePagesFinishShowsLastAndShareSendsOnce() {
		assertEquals(3, ((ViewGroup) v("share_indicator")).getChildCount());
		// Each swipe to the left lights the next dot. The finish view shows only on page 2, the
		// last one.
		assertEquals(0, lit());
		fling(-100);
		fling(-100);
		assertEquals(2, lit());
		assertEquals(View.VISIBLE, v("share_finish").getVisibility());
		fling(100);
		assertEquals(1, lit());
		assertEquals(View.GONE, v("share_finish").getVisibility());
		share("share_button");
		assertEquals(View.GONE, v("share_menu").getVisibility());
		// A second share before settling leaves the menu shown. After settling, the server holds
		// only one share of 500 and the share_done toast shows.
		share("share_button");
		assertEquals(View.VISIBLE, v("share_menu").getVisibility());
		settle();
		assertEquals("[500]", server.shares.toString());
		assertEquals(text("share_done"), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void cancelStopsTheShareAndLetsItStartAgain() {
		share("share_button");
		// Cancel hides the menu and no toast follows. A later share still completes.
		share("share_cancel_button");
		assertEquals(View.GONE, v("share_menu").getVisibility());
		settle();
		assertNull(ShadowToast.getLatestToast());
		share("share_button");
		settle();
		assertEquals(text("share_done"), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theExpectedSecretIsToldItIsAlreadySharing() {
		// With this secret, both share buttons show the already_sharing alert and nothing reaches
		// the server. The reset clears the latest alert, so the second check sees a new one.
		SpotliveEngine.appSecret = "OTHER_APP_SECRET_3";
		share("share_button");
		assertEquals(text("already_sharing"), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		ShadowAlertDialog.reset();
		share("share_network_button");
		assertEquals(text("already_sharing"), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		settle();
		assertEquals(0, server.shares.size());
	}

	@Test
	public void aFailedNetworkShareSaysSoAndSharingWorksAgain() {
		// With the server stopped, a network share shows share_failed. A later share still ends
		// with a toast, for a count of 2.
		server.stop();
		share("share_network_button");
		settle();
		assertEquals(text("share_failed"), ShadowToast.getTextOfLatestToast());
		share("share_button");
		settle();
		assertEquals(2, ShadowToast.shownToastCount());
	}
}
