/*
 * Stamps an outgoing POST with two headers: the id given to sign, and the item type of the event
 * fixed at construction.
 */
package com.dalrator.sdk.engine.broker.request;

import org.apache.http.client.methods.HttpPost;

import com.dalrator.sdk.engine.event.EngineEvent;

/** Marks a request with the item it is about and that item's type. */
public class RequestSigner {

	private EngineEvent event;

	public RequestSigner(EngineEvent event) {
		this.event = event;
	}

	public void sign(HttpPost post, Long id) {
		// A null id is written as the text "null".
		post.setHeader("X-Item-Id", String.valueOf(id));
		post.setHeader("X-Item-Type", String.valueOf(event.getItemType()));
	}
}
