/*
 * Two parallel tables of 30 entries each, in which a face's index pairs its bracketed name with
 * its code point, so both arrays must keep the same length and order.
 */
package com.dalrator.sdk.ui.view.face;

/**
 * The faces: each name is the face's key in text, and its inner part names the drawable
 * "emoji_" + inner part. codes[i] is the Unicode emoji that stands for names[i].
 */
public class FaceNames
{
	/**
	 * FaceTextHelper strips the brackets, so "[smile]" gives the drawable "emoji_smile".
	 */
	public static final String[] names = { "[smile]", "[laugh]", "[wink]", "[blush]", "[grin]",
			"[joy]", "[heart_eyes]", "[kiss]", "[tongue]", "[cool]", "[smirk]", "[neutral]",
			"[sweat]", "[pensive]", "[confused]", "[sleepy]", "[cry]", "[sob]", "[angry]",
			"[rage]", "[scream]", "[fear]", "[astonished]", "[mask]", "[sleeping]", "[innocent]",
			"[heart]", "[broken_heart]", "[thumbsup]", "[clap]" };

	public static final int[] codes = { 0x1F604, 0x1F606, 0x1F609, 0x1F60A, 0x1F601,
			0x1F602, 0x1F60D, 0x1F618, 0x1F61B, 0x1F60E, 0x1F60F, 0x1F610,
			0x1F613, 0x1F614, 0x1F615, 0x1F62A, 0x1F622, 0x1F62D, 0x1F620,
			0x1F621, 0x1F631, 0x1F628, 0x1F632, 0x1F637, 0x1F634, 0x1F607,
			0x1F497, 0x1F494, 0x1F44D, 0x1F44F };
}
