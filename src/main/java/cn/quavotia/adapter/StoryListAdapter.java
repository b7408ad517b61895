/*
 * Supplies StoryArticle rows to a list and reuses recycled row views. Each row's picture is loaded
 * through ImageWare, and taps on it go to the given listener, which can read the story id from the
 * view's tag.
 */
package cn.quavotia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.quavotia.component.ImageWare;
import cn.quavotia.model.story.StoryArticle;

import com.brinotia.meng.R;

import java.util.List;

/**
 * Story rows: picture and title. The action listener gets taps on the picture, tagged with the
 * story id.
 */
public class StoryListAdapter extends BaseAdapter {

	private Context context;
	private List<StoryArticle> data;
	private View.OnClickListener onAction;

	public StoryListAdapter(Context context, List<StoryArticle> data, View.OnClickListener onAction) {
		this.context = context;
		this.data = data;
		this.onAction = onAction;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position also serves as the item id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_story_list, null);
		}
		StoryArticle article = data.get(position);
		ImageView image = (ImageView) convertView.findViewById(R.id.iv_story_image);
		// ImageWare keeps its own tag under R.id.image_ware_name. A download that finishes after
		// this row has been recycled for another story therefore does not replace the new picture.
		// The plain tag set next is a separate slot.
		new ImageWare(image, context, null, article.getImage());
		image.setTag(article.getId());
		image.setOnClickListener(onAction);
		((TextView) convertView.findViewById(R.id.tv_story_title)).setText(article.getTitle());
		return convertView;
	}

}
