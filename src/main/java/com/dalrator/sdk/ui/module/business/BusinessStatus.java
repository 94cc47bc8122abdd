/*
 * A single static field, shared by every caller, holds the text; it reads empty until something
 * assigns it.
 */
package com.dalrator.sdk.ui.module.business;

/**
 * Holds the business state text shown in the details header.
 */
public class BusinessStatus {
	public static String stateText = "";

	public static String getStateText() {
		return stateText;
	}
}
