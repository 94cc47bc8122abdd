/*
 * Stamps the secret and, when asked for, the device id as headers on a post; nothing is executed
 * here.
 */
package com.dalrator.sdk.engine.broker.request;

import org.apache.http.Header;
import org.apache.http.client.methods.HttpPost;

import com.dalrator.sdk.engine.SpotliveEngine;

/**
 * Puts the app's credentials on a request: its secret, and the device id when asked for.
 */
public class RequestSender {

	private boolean withDevice;
	private String secret;

	public RequestSender(boolean withDevice, String secret) {
		this.withDevice = withDevice;
		this.secret = secret;
	}

	/** Adds the headers, then any extra ones given. */
	public void send(HttpPost post, Header[] extra) {
		// setHeader replaces any earlier value, while extras use addHeader, so an extra with the
		// same name is sent beside it rather than replacing it.
		post.setHeader("X-App-Secret", secret);
		if (withDevice) {
			post.setHeader("X-Device-Id", SpotliveEngine.deviceId);
		}
		if (extra != null) {
			for (int i = 0; i < extra.length; i++) {
				post.addHeader(extra[i]);
			}
		}
	}
}
