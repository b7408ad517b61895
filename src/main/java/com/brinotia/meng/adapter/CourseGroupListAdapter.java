/*
 * Lists course groups, with each row showing a group's name above a grid of its course types.
 * getView builds a fresh CourseTypeListItemAdapter for every bound row and passes the click
 * listener down to it. As a result, taps on any type tile in any group reach the single listener
 * given here.
 */
package com.brinotia.meng.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.quavotia.component.WrapContentGridView;
import cn.quavotia.model.data.CourseGroup;

import com.brinotia.meng.R;

import java.util.List;

public class CourseGroupListAdapter extends BaseAdapter {

    private Context context;
    private List<CourseGroup> groups;
    private View.OnClickListener listener;

    public CourseGroupListAdapter(Context context, List<CourseGroup> groups, View.OnClickListener listener) {
        this.context = context;
        this.groups = groups;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return groups.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the CourseGroup at that position.
        return position;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // Rows are inflated once and reused, and the ViewHolder stored in the view's tag avoids
        // repeating the view lookups.
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.adapter_list_course_group, null);

            holder.groupTitle = (TextView) view.findViewById(R.id.tv_course_group_title);
            holder.gridView = (WrapContentGridView) view.findViewById(R.id.gv_course_group);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        CourseGroup group = groups.get(position);
        holder.groupTitle.setText(group.getName());

        // A new nested adapter is made on every bind, including for recycled rows, so the grid
        // always matches the group now at this position.
        if (holder.gridView != null) {
            CourseTypeListItemAdapter adapter = new CourseTypeListItemAdapter(context, group.getTypes(), listener);
            holder.gridView.setAdapter(adapter);
        }

        return view;
    }

    class ViewHolder {
        TextView groupTitle;
        WrapContentGridView gridView;
    }
}
