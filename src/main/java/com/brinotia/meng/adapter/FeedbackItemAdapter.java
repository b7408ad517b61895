/*
 * Adapts a list of Feedback records to rows of list_item_feedback, keeping a ViewHolder in each
 * row's tag so recycled rows skip the view lookups. Each row shows the question, the creation time
 * formatted with Constant.VIEW_FORMAT, and the answer block only when a reply exists.
 */
package com.brinotia.meng.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.quavotia.data.Constant;
import cn.quavotia.model.Feedback;
import cn.quavotia.utils.StringUtils;

import com.brinotia.meng.R;

import java.util.Date;
import java.util.List;

public class FeedbackItemAdapter extends BaseAdapter {
	Context context = null;
	private List<Feedback> feedbacks;

	public FeedbackItemAdapter(Context c, List<Feedback> feedbacks) {
		this.context = c;
		this.feedbacks = feedbacks;
	}

	@Override
	public int getCount() {
		return feedbacks.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the Feedback record.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// A new row is inflated and its child views are found once. A recycled row reuses the
		// holder from its tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.list_item_feedback, null);
			viewHolder.tvFeedback = (TextView) convertView
					.findViewById(R.id.tv_feedback_question);
			viewHolder.tvReply = (TextView) convertView
					.findViewById(R.id.tv_feedback_answer);
			viewHolder.tvTime = (TextView) convertView
					.findViewById(R.id.tv_feedback_time);
			viewHolder.llAnswer = (LinearLayout) convertView
					.findViewById(R.id.ll_feedback_answer);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		Feedback feedback = feedbacks.get(position);
		viewHolder.tvFeedback.setText(feedback.getDescription());
		// Both branches set the text and the visibility, so a recycled row never shows the
		// previous record's reply.
		if(StringUtils.isEmpty(feedback.getReply())){
			viewHolder.tvReply.setText("");
			viewHolder.llAnswer.setVisibility(View.GONE);
		}else{
			viewHolder.tvReply.setText(feedback.getReply());
			viewHolder.llAnswer.setVisibility(View.VISIBLE);
		}
		// new Date reads getCreateTime as milliseconds since the epoch.
		viewHolder.tvTime.setText(Constant.VIEW_FORMAT.format(new Date(feedback
				.getCreateTime())));
		return convertView;
	}

	private class ViewHolder {
		TextView tvFeedback, tvReply, tvTime;
		LinearLayout llAnswer;

	}
}
