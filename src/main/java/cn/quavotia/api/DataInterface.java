/*
 * Retrofit calls for files on the data server: a course type list chosen by file name, and the new
 * stories.
 */
package cn.quavotia.api;

import cn.quavotia.model.data.CourseType;
import cn.quavotia.model.story.StoryArticle;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

/**
 * Files of the data server.
 */
public interface DataInterface {

	@GET("{file}")
	Call<List<CourseType>> getCourseTypes(@Path("file") String file);

	@GET("story/new.json")
	Call<List<StoryArticle>> getNewStories();

}
