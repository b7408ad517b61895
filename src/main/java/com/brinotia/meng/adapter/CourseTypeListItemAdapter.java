/*
 * Binds a list of course types into tiles, each with a circular image and a name. When built with
 * a click listener, each tile's container carries the type's id as its tag and forwards clicks to
 * that listener, which reads the id back through getTag. Built without one, the tiles get no click
 * handling.
 */
package com.brinotia.meng.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.quavotia.model.data.CourseType;
import cn.quavotia.utils.GlideUtils;

import com.brinotia.meng.R;

import java.util.List;

public class CourseTypeListItemAdapter extends BaseAdapter {

    private Context context;
    private List<CourseType> data;
    private View.OnClickListener listener;

    /**
     * Leaves the listener null, so getView skips setting tags and click handling.
     */
    public CourseTypeListItemAdapter(Context context, List<CourseType> data) {
        this.context = context;
        this.data = data;
    }

    public CourseTypeListItemAdapter(Context context, List<CourseType> data, View.OnClickListener listener) {
        this.context = context;
        this.data = data;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the CourseType.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_course_types, null);

            holder.name = (TextView) convertView.findViewById(R.id.course_name);
            holder.image = (ImageView) convertView.findViewById(R.id.course_image);
            holder.llCourseType = (LinearLayout) convertView.findViewById(R.id.ll_course_type);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        CourseType courseType = data.get(position);
        // Loads the image URL as a circle crop, with image_holder as the placeholder.
        GlideUtils.setCircleImage(context, holder.image, courseType.getImageUrl(), R.drawable.image_holder);
        holder.name.setText(courseType.getName());

        if (listener != null) {
            // The tag and listener are reset on every bind, so a recycled tile always reports the
            // id of the type it currently shows.
            holder.llCourseType.setTag(courseType.getId());
            holder.llCourseType.setOnClickListener(listener);
        }

        return convertView;
    }

    class ViewHolder {
        ImageView image;
        TextView name;
        LinearLayout llCourseType;
    }
}
