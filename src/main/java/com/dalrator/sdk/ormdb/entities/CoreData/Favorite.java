/*
 * Row of FAVORITE: id is the row key and stays null until insert, and itemId names the saved item.
 */
package com.dalrator.sdk.ormdb.entities.CoreData;

/** Entity mapped to table FAVORITE. */
public class Favorite {

	private Long id;
	private Long itemId;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getItemId() {
		return itemId;
	}

	public void setItemId(Long itemId) {
		this.itemId = itemId;
	}
}
