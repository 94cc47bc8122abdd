/*
 * A Robolectric test that takes SpotliveTabBarRootActivity through setup and calls settle() from
 * AppTestSupport. It then collects the visible tab texts, prints them with the latest toast,
 * writes a PNG of the window and checks the tab titles.
 */
package com.dalrator;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.RadioButton;

import com.dalrator.sdk.engine.ResourceLookup;
import com.dalrator.sdk.ui.stage.SpotliveTabBarRootActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The start: launches the app against the server stand-in, prints what the screen shows and
 * saves a screenshot to target/start.png. Also the start's test: the tab bar shows the
 * titles of the server's top-level items.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest extends AppTestSupport {

	@Test
	public void startShowsTheServersTopLevelItemsAsTabs() throws Exception {
		SpotliveTabBarRootActivity activity = Robolectric.buildActivity(SpotliveTabBarRootActivity.class)
				.setup().get();
		settle();
		List<String> titles = new ArrayList<String>();
		// Buttons are read in this fixed order and hidden ones are skipped, so the list holds only
		// what a user can see.
		for (String id : new String[] { "homeBtn", "btn1", "btn2", "btn3", "moreBtn" }) {
			RadioButton b = (RadioButton) activity.findViewById(ResourceLookup.getId("R.id." + id));
			if (b.getVisibility() == View.VISIBLE) {
				titles.add(b.getText().toString());
			}
		}
		System.out.println("tabs: " + titles);
		System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
		View root = activity.getWindow().getDecorView();
		// The bitmap matches the decor view's laid-out size, and native graphics mode makes draw
		// produce real pixels.
		Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(shot));
		// The target directory must already exist, or FileOutputStream throws.
		FileOutputStream out = new FileOutputStream("target/start.png");
		// PNG is lossless, so the quality value of 100 has no effect.
		shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("screenshot: target/start.png");
		// Three titles are expected in button order, so two of the five buttons must be hidden.
		assertEquals("[首页, 评价, 我的车]", titles.toString());
	}
}
