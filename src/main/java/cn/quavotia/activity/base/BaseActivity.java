/*
 * Gives each screen its layout, title bar and settings access in onCreate, then leaves the
 * behaviour to hooks that subclasses override. A subclass must supply getLayoutId, and may
 * override getTitleString, clickLeft, clickRight and handleMsg. The toast, alert and progress
 * dialog helpers are shared by every screen.
 */
package cn.quavotia.activity.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import cn.quavotia.db.dao.SettingDao;

import com.brinotia.meng.R;

/**
 * Base of the app's screens: the layout from getLayoutId, the shared title bar (titleTextView, a
 * back button calling clickLeft, rightButton calling clickRight), the settings, and hd, which
 * hands its messages to handleMsg on the main thread.
 */
public abstract class BaseActivity extends Activity {

	protected SettingDao settingDao;
	protected TextView titleTextView;
	protected ImageButton rightButton;
	private ProgressDialog progressDialog;

	/**
	 * The Handler is built when the activity object is created, so it binds to that thread's
	 * looper. Messages sent to hd from a worker thread therefore run handleMsg on that thread.
	 */
	public Handler hd = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			handleMsg(msg);
		}
	};

	public abstract int getLayoutId();

	public String getTitleString() {
		return "";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before the findViewById calls below. A screen without the title
		// views gets null fields, and setHeaderText allows for that.
		setContentView(getLayoutId());
		settingDao = SettingDao.getInstance(this);
		titleTextView = (TextView) findViewById(R.id.titleTextView);
		rightButton = (ImageButton) findViewById(R.id.rightButton);
		// getTitleString runs inside super.onCreate, before any subclass code that follows that
		// call, so a subclass must have its title data ready before calling super.
		setHeaderText(getTitleString());
	}

	protected void setHeaderText(String title) {
		if (titleTextView != null) {
			titleTextView.setText(title);
		}
	}

	protected void setHeaderText(int title) {
		setHeaderText(getString(title));
	}

	public void clickLeft(View view) {
		finish();
	}

	public void clickRight(View view) {
	}

	public void handleMsg(Message msg) {
	}

	protected void toast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	protected void alert(String message) {
		new AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, null).show();
	}

	protected void showDialog(String message) {
		// Closing first means only one progress dialog is tracked; otherwise the earlier dialog
		// would lose its reference and could no longer be dismissed.
		closeDialog();
		progressDialog = ProgressDialog.show(this, "", message, true);
	}

	protected void closeDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

}
