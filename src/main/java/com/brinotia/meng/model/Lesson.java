/*
 * Holder for one lesson's name and description and the names of its image, voice and effect files,
 * read from a lesson element's image, voice and effect attributes.
 */
package com.brinotia.meng.model;

/**
 * A lesson of the older version, with the names of its files in Config.LOCAL_PATH.
 */
public class Lesson {

	private String name;
	private String description;
	private String imageName;
	private String voiceFileName;
	/**
	 * Read from the effect attribute; the lesson table keeps it as effort_name.
	 */
	private String effortFileName;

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

	public String getImageName() {
		return imageName;
	}

	public void setImageName(String imageName) {
		this.imageName = imageName;
	}

	public String getVoiceFileName() {
		return voiceFileName;
	}

	public void setVoiceFileName(String voiceFileName) {
		this.voiceFileName = voiceFileName;
	}

	public String getEffortFileName() {
		return effortFileName;
	}

	public void setEffortFileName(String effortFileName) {
		this.effortFileName = effortFileName;
	}

}
