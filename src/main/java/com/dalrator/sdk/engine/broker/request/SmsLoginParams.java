/*
 * Builds the form pairs for the two SMS steps and hands them, with any extras from the caller, to
 * ParamsBuilder.setForm on a POST.
 */
package com.dalrator.sdk.engine.broker.request;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;

import com.dalrator.sdk.engine.broker.params.ParamsBuilder;

/** The form of the SMS code request (phone) and of the sign-in (phone, userName, code). */
public class SmsLoginParams {

	private List pairs = new ArrayList();

	public SmsLoginParams(String phone) {
		pairs.add(new BasicNameValuePair("phone", phone));
	}

	public SmsLoginParams(String phone, String userName, String code) {
		// Chaining to the one-argument constructor puts phone first, so the sign-in form order is
		// phone, userName, code.
		this(phone);
		pairs.add(new BasicNameValuePair("userName", userName));
		pairs.add(new BasicNameValuePair("code", code));
	}

	public void applyTo(HttpPost post, List extra) {
		ParamsBuilder.setForm(post, pairs, extra);
	}
}
