/*
 * A named group of course types. Callers add types through the live list that getTypes returns.
 */
package cn.quavotia.model.data;

import java.util.ArrayList;
import java.util.List;

/**
 * A named group of game types.
 */
public class CourseGroup {

	private String name;
	/**
	 * The list is created along with the object, so getTypes never returns null and can be added
	 * to directly.
	 */
	private List<CourseType> types = new ArrayList<CourseType>();

	public CourseGroup(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public List<CourseType> getTypes() {
		return types;
	}

}
