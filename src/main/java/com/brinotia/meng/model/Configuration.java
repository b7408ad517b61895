package com.brinotia.meng.model;

import java.util.List;

/**
 * Holds the two endpoint addresses; each starts with a preset value and can be replaced through
 * its setter.
 */
public class Configuration {
	
	private String dataUrl = "http://www.course-site.example/course/";
	private String articleUrl = "http://www.course-site.example/api/articlelist";
	/**
	 * No initializer, so getDataUpdates returns null until setDataUpdates is called.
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

	public List<String> getDataUpdates() {
		return dataUpdates;
	}

	public void setDataUpdates(List<String> dataUpdates) {
		this.dataUpdates = dataUpdates;
	}

}
