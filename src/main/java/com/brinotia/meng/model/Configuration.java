/*
 * Keeps a set of preset address strings and an optional list of update entries in plain mutable
 * fields, which callers read through getters. The update list stays null until setDataUpdates is
 * called.
 */
package com.brinotia.meng.model;

import java.util.List;

/**
 * Holds the older server's addresses; each starts with a preset value and can be replaced
 * through its setter.
 */
public class Configuration {
	
	private String dataUrl = "http://www.course-site.example/course/";
	private String articleUrl = "http://www.course-site.example/api/articlelist";
	/**
	 * Unlike the other addresses, this one has no setter, so it keeps its preset value for the
	 * object's whole lifetime.
	 */
	private String courseListUrl = "http://www.earlylearning.example/api/courselist";
	private String launcherUrl = "http://www.earlylearning.example/api/user/";
	/**
	 * Starts null, not empty. The setter stores the caller's own list reference.
	 */
	private List<String> dataUpdates;
	
	
	public String getDataUrl() {
		return dataUrl;
	}

	public void setDataUrl(String dataUrl) {
		this.dataUrl = dataUrl;
	}

	public String getArticleUrl() {
		return articleUrl;
	}

	public void setArticleUrl(String articleUrl) {
		this.articleUrl = articleUrl;
	}

	public String getCourseListUrl() {
		return courseListUrl;
	}

	public String getLauncherUrl() {
		return launcherUrl;
	}

	public void setLauncherUrl(String launcherUrl) {
		this.launcherUrl = launcherUrl;
	}

	public List<String> getDataUpdates() {
		return dataUpdates;
	}

	public void setDataUpdates(List<String> dataUpdates) {
		this.dataUpdates = dataUpdates;
	}

}
