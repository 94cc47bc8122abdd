/*
 * Row of FOLLOWING: id is the row key and stays null until insert, and userId is kept as text.
 */
package com.dalrator.sdk.ormdb.entities.CoreData;

/** Entity mapped to table FOLLOWING. */
public class Following {

	private Long id;
	private String userId;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
