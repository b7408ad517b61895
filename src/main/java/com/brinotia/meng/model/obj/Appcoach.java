/*
 * Holds one promoted app entry as a plain bean: its name, description, package name, image address
 * and size, an address to open on click, a tracking address and an action type code. Every field
 * has a getter and setter with no checks, so strings start null and sizes start at zero.
 */
package com.brinotia.meng.model.obj;

public class Appcoach {

	/**
	 * An integer code with no values defined here.
	 */
	private int actionType;
	private String clickUrl;
	private String description;
	/**
	 * Height and width stay zero until set, so zero means no size was given.
	 */
	private int height;
	private String imgeUrl;
	private String name;
	private String pkgName;
	private String trackUrl;
	private int width;

	public int getActionType() {
		return this.actionType;
	}

	public String getClickUrl() {
		return this.clickUrl;
	}

	public String getDescription() {
		return this.description;
	}

	public int getHeight() {
		return this.height;
	}

	public String getImgeUrl() {
		return this.imgeUrl;
	}

	public String getName() {
		return this.name;
	}

	public String getPkgName() {
		return this.pkgName;
	}

	public String getTrackUrl() {
		return this.trackUrl;
	}

	public int getWidth() {
		return this.width;
	}

	public void setActionType(int actionType) {
		this.actionType = actionType;
	}

	public void setClickUrl(String clickUrl) {
		this.clickUrl = clickUrl;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public void setImgeUrl(String imgeUrl) {
		this.imgeUrl = imgeUrl;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPkgName(String pkgName) {
		this.pkgName = pkgName;
	}

	public void setTrackUrl(String trackUrl) {
		this.trackUrl = trackUrl;
	}

	public void setWidth(int width) {
		this.width = width;
	}

}
