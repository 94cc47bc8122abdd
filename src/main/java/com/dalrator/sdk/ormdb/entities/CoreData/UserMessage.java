/*
 * Plain entity for one row of the user message table, pairing an operation text with a content
 * text under a nullable key; UserMessageDao maps it.
 */
package com.dalrator.sdk.ormdb.entities.CoreData;

/** Entity mapped to table USER_MESSAGE. */
public class UserMessage {

	private Long id;
	private String operation;
	private String content;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getOperation() {
		return operation;
	}

	public void setOperation(String operation) {
		this.operation = operation;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
