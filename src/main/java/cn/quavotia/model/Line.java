package cn.quavotia.model;

/**
 * One line of text with its spelling: one space-separated entry per character, "$" for a
 * character without one.
 */
public class Line {

	private String content;
	private String spell;

	public Line(String content, String spell) {
		this.content = content;
		this.spell = spell;
	}

	public String getContent() {
		return content;
	}

	public String getSpell() {
		return spell;
	}

}
