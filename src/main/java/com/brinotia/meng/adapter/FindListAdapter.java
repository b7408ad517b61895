/*
 * Binds each Article of the list to a find_list_item row, filling the row's name and description
 * TextViews.
 */
package com.brinotia.meng.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brinotia.meng.R;
import com.brinotia.meng.model.Article;

import java.util.List;

/**
 * Article rows: name and description. Keeps the caller's list.
 */
public class FindListAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Later adds or removes by the caller show up here once notifyDataSetChanged runs; the list
	 * must not be null, because getCount reads its size.
	 */
	private List<Article> articles;

	public FindListAdapter(Context context, List<Article> articles) {
		this.context = context;
		this.articles = articles;
	}

	@Override
	public int getCount() {
		return articles.size();
	}

	@Override
	public Object getItem(int position) {
		return articles.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// The row is inflated once per view; recycled views keep their children and are only
			// refilled below.
			convertView = View.inflate(context, R.layout.find_list_item, null);
		}
		// position must lie within the list; item ids are just the positions.
		Article article = articles.get(position);
		((TextView) convertView.findViewById(R.id.tv_article_name)).setText(article.getName());
		((TextView) convertView.findViewById(R.id.tv_article_desc)).setText(article.getDescription());
		return convertView;
	}

}
