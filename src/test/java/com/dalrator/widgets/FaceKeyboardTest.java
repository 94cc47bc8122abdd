/*
 * Tests FaceKeyboard: a ViewPager of GridView pages of faces above a row of indicator dots. The
 * test class is the keyboard's listener; it keeps the last face handed over and counts delete
 * taps. open() inflates face_keyboard into a plain activity, attaches the keyboard, and finds the
 * pager and the dots; page, tap and lit read that state. Moving to page 0 or 3 returns to the
 * nearest page with faces, and dot 0 stays hidden. A last test checks the turning of emoji into
 * bracketed names.
 */
package com.dalrator.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.dalrator.AppTestSupport;
import com.dalrator.sdk.engine.ResourceLookup;
import com.dalrator.sdk.ui.view.face.FaceItem;
import com.dalrator.sdk.ui.view.face.FaceKeyboard;
import com.dalrator.sdk.ui.view.face.FaceReplacer;
import com.dalrator.sdk.ui.view.face.FaceTextHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FaceKeyboardTest extends AppTestSupport implements FaceKeyboard.FaceSelectListener {
	SpannableString face;
	int deletes;
	ViewPager pager;
	ViewGroup dots;

	public void onFaceSelected(SpannableString s) {
		face = s;
	}

	public void onDeleteClick() {
		deletes++;
	}

	@Before
	public void r() {
		// Points ResourceLookup at the app's R class so ids can be found by name.
		ResourceLookup.setRClass("com.dalrator.apps.huipincheng.R");
	}

	void open() {
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		View root = View.inflate(a, ResourceLookup.getId("R.layout.face_keyboard"), null);
		a.setContentView(root);
		new FaceKeyboard(a, root).setListener(this);
		settle();
		pager = (ViewPager) root.findViewById(ResourceLookup.getId("R.id.face_viewpager"));
		dots = (ViewGroup) root.findViewById(ResourceLookup.getId("R.id.msg_face_index_view"));
	}

	/** The page whose first cell is the face named first. */
	GridView page(String first) {
		// Searches only the pages the pager has attached. Returns null if no page starts with that
		// face, and the caller then throws NullPointerException.
		for (int i = 0; i < pager.getChildCount(); i++) {
			View v = pager.getChildAt(i);
			// Pages are matched by their first cell rather than by child index, since the pager's
			// child order need not follow page order.
			if (v instanceof GridView && first.equals(((FaceItem) ((GridView) v).getItemAtPosition(0)).getFileName()))
				return (GridView) v;
		}
		return null;
	}

	void tap(GridView g, int cell) {
		// face is cleared first, so a tap that hands nothing over leaves it null, as asserted for
		// the delete and blank cells.
		face = null;
		g.performItemClick(g.getChildAt(cell), cell, cell);
	}

	/** Which indicator shows the pressed dot. */
	int lit() {
		// A dot is lit when its background was created from the pressed drawable; returns -1 if no
		// dot is lit.
		for (int i = 0; i < dots.getChildCount(); i++)
			if (shadowOf(dots.getChildAt(i).getBackground()).getCreatedFromResId() == ResourceLookup.getId("R.drawable.icon_jw_face_index_prs"))
				return i;
		return -1;
	}

	@Test
	public void tappingAFaceHandsItsPictureTextAndTheDeleteCellDeletes() {
		open();
		GridView g = page("[smile]");
		// 24 cells per page, and the last one, cell 23, deletes: it raises the count and hands
		// over no face.
		assertEquals(24, g.getCount());
		tap(g, 1);
		assertEquals("[laugh]", face.toString());
		// The face comes as its bracket text with one ImageSpan over it.
		assertEquals(1, face.getSpans(0, face.length(), ImageSpan.class).length);
		tap(g, 23);
		assertNull(face);
		assertEquals(1, deletes);
	}

	@Test
	public void indicatorFollowsThePageAndBlankEndsBounceBack() {
		open();
		// On opening, the pager is at page 1 with dot 1 lit.
		assertEquals(1, lit());
		assertEquals(View.GONE, dots.getChildAt(0).getVisibility());
		pager.setCurrentItem(2);
		assertEquals(2, lit());
		GridView g = page("[mask]");
		tap(g, 6);
		assertEquals("[clap]", face.toString());
		// Cell 7 of the [mask] page hands over nothing and counts no delete.
		tap(g, 7);
		assertNull(face);
		assertEquals(0, deletes);
		// Page 3 returns to 2 and page 0 returns to 1, and the lit dot follows.
		pager.setCurrentItem(3);
		assertEquals(2, pager.getCurrentItem());
		assertEquals(2, lit());
		pager.setCurrentItem(1);
		pager.setCurrentItem(0);
		assertEquals(1, pager.getCurrentItem());
		assertEquals(1, lit());
		tap(page("[smile]"), 0);
		assertEquals("[smile]", face.toString());
	}

	@Test
	public void replaceFacesReplacesEachSearchText() {
		// The formatter is created before FaceReplacer is used. The same emoji twice becomes
		// [smile] both times, and other characters are kept.
		FaceTextHelper.getFormatter(context);
		assertEquals("a[smile]b[clap][smile]", FaceReplacer.replaceFaces("a\uD83D\uDE04b\uD83D\uDC4F\uD83D\uDE04"));
		assertEquals("plain", FaceTextHelper.getFormatter(context).convert("plain"));
	}
}
