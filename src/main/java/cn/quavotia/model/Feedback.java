/*
 * A feedback record that extends CommonEntity. The sending side fills the text, contact and device
 * details through setters. reply and createTime have only getters, so they hold values only when
 * the object comes from the server's list answer.
 */
package cn.quavotia.model;

/**
 * A user's feedback, saved to the common API's feedback/create; the list answer adds the reply
 * and createTime (epoch milliseconds).
 */
public class Feedback extends CommonEntity {

	private static final long serialVersionUID = 1L;

	private String description;
	private String contact;
	private String channel;
	private String installationId;
	private String deviceName;
	private String version;
	private int width;
	private int height;
	/**
	 * No setter exists, so this stays null on a feedback built on the device and is filled only by
	 * deserialization.
	 */
	private String reply;
	/**
	 * Zero on a locally built feedback, since only the list answer supplies it.
	 */
	private long createTime;

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setContact(String contact) {
		this.contact = contact;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public void setInstallationId(String installationId) {
		this.installationId = installationId;
	}

	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public String getReply() {
		return reply;
	}

	public long getCreateTime() {
		return createTime;
	}

}
