/*
 * Adapts a list of Course entries to rows of course_list_item_layout, recycling views through a
 * ViewHolder. For each row it loads the same course id from the local CourseDao. The stored
 * record, when present, drives the favourite icon and the update/new label; otherwise the list
 * entry is used. The name and image always come from the list entry. The favourite button carries
 * the course id as its tag for the shared listener, and updateCourse swaps the list and redraws.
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

import cn.quavotia.component.ImageWare;
import cn.quavotia.db.dao.CourseDao;
import cn.quavotia.model.Course;

import com.brinotia.meng.R;

import java.util.List;

public class StudyListAdapter extends BaseAdapter {
	Context context = null;
	private List<Course> courses;
	private View.OnClickListener listener;

	public StudyListAdapter(Context c, List<Course> courses, View.OnClickListener listener) {
		this.context = c;
		this.courses = courses;
		this.listener = listener;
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
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.course_list_item_layout, null);
			viewHolder.ivFace = (ImageView) convertView
					.findViewById(R.id.course_image);
			viewHolder.tvName = (TextView) convertView
					.findViewById(R.id.course_name);
			viewHolder.llDesc = (LinearLayout) convertView
					.findViewById(R.id.course_desc);
			viewHolder.ibFav = (ImageButton) convertView
					.findViewById(R.id.ib_fav);
			viewHolder.tvDesc = (TextView) convertView
					.findViewById(R.id.tv_course_desc);
			viewHolder.tvLabel = (TextView) convertView
					.findViewById(R.id.tv_course_label);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		Course category = courses.get(position);
		viewHolder.tvName.setText(category.getName());

		// A database lookup runs each time a row is bound.
		CourseDao cdao = CourseDao.getInstance(context);
		Course  course = cdao.getCourse(category.getId());

		// The description block shows only for a stored course whose state is positive.
		if (course != null && course.getState() > 0) {
			viewHolder.llDesc.setVisibility(View.VISIBLE);
		} else {
			viewHolder.llDesc.setVisibility(View.GONE);
		}
		// 本地没有该课程时使用列表中的数据
		if (course == null) {
			course = category;
		}
		// 加载logo
		new ImageWare(viewHolder.ivFace, context, category.getImageUrl(),
				category.getImage());
		viewHolder.ivFace.setScaleType(ImageView.ScaleType.FIT_CENTER);

		// 收藏按钮
		viewHolder.ibFav.setTag("" + course.getId());
		if (listener != null) {
			viewHolder.ibFav.setOnClickListener(listener);
		}
		if (course.getFav() > 0) {
			viewHolder.ibFav.setImageResource(R.drawable.media_to_save_pressed);
		} else {
			viewHolder.ibFav.setImageResource(R.drawable.media_to_save_normal);
		}

		// The label is cleared first so recycled rows start empty. With a positive current time it
		// shows update when that time is below lastTime, for example 100 against 200. With no
		// current time it shows new when lastTime is less than 680400000 ms before now.
		viewHolder.tvLabel.setText("");
		if(course.getCurrentTime()>0){
			if( course.getCurrentTime() < course.getLastTime()){
				viewHolder.tvLabel.setText(R.string.system_update);
			}
		}else{
			if((System.currentTimeMillis() - course.getLastTime()) < 680400000L){
				viewHolder.tvLabel.setText(R.string.system_new);
			}
		}

		return convertView;
	}

	/**
	 * 更新课程.
	 * @param courses
	 */
	public void updateCourse(List<Course> courses) {
		// Keeps the given list reference and asks the list view to redraw all rows.
		this.courses = courses;
		this.notifyDataSetChanged();
	}

	private class ViewHolder {
		TextView tvName;
		TextView tvDesc;
		TextView tvLabel;
		ImageView ivFace;
		ImageButton ibFav;
		LinearLayout llDesc;
	}
}
