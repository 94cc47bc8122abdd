/*
 * Plain entity for one ITEM row with nineteen fields, read and written only through ItemDao's
 * column mapping. Besides the row key it stores the server item id, the parent id, display texts,
 * an image string, nine generic option strings, a layout number and a socialUser string. The
 * static deleteDesc reaches the engine's single instance to empty its media cache and stores no
 * data of its own.
 */
package com.dalrator.sdk.ormdb.entities.CoreData;

import com.dalrator.sdk.engine.SpotliveEngine;

/** Entity mapped to table ITEM. */
public class Item {

	/**
	 * Row key, null until ItemDao writes back the rowid after insert; it is separate from itemId.
	 */
	private Long id;
	private Long itemId;
	private Long parentId;
	/**
	 * type is text here, while EngineEvent carries the type as an int.
	 */
	private String type;
	private String title;
	private String subtitle;
	private String image;
	private String time;
	/**
	 * The nine option fields have no fixed meaning in this class; each maps in order to OPTION_1
	 * through OPTION_9.
	 */
	private String option1;
	private String option2;
	private String option3;
	private String option4;
	private String option5;
	private String option6;
	private String option7;
	private String option8;
	private String option9;
	private Long spotLayout;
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

	public Long getParentId() {
		return parentId;
	}

	public void setParentId(Long parentId) {
		this.parentId = parentId;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getOption1() {
		return option1;
	}

	public void setOption1(String option1) {
		this.option1 = option1;
	}

	public String getOption2() {
		return option2;
	}

	public void setOption2(String option2) {
		this.option2 = option2;
	}

	public String getOption3() {
		return option3;
	}

	public void setOption3(String option3) {
		this.option3 = option3;
	}

	public String getOption4() {
		return option4;
	}

	public void setOption4(String option4) {
		this.option4 = option4;
	}

	public String getOption5() {
		return option5;
	}

	public void setOption5(String option5) {
		this.option5 = option5;
	}

	public String getOption6() {
		return option6;
	}

	public void setOption6(String option6) {
		this.option6 = option6;
	}

	public String getOption7() {
		return option7;
	}

	public void setOption7(String option7) {
		this.option7 = option7;
	}

	public String getOption8() {
		return option8;
	}

	public void setOption8(String option8) {
		this.option8 = option8;
	}

	public String getOption9() {
		return option9;
	}

	public void setOption9(String option9) {
		this.option9 = option9;
	}

	public Long getSpotLayout() {
		return spotLayout;
	}

	public void setSpotLayout(Long spotLayout) {
		this.spotLayout = spotLayout;
	}

	public String getSocialUser() {
		return socialUser;
	}

	public void setSocialUser(String socialUser) {
		this.socialUser = socialUser;
	}

	/** Empties the media cache that holds the items' pictures. */
	public static void deleteDesc() {
		// With no running engine there is no cache to empty, so the call does nothing.
		if (SpotliveEngine.instance != null) {
			SpotliveEngine.instance.mediaLoader.clearCache();
		}
	}
}
