/*
 * A lazy singleton whose one-time construction gives FaceReplacer the faces' keys, emoji strings
 * and drawable names. After that, convert and SpannableFactory rely on FaceReplacer's tables, and
 * buildSpannable draws a single key as an image. getInstance must run before convert, since
 * nothing else here sets FaceReplacer up.
 */
package com.dalrator.sdk.ui.view.face;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

/**
 * Face text: a face is written in text as its key ("[smile]"). Setting up FaceReplacer lets
 * convert turn the Unicode emoji of each face into its key; FaceReplacer.imageKeys[i] is drawn
 * with the drawable named FaceReplacer.imageNames[i].
 */
public class FaceTextHelper
{
	private static FaceTextHelper instance;

	private FaceTextHelper() {
		int n = FaceNames.names.length;
		String[] emojis = new String[n];
		String[] drawables = new String[n];
		for (int i = 0; i < n; i++) {
			String name = FaceNames.names[i];
			// toChars turns a code point above 0xFFFF into a two-char surrogate pair.
			emojis[i] = new String(Character.toChars(FaceNames.codes[i]));
			// Drops the first and last characters, the brackets, so "[cool]" gives "emoji_cool".
			drawables[i] = "emoji_" + name.substring(1, name.length() - 1);
		}
		FaceReplacer.setup(FaceNames.names, emojis, drawables, FaceNames.names);
	}

	/**
	 * Synchronized so FaceReplacer.setup runs only once even when threads race; the context is not
	 * used.
	 */
	public static synchronized FaceTextHelper getInstance(Context context) {
		if (instance == null)
			instance = new FaceTextHelper();
		return instance;
	}

	public static FaceTextHelper getFormatter(Context context) {
		return getInstance(context);
	}

	/** The key a face is written as in text: its name. */
	public String getImageKey(String fileName) {
		// Returns its argument unchanged.
		return fileName;
	}

	/** The key as text that shows the face's picture. */
	public SpannableString buildSpannable(Context context, int resId, String key) {
		SpannableString ss = new SpannableString(key);
		// The span covers the whole key, so the text still holds the key while the image is drawn
		// over it, aligned to the bottom of the line.
		ss.setSpan(new ImageSpan(context, resId, ImageSpan.ALIGN_BOTTOM), 0, key.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return ss;
	}

	/** Turns the Unicode emoji of each face into its key. */
	public String convert(String text) {
		return FaceReplacer.replaceFaces(text);
	}
}
