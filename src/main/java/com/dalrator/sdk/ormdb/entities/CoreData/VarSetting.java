/*
 * Plain entity for one row of the settings table: a name and its text value, grouped by a domain
 * text, under a nullable key; VarSettingDao maps it.
 */
package com.dalrator.sdk.ormdb.entities.CoreData;

/** Entity mapped to table VAR_SETTING. */
public class VarSetting {

	private Long id;
	private String name;
	private String value;
	private String domain;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getDomain() {
		return domain;
	}

	public void setDomain(String domain) {
		this.domain = domain;
	}
}
