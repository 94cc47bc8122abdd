/*
 * Scans a text for every face key in FaceReplacer's tables and puts an image span over each match,
 * sized 20 density-independent pixels square. When the tables are not set up, it returns the text
 * without spans.
 */
package com.dalrator.sdk.ui.view.face;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

import com.dalrator.sdk.engine.ResourceLookup;

/**
 * Shows each face key of a converted text (FaceReplacer.imageKeys[i]) as its picture, the
 * drawable named FaceReplacer.imageNames[i].
 */
public class SpannableFactory {

	public static SpannableString create(Context context, String text) {
		SpannableString s = new SpannableString(text);
		if (FaceReplacer.imageKeys == null)
			return s;
		// 20 dp in pixels; for example, a density of 2.0 gives 40.
		int size = (int) (20 * context.getResources().getDisplayMetrics().density);
		for (int i = 0; i < FaceReplacer.imageKeys.length; i++) {
			String key = FaceReplacer.imageKeys[i];
			// Searching on from the end of each match finds every non-overlapping occurrence, so
			// "[joy][joy]" gets spans at 0-5 and 5-10.
			for (int at = text.indexOf(key); at >= 0; at = text.indexOf(key, at + key.length())) {
				// Each match gets its own drawable, all with the same bounds.
				Drawable face = context.getResources().getDrawable(
						ResourceLookup.getId("R.drawable." + FaceReplacer.imageNames[i]));
				face.setBounds(0, 0, size, size);
				s.setSpan(new ImageSpan(face), at, at + key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		return s;
	}
}
