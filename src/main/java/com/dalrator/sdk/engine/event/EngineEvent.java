/*
 * Immutable holder of an item id, a parent id and an int type, set once through the constructor.
 */
package com.dalrator.sdk.engine.event;

/**
 * What a module is opened or a request is made for: the item, its parent and the item's type.
 */
public class EngineEvent {

	private Long itemId;
	private Long parentId;
	private int type;

	public EngineEvent(Long itemId, Long parentId, int type) {
		this.itemId = itemId;
		this.parentId = parentId;
		this.type = type;
	}

	public Long getItemId() {
		return itemId;
	}

	/** The item id. */
	public Long getId() {
		return getItemId();
	}

	public Long getParentId() {
		return parentId;
	}

	/**
	 * Widens the int type to long; RequestSigner turns it into the X-Item-Type header.
	 */
	public long getItemType() {
		return type;
	}
}
