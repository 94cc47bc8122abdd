/*
 * Plain entity for one row of the ratings table, read and written by RatingsDao; every field is a
 * nullable wrapper or text, so null stands for a NULL column.
 */
package com.dalrator.sdk.ormdb.entities.CoreData;

/** Entity mapped to table RATINGS. */
public class Ratings {

	private Long id;
	private Long itemId;
	/**
	 * Kept as Integer; RatingsDao stores it through bindLong and reads it back with getInt.
	 */
	private Integer rating;
	private String evaluation;
	/**
	 * Held as text, with no parsing or format check in this class.
	 */
	private String createdTime;
	private String socialUser;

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

	public Integer getRating() {
		return rating;
	}

	public void setRating(Integer rating) {
		this.rating = rating;
	}

	public String getEvaluation() {
		return evaluation;
	}

	public void setEvaluation(String evaluation) {
		this.evaluation = evaluation;
	}

	public String getCreatedTime() {
		return createdTime;
	}

	public void setCreatedTime(String createdTime) {
		this.createdTime = createdTime;
	}

	public String getSocialUser() {
		return socialUser;
	}

	public void setSocialUser(String socialUser) {
		this.socialUser = socialUser;
	}
}
