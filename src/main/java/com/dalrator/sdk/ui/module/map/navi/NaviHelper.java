/*
 * Builds a baidumap direction URI in driving mode, with the start and end given as a name plus
 * coordinates. It then starts that URI as a new task, which lets a non-activity context launch it.
 * If no installed app handles the URI, startActivity throws.
 */
package com.dalrator.sdk.ui.module.map.navi;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.navi.NaviPara;

/**
 * Hands a route to the Baidu map app through its URI scheme.
 */
public class NaviHelper {
	public static void startNavigation(NaviPara para, Context context) {
		Uri uri = new Uri.Builder().scheme("baidumap").authority("map").path("direction")
				.appendQueryParameter("origin", point(para.startName, para.startPoint))
				.appendQueryParameter("destination", point(para.endName, para.endPoint))
				.appendQueryParameter("mode", "driving").build();
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	static String point(String name, LatLng p) {
		// For example, the name Home at 39.9, 116.4 gives name:Home|latlng:39.9,116.4.
		return "name:" + name + "|latlng:" + p.latitude + "," + p.longitude;
	}
}
