package cn.quavotia.model;

/**
 * An app the server promotes. Type 1 opens target as a package in the app store, any other type
 * as a web address.
 */
public class Promote {

	private int id;
	private String name;
	private String description;
	private String image;
	private String packageName;
	private int type;
	private String target;

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}

	public String getImage() {
		return image;
	}

	public String getPackageName() {
		return packageName;
	}

	public int getType() {
		return type;
	}

	public String getTarget() {
		return target;
	}

}
