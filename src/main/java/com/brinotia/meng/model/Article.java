/*
 * Plain holder for an article as XmlUtils.readArticleListXml fills it: id, type, age, the age
 * range, state, name, description and link. The article table has matching columns, with the type
 * stored under article_type.
 */
package com.brinotia.meng.model;

/**
 * A parenting article for babies of minAge to maxAge months; link is relative to the site.
 */
public class Article {

	private int id;
	private String name;
	/**
	 * Stored in the article table as article_type, and read from the type attribute.
	 */
	private int type;
	private int state;
	private int age;
	/**
	 * 0 when the attribute is missing or empty, as XmlUtils.number returns.
	 */
	private int minAge;
	private int maxAge;
	private String description;
	private String link;
	private String comment;
	private String createTime;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public int getAge() {
		return age;
	}

	public void setAge(int age) {
		this.age = age;
	}

	public int getMinAge() {
		return minAge;
	}

	public void setMinAge(int minAge) {
		this.minAge = minAge;
	}

	public int getMaxAge() {
		return maxAge;
	}

	public void setMaxAge(int maxAge) {
		this.maxAge = maxAge;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getComment() {
		return comment;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

}
