/*
 * Builds URL-encoded UTF-8 form bodies for HttpPost: setForm merges base pairs with optional
 * extras, and an instance wraps one JSON string as the single "data" field, which comes before any
 * extras.
 */
package com.dalrator.sdk.engine.broker.params;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Consts;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;

/** Sends a JSON text as the form parameter "data". */
public class ParamsBuilder {

	private String json;

	public ParamsBuilder(String json) {
		this.json = json;
	}

	public void apply(HttpPost post, List extra) {
		List pairs = new ArrayList();
		pairs.add(new BasicNameValuePair("data", json));
		setForm(post, pairs, extra);
	}

	/** Sets the pairs, and any extra NameValuePairs, as the UTF-8 form body of the request. */
	public static void setForm(HttpPost post, List pairs, List extra) {
		// Copies pairs, so adding extras never changes the caller's list; base pairs always come
		// first.
		List all = new ArrayList(pairs);
		if (extra != null) {
			all.addAll(extra);
		}
		post.setEntity(new UrlEncodedFormEntity(all, Consts.UTF_8));
	}
}
