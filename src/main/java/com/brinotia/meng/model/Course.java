/*
 * Plain holder for a course. XmlUtils.readCourse fills id, type, age, size, name, description and
 * faceImage, and readCourseXml adds the lessons. MengUtils walks Constant.playList by id and
 * courseType to find neighbouring courses.
 */
package com.brinotia.meng.model;

import java.util.List;

/**
 * A course of the older version: state 1 once stored on the device.
 */
public class Course {

	private int id;
	private String name;
	private int courseType;
	private String description;
	private String faceImage;
	private int age;
	/**
	 * XmlUtils sets neither score nor state.
	 */
	private int score;
	private int size;
	private int state;
	/**
	 * Null for courses from the list reader; readCourseXml sets a list, which may be empty.
	 */
	private List<Lesson> lessons;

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

	public int getCourseType() {
		return courseType;
	}

	public void setCourseType(int courseType) {
		this.courseType = courseType;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getFaceImage() {
		return faceImage;
	}

	public void setFaceImage(String faceImage) {
		this.faceImage = faceImage;
	}

	public int getAge() {
		return age;
	}

	public void setAge(int age) {
		this.age = age;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public int getSize() {
		return size;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public List<Lesson> getLessons() {
		return lessons;
	}

	public void setLessons(List<Lesson> lessons) {
		this.lessons = lessons;
	}

}
