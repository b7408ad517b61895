/*
 * Shows a play list, resolving each entry to a stored course through CourseDao each time a row is
 * bound. A row for a found course shows its name, its image and a delete button. Otherwise the
 * same row layout switches to a message area. updateCourse swaps in a new list, runs the
 * updateNextItem hook and redraws. The onLike listener receives the row position through the
 * delete button's tag.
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
import com.brinotia.meng.model.PlayList;

import java.util.List;

public class PlayListAdapter extends BaseAdapter {
    Context context = null;
    private List<PlayList> playList;
    private View.OnClickListener onLike;
    /**
     * Obtained once in the constructor and queried on every getView call.
     */
    private CourseDao courseDao;

    public PlayListAdapter(Context context, List<PlayList> playList, View.OnClickListener onLike) {
        this.context = context;
        this.playList = playList;
        this.onLike = onLike;
        courseDao = CourseDao.getInstance(context);
    }

    @Override
    public int getCount() {
        return playList.size();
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
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.play_list_item_layout, null);

            holder.llData = (LinearLayout) convertView.findViewById(R.id.ll_data_item);
            holder.ivFace = (ImageView) convertView.findViewById(R.id.course_image);
            holder.tvName = (TextView) convertView.findViewById(R.id.course_name);
            holder.tvAge = (TextView) convertView.findViewById(R.id.course_age);
            holder.ibDelete = (ImageButton) convertView.findViewById(R.id.btn_delete_course);

            holder.llMessage = (LinearLayout) convertView.findViewById(R.id.ll_message_item);
            holder.tvMessage = (TextView) convertView.findViewById(R.id.tv_message);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        PlayList item = playList.get(position);
        // A course id above zero marks a stored course. Any other id, such as 0, switches the row
        // to the message view, which shows the returned course's name as its text.
        Course course = courseDao.getCourse(item.getId());
        if (course.getId() > 0) {
            holder.llData.setVisibility(View.VISIBLE);
            holder.llMessage.setVisibility(View.GONE);

            holder.tvName.setText(course.getName());
            // Cleared on each bind so a recycled row keeps no earlier text.
            holder.tvAge.setText("");

            // The position tag tells the shared onLike listener which entry was tapped. It is
            // reset on every bind because rows are recycled.
            holder.ibDelete.setTag(position);
            holder.ibDelete.setOnClickListener(onLike);

            // Hands the image view and the course's image value to a new ImageWare created for
            // each bind.
            new ImageWare(holder.ivFace, context, null, course.getImage());
        } else {
            holder.llData.setVisibility(View.GONE);
            holder.llMessage.setVisibility(View.VISIBLE);

            holder.tvMessage.setText(course.getName());
        }

        return convertView;
    }

    public void updateCourse(List<PlayList> playList, boolean hasNextPage) {
        this.playList = playList;
        updateNextItem(hasNextPage);
        notifyDataSetChanged();
    }

    /**
     * Empty hook that updateCourse calls with the next-page flag before redrawing. It is public
     * and non-final, so a subclass can override it.
     */
    public void updateNextItem(boolean hasNextPage){};

    private class ViewHolder {
        LinearLayout llData;
        ImageView ivFace;
        TextView tvName;
        TextView tvAge;
        TextView tvDesc;
        ImageButton ibDelete;

        LinearLayout llMessage;
        TextView tvMessage;
    }
}
