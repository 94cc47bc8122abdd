/*
 * Theme colours as ARGB ints; the fields are static and not final, so a change made at run time is
 * seen by every screen that reads them afterwards.
 */
package com.dalrator.apps.main;

/** The app's theme colours. */
public class AppColors {
	public static int themeColor = 0xFFFF6600;
	public static int accentColor = 0xFF1E88E5;
	public static int secondaryColor = 0xFF777777;
	public static int scoreColor = 0xFFFFA000;
	public static int countTextColor = 0xFF888888;
	public static int highlightColor = 0xFFE53935;
}
