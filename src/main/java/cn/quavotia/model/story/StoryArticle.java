/*
 * A plain story record with an id, title, picture and text. StoryDao fills it from the story table
 * and writes it back in saveArticles.
 */
package cn.quavotia.model.story;

/**
 * A story: title, picture and text.
 */
public class StoryArticle {

	/**
	 * Primary key of the story table. It orders the pages and decides which stored story a save
	 * replaces.
	 */
	private int id;
	private String title;
	private String image;
	private String content;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

}
