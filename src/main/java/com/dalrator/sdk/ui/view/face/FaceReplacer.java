/*
 * Replaces face text in strings through static lookup arrays shared by all callers. setup stores
 * the arrays, and replaceFaces then replaces each searchTexts entry in one pass with the
 * replacements entry at the same index.
 */
package com.dalrator.sdk.ui.view.face;

import org.apache.commons.lang.StringUtils;

public class FaceReplacer
{
	public static String[] replacements;
	public static String[] searchTexts;
	public static String[] imageNames;
	public static String[] imageKeys;

	public static void setup(String[] replacements,
			String[] searchTexts, String[] imageNames, String[] imageKeys) {
		FaceReplacer.replacements = replacements;
		FaceReplacer.searchTexts = searchTexts;
		FaceReplacer.imageNames = imageNames;
		FaceReplacer.imageKeys = imageKeys;
	}

	public static String replaceFaces(String text) {
		// The two arrays must have the same length, or replaceEach throws
		// IllegalArgumentException; if either is still null, the text comes back unchanged.
		return StringUtils.replaceEach(text, searchTexts, replacements);
	}
}
