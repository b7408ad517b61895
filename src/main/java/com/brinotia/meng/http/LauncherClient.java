/*
 * Posts form parameters to the launcher address through AsyncHttpClient. Each call returns at
 * once, and the answer arrives later in the caller's TextHttpResponseHandler.
 */
package com.brinotia.meng.http;

import com.brinotia.meng.model.User;
import com.brinotia.meng.util.Constant;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

/**
 * Sign-up and login at the older server, whose address is Constant.conf's launcher address. Both
 * answer a user in XmlUtils' form.
 */
public class LauncherClient {

	/**
	 * A single client serves both calls and every request made through this object.
	 */
	private AsyncHttpClient client = new AsyncHttpClient();

	public void login(String userId, String password, TextHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("userId", userId);
		params.put("password", password);
		// The action name is appended to the launcher address as is, with no separator added.
		client.post(Constant.conf.getLauncherUrl() + "login", params, handler);
	}

	// 注册或更新宝宝信息
	public void registerOrUpdate(User user, TextHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("userId", user.getUserId());
		params.put("name", user.getName());
		// The birthday must be set, since it goes straight into format; it is sent as eight
		// digits: year, month, day.
		params.put("birthday", Constant.URL_FORMAT.format(user.getBirthDay()));
		// Gender is sent as decimal text, with the values that User.getGender describes.
		params.put("gender", "" + user.getGender());
		client.post(Constant.conf.getLauncherUrl() + "register", params, handler);
	}

}
