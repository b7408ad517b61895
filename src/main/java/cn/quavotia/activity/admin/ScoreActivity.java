/*
 * Shows the value stored under KEY_LOGIN_USER_VIP_EXPIRE as the user's score, in the layout and
 * title that BaseActivity sets up.
 */
package cn.quavotia.activity.admin;

import android.os.Bundle;
import android.widget.TextView;

import cn.quavotia.activity.base.BaseActivity;
import cn.quavotia.utils.StringUtils;

import com.brinotia.meng.R;

/**
 * The user's score, as the settings page shows it, or that there is none yet.
 */
public class ScoreActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// settingDao is ready here only because BaseActivity.onCreate sets it. A missing or empty
		// value shows the no-score text in place of the label, colon and value.
		String score = settingDao.getValue("KEY_LOGIN_USER_VIP_EXPIRE");
		TextView tvScore = (TextView) findViewById(R.id.tv_score);
		tvScore.setText(StringUtils.isEmpty(score) ? "暂无积分" : getString(R.string.info_user_score) + ":" + score);
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_score;
	}

	@Override
	public String getTitleString() {
		return getString(R.string.info_user_score);
	}

}
