/*
 * Adapts a list of Promote entries to rows of item_promote_list, with a ViewHolder kept in each
 * row's tag. Each row loads an image through ImageWare and shows the name and description. It
 * stores the entry's package name as the action button's tag, so the one shared onOpenClick
 * listener can tell rows apart. The button shows only when the package name is non-empty and
 * QuavotiaUtils reports that app installed; otherwise the install label is shown.
 */
package com.brinotia.meng.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.quavotia.component.ImageWare;
import cn.quavotia.model.Promote;
import cn.quavotia.utils.QuavotiaUtils;

import com.brinotia.meng.R;
import com.ta.utdid2.android.utils.StringUtils;

import java.util.List;

public class PromoteListItemAdapter extends BaseAdapter {
	private Context context;
	private List<Promote> data;
	private View.OnClickListener onOpenClick;

	public PromoteListItemAdapter(Context context, List<Promote> promotes,
			View.OnClickListener onOpenClick) {
		this.context = context;
		this.data = promotes;
		this.onOpenClick = onOpenClick;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the Promote entry.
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
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_promote_list, null);
			holder.image = (ImageView) convertView
					.findViewById(R.id.promote_image);
			holder.name = (TextView) convertView.findViewById(R.id.promote_name);
			holder.description = (TextView) convertView
					.findViewById(R.id.promote_desc);
			holder.action = (Button) convertView.findViewById(R.id.btn_action);
			holder.install = (TextView) convertView.findViewById(R.id.tv_install);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		Promote promote = data.get(position);
		// The last argument is a fixed prefix plus the promote id, so it differs for each entry
		// id.
		new ImageWare(holder.image, context, promote.getImage(),
				"cahce_promote" + promote.getId());
		holder.name.setText(promote.getName());
		holder.description.setText(promote.getDescription());
		// The tag is reset on every bind, so a recycled button carries the current row's package
		// name.
		holder.action.setTag(promote.getPackageName());
		
		holder.action.setOnClickListener(onOpenClick);
		// An empty package name skips the install check and falls through to the install label.
		if (!StringUtils.isEmpty(promote.getPackageName())
				&& QuavotiaUtils.isAppInstalled(context, promote.getPackageName())) {
			holder.action.setVisibility(View.VISIBLE);
			holder.install.setVisibility(View.GONE);
		} else {
			holder.action.setVisibility(View.GONE);
			holder.install.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	class ViewHolder {
		ImageView image;
		TextView name;
		TextView description;
		Button action;
		TextView install;
	}

}
