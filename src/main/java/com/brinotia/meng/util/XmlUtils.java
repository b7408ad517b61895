/*
 * Reads the older server's XML with an Android pull parser, scanning forward for elements by name
 * and copying their attributes into models. Each reader opens a parser and then calls next
 * repeatedly. next stops on the next start tag with the wanted name, wherever it sits, and the
 * reader takes that tag's attributes through readCourse or number. Numeric attributes that are
 * missing or empty become 0. Parser errors in the stream readers surface as IOException, while
 * readUserXml returns null instead.
 */
package com.brinotia.meng.util;

import android.util.Xml;

import com.brinotia.meng.model.Article;
import com.brinotia.meng.model.Course;
import com.brinotia.meng.model.Lesson;
import com.brinotia.meng.model.User;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * The older server's XML, one element per item with its values as attributes:
 * <pre>
 * &lt;courses&gt;&lt;course id="1" type="1" age="12" size="2" name="" description="" faceImage=""/&gt;&lt;/courses&gt;
 * &lt;course id="1" type="1" name=""&gt;&lt;lesson name="" description="" image="" voice="" effect=""/&gt;&lt;/course&gt;
 * &lt;articles&gt;&lt;article id="1" type="1" age="0" minAge="0" maxAge="12" state="1" name="" description="" link=""/&gt;&lt;/articles&gt;
 * &lt;user id="" name="" birthday="20240301" gender="1" errorCode="0" message=""/&gt;
 * </pre>
 */
public class XmlUtils {

	/**
	 * Collects every course element in document order, however deeply nested. Lesson elements are
	 * skipped, so each course's lesson list stays null, and a document with no course gives an
	 * empty list.
	 */
	public static List<Course> readCourseListXml(InputStream in) throws IOException {
		List<Course> courses = new ArrayList<Course>();
		XmlPullParser parser = open(in);
		try {
			while (next(parser, "course")) {
				courses.add(readCourse(parser));
			}
		} catch (XmlPullParserException e) {
			throw new IOException(e);
		}
		return courses;
	}

	/**
	 * One course with its lessons.
	 */
	public static Course readCourseXml(InputStream in) throws IOException {
		XmlPullParser parser = open(in);
		try {
			// Only the first course element is read; if there is none, the result is null rather
			// than an exception.
			if (!next(parser, "course")) {
				return null;
			}
			Course course = readCourse(parser);
			List<Lesson> lessons = new ArrayList<Lesson>();
			// Lesson elements are gathered from here to the end of the document, including any
			// after the course's end tag or inside a later course.
			while (next(parser, "lesson")) {
				Lesson lesson = new Lesson();
				lesson.setName(parser.getAttributeValue(null, "name"));
				lesson.setDescription(parser.getAttributeValue(null, "description"));
				lesson.setImageName(parser.getAttributeValue(null, "image"));
				lesson.setVoiceFileName(parser.getAttributeValue(null, "voice"));
				// The effect attribute fills the effort file name.
				lesson.setEffortFileName(parser.getAttributeValue(null, "effect"));
				lessons.add(lesson);
			}
			course.setLessons(lessons);
			return course;
		} catch (XmlPullParserException e) {
			throw new IOException(e);
		}
	}

	public static List<Article> readArticleListXml(InputStream in) throws IOException {
		List<Article> articles = new ArrayList<Article>();
		XmlPullParser parser = open(in);
		try {
			// Takes every article element in order; a missing or empty numeric attribute gives 0.
			while (next(parser, "article")) {
				Article article = new Article();
				article.setId(number(parser, "id"));
				article.setType(number(parser, "type"));
				article.setAge(number(parser, "age"));
				article.setMinAge(number(parser, "minAge"));
				article.setMaxAge(number(parser, "maxAge"));
				article.setState(number(parser, "state"));
				article.setName(parser.getAttributeValue(null, "name"));
				article.setDescription(parser.getAttributeValue(null, "description"));
				article.setLink(parser.getAttributeValue(null, "link"));
				articles.add(article);
			}
		} catch (XmlPullParserException e) {
			throw new IOException(e);
		}
		return articles;
	}

	/**
	 * Null when the text holds no user element.
	 */
	public static User readUserXml(String xml) {
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(new StringReader(xml));
			// Text without a user element gives null.
			if (!next(parser, "user")) {
				return null;
			}
			User user = new User();
			user.setUserId(parser.getAttributeValue(null, "id"));
			user.setName(parser.getAttributeValue(null, "name"));
			// A missing errorCode reads as 0, which counts as accepted; a non-numeric gender or
			// errorCode raises NumberFormatException, which this catch does not cover.
			user.setGender(number(parser, "gender"));
			user.setErrorCode(number(parser, "errorCode"));
			user.setMessage(parser.getAttributeValue(null, "message"));
			String birthday = parser.getAttributeValue(null, "birthday");
			// A missing or empty birthday leaves the date null; any other value must be eight
			// digits (year, month, day), or the ParseException turns the whole result into null.
			if (birthday != null && birthday.length() > 0) {
				user.setBirthDay(Constant.URL_FORMAT.parse(birthday));
			}
			return user;
		} catch (XmlPullParserException | IOException | ParseException e) {
			return null;
		}
	}

	private static XmlPullParser open(InputStream in) throws IOException {
		try {
			XmlPullParser parser = Xml.newPullParser();
			// The stream is decoded as UTF-8, since the encoding is given here explicitly.
			parser.setInput(in, "UTF-8");
			return parser;
		} catch (XmlPullParserException e) {
			throw new IOException(e);
		}
	}

	// 移到下一个名为 tag 的元素
	private static boolean next(XmlPullParser parser, String tag) throws XmlPullParserException, IOException {
		int event;
		// Scans forward from the current position, skipping every other event, including tags with
		// other names; false means the end of the document was reached.
		while ((event = parser.next()) != XmlPullParser.END_DOCUMENT) {
			if (event == XmlPullParser.START_TAG && tag.equals(parser.getName())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Reads the attributes of the current start tag, so it must be called right after next has
	 * returned true for a course element.
	 */
	private static Course readCourse(XmlPullParser parser) {
		Course course = new Course();
		course.setId(number(parser, "id"));
		course.setCourseType(number(parser, "type"));
		course.setAge(number(parser, "age"));
		course.setSize(number(parser, "size"));
		course.setName(parser.getAttributeValue(null, "name"));
		course.setDescription(parser.getAttributeValue(null, "description"));
		course.setFaceImage(parser.getAttributeValue(null, "faceImage"));
		return course;
	}

	private static int number(XmlPullParser parser, String name) {
		String value = parser.getAttributeValue(null, name);
		// For example, size="2" gives 2, size="" or no size attribute gives 0, and size="two"
		// raises NumberFormatException.
		return value == null || value.length() == 0 ? 0 : Integer.parseInt(value);
	}

}
