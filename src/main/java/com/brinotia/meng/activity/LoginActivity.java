/*
 * Login screen that prefills the user id last saved under "last_login_user". startLogin shows a
 * progress dialog and sends the id and password through LauncherClient. The response text is
 * parsed into a User. When the error code is 0, the user is saved to SettingDao and
 * Constant.LOGIN_USER is set, and message 1 opens MainTabActivity and closes this screen. Every
 * other outcome stores text in the message field and posts 101, which shows that text in an alert.
 */
package com.brinotia.meng.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import cn.quavotia.activity.base.BaseActivity;
import cn.quavotia.db.dao.SettingDao;
import cn.quavotia.utils.NetworkUtils;

import com.brinotia.meng.R;
import com.brinotia.meng.http.LauncherClient;
import com.brinotia.meng.model.User;
import com.brinotia.meng.util.Constant;
import com.brinotia.meng.util.XmlUtils;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

public class LoginActivity extends BaseActivity {
	protected ProgressDialog dialog;

	SettingDao settingDao = null;

	/**
	 * Written by the response callbacks just before message 101 is sent, and read by the handler.
	 * It must be set before each send.
	 */
	private String message;

	public Handler hd = new Handler() {

		public void handleMessage(Message msg) {
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			switch (msg.what) {
			// login succeeded, open the main tabs
			case 1: {
				Intent intent = new Intent(LoginActivity.this, MainTabActivity.class);
				startActivity(intent);
				// Finishes the login screen so that going back from the tabs does not return here.
				LoginActivity.this.finish();
				break;
			}
			// show the pending error message
			case 101: {
				alert(message);
				break;
			}
			}
		}

		;
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		settingDao = new SettingDao(this);
		// The empty default leaves the id field blank when no earlier login was saved.
		String lastLoginUserId = settingDao.getValue("last_login_user", "");
		EditText edUserId = (EditText) findViewById(R.id.et_user_id);
		edUserId.setText(lastLoginUserId);
	}

	@Override
	public int getLayoutId() {
		return R.layout.login;
	}

	@Override
	public String getTitleString() {
		return "用户登录";
	}

	public void startLogin(View view) {
		// Without a network there is no dialog and no request, only a toast.
		if (!NetworkUtils.isNetworkConnected(this)) {
			Toast.makeText(this, "请检查网络连接...", Toast.LENGTH_LONG).show();
		} else {
			dialog = ProgressDialog.show(this, "", "登录中...", true);
			dialog.setCancelable(true);

			EditText edUserId = (EditText) findViewById(R.id.et_user_id);
			String strUserId = edUserId.getText().toString();
			EditText edUserPassword = (EditText) findViewById(R.id.et_user_password);
			String strUserPassword = edUserPassword.getText().toString();
			LauncherClient client = new LauncherClient();
			client.login(strUserId, strUserPassword, new TextHttpResponseHandler() {
				@Override
				public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
					message = "不能连接到服务器，请稍后重试.";
					hd.sendEmptyMessage(101);
				}

				@Override
				public void onSuccess(int statusCode, Header[] headers, String responseBody) {
					Log.i("Alex", responseBody);
					// A null parse result gives a generic failure message. A non-zero error code
					// shows the server's own message instead.
					User user = XmlUtils.readUserXml(responseBody);
					if (user != null) {
						if (user.getErrorCode() == 0) {
							settingDao = new SettingDao(LoginActivity.this);
							// "login_user" stores the whole user's toString form.
							// "last_login_user" stores just the id that onCreate reads back.
							settingDao.saveSetting("login_user", "" + user.toString());
							settingDao.saveSetting("last_login_user", user.getUserId());
							// Set before message 1 is sent, so the user is already global by the
							// time MainTabActivity starts.
							Constant.LOGIN_USER = user;
							hd.sendEmptyMessage(1);
						} else {
							message = user.getMessage();
							hd.sendEmptyMessage(101);
						}
					} else {
						message = "登录失败，请稍后重试.";
						hd.sendEmptyMessage(101);
					}
				}
			});
		}
	}
}
