/*
 * A serializable course record that holds both the server's course data and what the device keeps
 * about that course. Most members are plain accessors. The URL methods join the id or image name
 * to the server addresses that Config holds at the moment of the call, so they follow any later
 * change to Config. addLesson creates the lesson list on first use, so getLessons returns null for
 * a course that never had lessons set or added.
 */
package cn.quavotia.model;

import cn.quavotia.data.Config;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A course as the course API sends it (field names are its JSON names), with what the device
 * keeps of it: state (above 0 once downloaded), currentTime (the lastTime of the data held),
 * favourite, score and last read.
 */
public class Course implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	private String name;
	private String image;
	private String description;
	private int type;
	private int age;
	private int hot;
	private long lastTime;
	private long currentTime;
	private int state;
	private int fav;
	private int score;
	private String lastRead;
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

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getAge() {
		return age;
	}

	public void setAge(int age) {
		this.age = age;
	}

	public int getHot() {
		return hot;
	}

	public void setHot(int hot) {
		this.hot = hot;
	}

	public long getLastTime() {
		return lastTime;
	}

	public void setLastTime(long lastTime) {
		this.lastTime = lastTime;
	}

	public long getCurrentTime() {
		return currentTime;
	}

	public void setCurrentTime(long currentTime) {
		this.currentTime = currentTime;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public int getFav() {
		return fav;
	}

	public void setFav(int fav) {
		this.fav = fav;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public String getLastRead() {
		return lastRead;
	}

	public void setLastRead(String lastRead) {
		this.lastRead = lastRead;
	}

	public List<Lesson> getLessons() {
		return lessons;
	}

	public void setLessons(List<Lesson> lessons) {
		this.lessons = lessons;
	}

	/**
	 * Creating the list on the first add lets lessons be appended one by one with no earlier
	 * setLessons call.
	 */
	public void addLesson(Lesson lesson) {
		if (lessons == null) {
			lessons = new ArrayList<Lesson>();
		}
		lessons.add(lesson);
	}

	// 课程数据包地址
	public String getDataUrl() {
		// For id 12 this is the data server address followed by "zip/12.zip". The address must end
		// with "/" for the path to join correctly.
		return Config.getInstance().getDataServer() + "zip/" + id + ".zip";
	}

	public String getImageUrl() {
		// image is a path relative to the image server and is appended exactly as stored.
		return Config.getInstance().getImageServer() + image;
	}

	// 课程朗读，随数据包下载
	public String getVoice() {
		// For id 12 this gives "C12.mp3". The "C" prefix keeps it apart from lesson voices, which
		// are named "<lessonId>.mp3" inside the same package.
		return "C" + id + ".mp3";
	}

}
