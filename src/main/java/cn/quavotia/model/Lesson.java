package cn.quavotia.model;

import java.io.Serializable;

/**
 * One lesson of a course. Its files come in the course's zip, named by the lesson id: the
 * picture, the voice, the effect sound and the .lrc text.
 */
public class Lesson implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	private int courseId;
	private int type;
	private String name;
	private String description;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getCourseId() {
		return courseId;
	}

	public void setCourseId(int courseId) {
		this.courseId = courseId;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getImage() {
		return id + ".png";
	}

	public String getVoice() {
		return id + ".mp3";
	}

	public String getEffort() {
		return id + "e.mp3";
	}

}
