/*
 * Loads one story through StoryDao and fills in its title, picture and text.
 */
package cn.quavotia.activity.study;

import android.os.Bundle;
import android.widget.TextView;

import cn.quavotia.activity.base.BaseActivity;
import cn.quavotia.component.ImageWare;
import cn.quavotia.db.dao.StoryDao;
import cn.quavotia.model.story.StoryArticle;

import com.brinotia.meng.R;

/**
 * The stored story whose id comes in extra param_1_: title, picture and text.
 */
public class StoryDetailActivity extends BaseActivity {

	private StoryArticle article;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The story is loaded before super.onCreate because BaseActivity calls getTitleString from
		// there. A missing extra looks up id 0.
		article = StoryDao.getInstance(this).getStory(getIntent().getIntExtra("param_1_", 0));
		super.onCreate(savedInstanceState);
		// With no stored story, the title is empty and the layout's views keep their defaults.
		if (article != null) {
			new ImageWare(findViewById(R.id.iv_story_image), this, null, article.getImage());
			((TextView) findViewById(R.id.tv_story_content)).setText(article.getContent());
		}
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_story_detail;
	}

	@Override
	public String getTitleString() {
		return article == null ? "" : article.getTitle();
	}

}
