// Stands in for the Getui (igexin) push SDK's push manager class com.igexin.sdk.c:
// a() gives its instance; b(Context) is called when the engine shuts down. No push service runs on this host.
package com.igexin.sdk;

import android.content.Context;

public class c {
	private static final c instance = new c();

	public static c a() {
		return instance;
	}

	public void b(Context context) {
	}
}
