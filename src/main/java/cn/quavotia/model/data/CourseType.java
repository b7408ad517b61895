package cn.quavotia.model.data;

import cn.quavotia.data.Config;

/**
 * A course type: a study type, or a game type when it belongs to a group.
 */
public class CourseType {

	private int id;
	private String name;
	private String image;
	private String group;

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

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getGroup() {
		return group;
	}

	public void setGroup(String group) {
		this.group = group;
	}

	public String getImageUrl() {
		return Config.getInstance().getImageServer() + image;
	}

}
