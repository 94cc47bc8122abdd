/*
 * Mutable bean that carries an image request's strings and the cache flag from the caller to the
 * image loader; every field starts null and each setter overwrites it without checks.
 */
package com.dalrator.sdk.model;

/**
 * What an image request names: the item, its category, source tag, target and size. The cache
 * flag asks the loader to keep the picture in the image cache.
 */
public class ImageLoadParams {

	private String itemId;
	private String category;
	private String sourceTag;
	private String target;
	private String size;
	/**
	 * Defaults to false, so the cache is asked for only when a caller sets it.
	 */
	private boolean cacheFlag;

	public String getItemId() {
		return itemId;
	}

	public void setItemId(String itemId) {
		this.itemId = itemId;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getSourceTag() {
		return sourceTag;
	}

	public void setSourceTag(String sourceTag) {
		this.sourceTag = sourceTag;
	}

	public String getTarget() {
		return target;
	}

	public void setTarget(String target) {
		this.target = target;
	}

	public String getSize() {
		return size;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public boolean isCacheFlag() {
		return cacheFlag;
	}

	public void setCacheFlag(boolean cacheFlag) {
		this.cacheFlag = cacheFlag;
	}
}
