/*
 * Immutable pair of a result code and a text body; getStatusCode and getContent are aliases that
 * return the same two fields.
 */
package com.dalrator.sdk.engine.data;

/**
 * A server answer: code 0 and the body on HTTP 200; otherwise the HTTP status (or -1 when
 * nothing came back) and the error text.
 */
public class ApiResponse {

	private int code;
	private String body;

	public ApiResponse(int code, String body) {
		this.code = code;
		this.body = body;
	}

	public int getCode() {
		return code;
	}

	public int getStatusCode() {
		return getCode();
	}

	public String getBody() {
		return body;
	}

	public String getContent() {
		return getBody();
	}
}
