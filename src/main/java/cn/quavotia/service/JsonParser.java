/*
 * Turns course JSON from the server into Course and Lesson models: parseCourseData reads a list of
 * course summaries, and parseFullCourseData reads one course with its lessons from an archive's
 * index.json. Missing fields fall back to optInt's 0 and optString's empty string, and every
 * course starts in state 0.
 */
package cn.quavotia.service;

import android.util.Log;

import cn.quavotia.model.Course;
import cn.quavotia.model.Lesson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonParser {

	public static List<Course> parseCourseData(String data) throws JSONException{
		List<Course> courses = new ArrayList<Course>();
		JSONArray array = new JSONArray(data);
		for(int i = 0; i < array.length(); i++){
			JSONObject obj = array.getJSONObject(i);
			Course course = new Course();
			course.setId(obj.optInt("id"));
			course.setName(obj.optString("name"));
			String courseImage = obj.optString("image");
			// A missing or empty image becomes C<id>.jpg, e.g. id 7 gives "C7.jpg".
			if(courseImage == null || "".equals(courseImage)){
				courseImage = "C" + course.getId() + ".jpg";
			}
			course.setImage(courseImage);
			course.setType(obj.optInt("type"));
			course.setAge(obj.optInt("age"));
			course.setState(0);
			courses.add(course);
		}
		return courses;
	}

	/**
	 * The id comes from cid, not from the JSON, so the course and each lesson's course id match
	 * the course that was requested. Unlike the other fields, "lessons" is required: getJSONArray
	 * throws JSONException when it is absent.
	 */
	public static Course parseFullCourseData(String data, int cid) throws JSONException{
		Log.d("DOWNLOAD", "Start Parse JSON:" + data);
		Course course = new Course();
		JSONObject obj = new JSONObject(data);
		
		course.setId(cid);		
		course.setName(obj.optString("name"));
		String courseImage = obj.optString("image");
		if(courseImage == null || "".equals(courseImage)){
			courseImage = "C" + course.getId() + ".jpg";
		}
		course.setImage(courseImage);
		course.setDescription(obj.optString("description"));
		course.setType(obj.optInt("type"));
		course.setAge(obj.optInt("age"));
		course.setState(0);
		
		JSONArray lessons = obj.getJSONArray("lessons");	
		for(int i = 0; i < lessons.length(); i++){
			JSONObject lessonObj = lessons.getJSONObject(i);
			Lesson lesson = new Lesson();
			lesson.setId(lessonObj.optInt("id"));
			lesson.setType(lessonObj.optInt("type"));
			lesson.setName(lessonObj.optString("name"));
			lesson.setDescription(lessonObj.optString("description"));
			lesson.setCourseId(course.getId());
			course.addLesson(lesson);
		}
		return course;
	}
	
}
