/*
 * One static comment shared app-wide; it starts empty and nothing here resets it.
 */
package com.dalrator.sdk.ui.module.order;

/** The buyer's comment for the next order. */
public class OrderCommentHolder {
	public static String comment = "";
}
