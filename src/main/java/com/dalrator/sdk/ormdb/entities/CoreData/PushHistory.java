/*
 * Plain entity for one row of the push history table: a nullable key and a content text, both
 * mapped by PushHistoryDao.
 */
package com.dalrator.sdk.ormdb.entities.CoreData;

/** Entity mapped to table PUSH_HISTORY. */
public class PushHistory {

	private Long id;
	private String content;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
