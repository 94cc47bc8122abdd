/*
 * One global mutable string, empty until a board module sets it.
 */
package com.dalrator.sdk.handler;

/** Which board the last opened board module shows: "forum" or "dazibao". */
public class BoardMode {
	public static String current = "";
}
