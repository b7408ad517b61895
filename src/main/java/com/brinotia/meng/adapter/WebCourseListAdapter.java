/*
 * Binds a list of Course objects to list rows, and each row shows either course data (name,
 * description, a save-state button image and a type icon) or, for a course whose id is zero or
 * less, a single message line. updateCourse swaps in a new backing list and calls updateNextItem.
 * updateNextItem strips every id-0 entry and appends one fresh id-0 footer with a "more" or "no
 * more" prompt, so after an update the list ends with exactly one footer. Rows are reused through
 * a ViewHolder kept in each view's tag. Clicks on the save button go to the listener given to the
 * constructor.
 */
package com.brinotia.meng.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinotia.meng.R;
import com.brinotia.meng.model.Course;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程列表适配器
 */
public class WebCourseListAdapter extends BaseAdapter {

	Context context = null;

	private List<Course> courses ;

	/**
	 * Shared by every row's save button, so the listener gets the button as the clicked View and
	 * must read the row position from its tag.
	 */
	private View.OnClickListener onLike;
	
	public WebCourseListAdapter(Context 			context,
			List<Course>courses,View.OnClickListener like) {
		this.context = context;
		this.courses = courses;
		this.onLike=like;
	}

	@Override
	public int getCount() {
		return courses.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.web_course_list_layout,null);

			viewHolder.llData=(LinearLayout)
					convertView.findViewById(R.id.ll_data_item);
			
			
			viewHolder.ivFace = (ImageView) convertView
					.findViewById(R.id.course_image);
					
			viewHolder.tvName = (TextView) convertView
					.findViewById(R.id.course_name);

			viewHolder.tvDesc = (TextView) convertView
					.findViewById(R.id.course_desc);

			viewHolder.tvAge = (TextView) convertView
					.findViewById(R.id.course_age);
			

			viewHolder.ibExisted=(ImageButton)
					convertView.findViewById(R.id.course_existed);
			
			//信息栏
			viewHolder.llMessage=(LinearLayout)
					convertView.findViewById(R.id.ll_message_item);
			viewHolder.tvMessage = (TextView) convertView
					.findViewById(R.id.tv_message);
			
			// The holder is cached in the tag so recycled rows skip the findViewById lookups, as
			// the else branch does.
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		Course course=courses.get(position);
		
		// Positive ids are real courses. Zero or negative ids, such as the footer added by
		// updateNextItem, show only the message bar.
		if(course.getId()>0){
		
			viewHolder.llData.setVisibility(View.VISIBLE);
			viewHolder.llMessage.setVisibility(View.GONE);
			
			viewHolder.tvName.setText(course.getName());
			viewHolder.tvDesc.setText(course.getDescription());
			viewHolder.tvAge.setText("");
			// Both branches set an image because a recycled view may still show the other state;
			// state 1 shows the pressed icon and any other value shows the normal one.
			if(course.getState()==1){
				viewHolder.ibExisted.setImageResource(R.drawable.media_to_save_pressed);
			}else{
				viewHolder.ibExisted.setImageResource(R.drawable.media_to_save_normal);
			}
			// The position tag lets onLike map the clicked button back to courses.get(position).
			viewHolder.ibExisted.setTag(position);
			viewHolder.ibExisted.setOnClickListener(onLike);
			
			// 设置图片
			if(course.getCourseType()==1){
				viewHolder.ivFace.setImageResource(R.drawable.icon_word);
			}else if(course.getCourseType()==2){
				viewHolder.ivFace.setImageResource(R.drawable.icon_english);
			}else if(course.getCourseType()==3){
				viewHolder.ivFace.setImageResource(R.drawable.icon_poem);
			}else if(course.getCourseType()==4){
				viewHolder.ivFace.setImageResource(R.drawable.icon_music);
			}else{
				viewHolder.ivFace.setImageResource(R.drawable.icon_word);
			}
	
			viewHolder.ivFace.setScaleType(ImageView.ScaleType.FIT_CENTER);
		}else{
			viewHolder.llData.setVisibility(View.GONE);
			viewHolder.llMessage.setVisibility(View.VISIBLE);
			viewHolder.tvMessage.setText(course.getName());
		}
		
		return convertView;
	}
	
	private class ViewHolder {
		LinearLayout llData;
		LinearLayout llMessage;
		ImageView ivFace;
		TextView tvName;
		TextView tvDesc;
		TextView tvAge;
		ImageButton ibExisted;
		TextView tvMessage;
	}
	
	/**
	 * 更新
	 * @param data
	 */
	public void updateCourse(List<Course> data,boolean hasNextPage) {
		// The given list is kept and then changed in place by updateNextItem, so it must support
		// add and remove, and the caller's list gains the footer.
		this.courses = data;
		updateNextItem(hasNextPage);
		this.notifyDataSetChanged();
	}
	
	/**
	 * 更新列表末尾的“更多”提示项
	 */
	public void updateNextItem(boolean hasNextPage){
		
		// Matches are collected first and removed after the loop, because removing inside a
		// for-each loop would throw ConcurrentModificationException. Only id 0 is matched, so
		// entries with negative ids stay.
		List<Course>removeCourse=new ArrayList<Course>();
		for(Course c : courses){
			if(c.getId()==0){
				removeCourse.add(c);
			}
		}
		courses.removeAll(removeCourse);
		
		// Example: three courses plus an old footer lose the old footer and gain a new one, so the
		// size stays 4.
		Course course=new Course();
		course.setId(0);
		course.setName(hasNextPage?"查看更多...":"没有更多了");
		courses.add(course);
	}
}
