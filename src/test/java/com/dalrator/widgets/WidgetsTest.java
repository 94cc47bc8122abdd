/*
 * Tests three custom views placed in a plain host activity, using native graphics so that drawn
 * pixels can be read. PinnedSectionListView is checked by sampling the colour at given heights.
 * Touch58LineView is a grid of item images: a tap selects one and filters a list, and a list row
 * opens its item as a Stage. WaterWave is checked by counting non-transparent pixels over time.
 * open() resets the guard and creates a SpotliveEngine before each test, and nextUiPreferences
 * receives the item the line view opens.
 */
package com.dalrator.widgets;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.dalrator.AppTestSupport;
import com.dalrator.sdk.engine.ResourceLookup;
import com.dalrator.sdk.engine.SpotliveEngine;
import com.dalrator.sdk.ormdb.entities.CoreData.Item;
import com.dalrator.sdk.tools.AccessGuard;
import com.dalrator.sdk.ui.stage.core.Stage;
import com.dalrator.sdk.ui.view.PinnedSectionListView;
import com.dalrator.sdk.ui.view.Touch58LineView;
import com.dalrator.sdk.ui.view.WaterWave;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WidgetsTest extends AppTestSupport {
	Activity host;

	@Before
	public void open() {
		ResourceLookup.setRClass("com.dalrator.apps.huipincheng.R");
		AccessGuard.reset();
		new SpotliveEngine(context);
		host = Robolectric.buildActivity(Activity.class).setup().get();
	}

	static Bitmap draw(View v) {
		// Needs a laid-out view; createBitmap throws IllegalArgumentException for a zero width or
		// height.
		Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(b));
		return b;
	}

	/** Rows of 50 px; rows 3, 13, 23 are sections, see-through red or blue over white. */
	static class Sections extends ArrayAdapter implements PinnedSectionListView.PinnedSectionAdapter {
		Sections(Activity a) {
			// 33 null items, rows 0 to 32; only positions matter.
			super(a, 0, new Object[33]);
		}

		public int getItemViewType(int p) {
			// Rows 3, 13 and 23 get type 1, the pinned type.
			return p % 10 == 3 ? 1 : 0;
		}

		public int getViewTypeCount() {
			return 2;
		}

		public boolean isItemViewTypePinned(int type) {
			return type == 1;
		}

		public View getView(int p, View c, ViewGroup parent) {
			View v = new View(getContext());
			v.setLayoutParams(new ListView.LayoutParams(-1, 50));
			// Plain rows are transparent, so the white list background shows. Row 13 is blue, rows
			// 3 and 23 are red, all with alpha 0x99.
			v.setBackgroundColor(p % 10 != 3 ? 0 : p == 13 ? 0x990000FF : 0x99FF0000);
			return v;
		}
	}

	/** What the list shows at height y: 'w' white, 'r'/'b' one see-through layer, 'R'/'B' two. */
	static char at(ListView l, int y) {
		// Alpha 0x99 is 153/255, or 0.6. One layer over white leaves green at 255*0.4 = 102, which
		// is between 70 and 200, giving 'r' or 'b'. Two layers leave about 41, giving 'R' or 'B'.
		// White keeps 255. Red over white keeps red at 255; blue over white has red 102, giving
		// 'b'.
		int px = draw(l).getPixel(10, y);
		int g = Color.green(px);
		char c = Color.red(px) > 200 ? 'r' : 'b';
		return g > 200 ? 'w' : g > 70 ? c : Character.toUpperCase(c);
	}

	PinnedSectionListView pinned() {
		PinnedSectionListView l = new PinnedSectionListView(host);
		l.setBackgroundColor(Color.WHITE);
		l.setAdapter(new Sections(host));
		// 200 by 300 px shows six rows of 50 px.
		host.setContentView(l, new ViewGroup.LayoutParams(200, 300));
		settle();
		return l;
	}

	void scroll(ListView l, int row, int top) {
		l.setSelectionFromTop(row, top);
		settle();
	}

	@Test
	public void scrollingPastASectionPinsItsHeaderHiddenAtItsOwnTop() {
		PinnedSectionListView l = pinned();
		// With row 16 at the top, section 13 is above, so its blue header is pinned over y 5.
		scroll(l, 16, 0);
		assertEquals('b', at(l, 5));
		// With row 23 itself at the top, a single red layer shows that the pinned copy is not
		// drawn over the real row.
		scroll(l, 23, 0);
		assertEquals('r', at(l, 5));
	}

	@Test
	public void noSectionAboveShowsNoHeaderAndTheNextSectionPushesItUp() {
		PinnedSectionListView l = pinned();
		// With row 1 at the top, no section lies above, so plain white shows.
		scroll(l, 1, 0);
		assertEquals('w', at(l, 5));
		// Row 13 starts at y 20, so the red header of section 3 is pushed up to end there. At y 30
		// only blue shows, not a blend, which proves the push.
		scroll(l, 13, 20);
		assertEquals('r', at(l, 10));
		assertEquals('b', at(l, 30));
	}

	Touch58LineView line() {
		// Six items, 700 to 705, under parent 70, all type 1, theme 13, layout 1.
		List items = new ArrayList();
		for (int i = 0; i < 6; i++) {
			Item it = new Item();
			it.setItemId(700L + i);
			it.setParentId(70L);
			it.setType("1");
			it.setTitle("car " + i);
			it.setOption1("13");
			it.setSpotLayout(1L);
			items.add(it);
		}
		Touch58LineView v = new Touch58LineView(host, items);
		host.setContentView(v);
		settle();
		return v;
	}

	static View image(Touch58LineView v, int i) {
		// Children alternate: a row of four images at 2g and its marker at 2g+1, then the list at
		// child 4. Image i sits in row i/4 at position i%4, so image 5 is child 2, position 1.
		return ((ViewGroup) v.getChildAt(i / 4 * 2)).getChildAt(i % 4);
	}

	static int marker(Touch58LineView v, int group) {
		return shadowOf(((ImageView) v.getChildAt(group * 2 + 1)).getDrawable()).getCreatedFromResId();
	}

	static ListView list(Touch58LineView v) {
		return (ListView) v.getChildAt(4);
	}

	@Test
	public void tappingImagesSelectsOneAndALineItemOpens() {
		Touch58LineView v = line();
		// Selection holds one image at a time: tapping 5 drops 1. The list then has 2 rows, and
		// its row 1 opens item 705 in a Stage.
		image(v, 1).performClick();
		image(v, 5).performClick();
		settle();
		assertFalse(image(v, 1).isSelected());
		assertTrue(image(v, 5).isSelected());
		assertEquals(2, list(v).getCount());
		list(v).getChildAt(1).performClick();
		Intent i = shadowOf(host).getNextStartedActivity();
		assertEquals(Stage.class.getName(), i.getComponent().getClassName());
		assertEquals(705L, SpotliveEngine.nextUiPreferences.getLong("itemId", 0));
	}

	@Test
	public void tappingASelectedImageAgainDropsItAndEachGroupHasItsMarker() {
		Touch58LineView v = line();
		// The unselected marker is read before any tap. Selecting image 2 lights group 0, and
		// image 4 moves the light to group 1. Tapping 4 again drops it, and the list then shows
		// one row, car 2.
		int normal = marker(v, 0);
		image(v, 2).performClick();
		assertEquals(ResourceLookup.getId("R.drawable.touch58_line_selected"), marker(v, 0));
		assertEquals(normal, marker(v, 1));
		image(v, 4).performClick();
		assertEquals(normal, marker(v, 0));
		assertEquals(ResourceLookup.getId("R.drawable.touch58_line_selected"), marker(v, 1));
		image(v, 4).performClick();
		assertFalse(image(v, 4).isSelected());
		assertEquals(normal, marker(v, 1));
		assertEquals(1, list(v).getCount());
		assertEquals("car 2", ((Item) list(v).getItemAtPosition(0)).getTitle());
	}

	static int inked(View v) {
		Bitmap b = draw(v);
		int n = 0;
		// Counts the non-transparent pixels in the 200 by 200 area the wave is laid out in.
		for (int x = 0; x < 200; x++)
			for (int y = 0; y < 200; y++)
				n += b.getPixel(x, y) != 0 ? 1 : 0;
		return n;
	}

	@Test
	public void aWaveGrowsAndFadesThenTheTicksStop() {
		WaterWave w = new WaterWave(host);
		// Laying out directly gives the view its size without a parent, so draw has a 200 by 200
		// bitmap.
		w.layout(0, 0, 200, 200);
		w.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
		int early = inked(w);
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
		// More ink after 500 ms than after 200 ms shows the wave growing. After two more seconds
		// none is left.
		assertTrue(inked(w) > early);
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(0, inked(w));
		// No scheduled task remains, so the wave stopped ticking once it had faded. addWave then
		// starts it again.
		assertEquals(Duration.ZERO, shadowOf(getMainLooper()).getNextScheduledTaskTime());
		w.addWave(50, 50);
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
		assertTrue(inked(w) > 0);
	}
}
