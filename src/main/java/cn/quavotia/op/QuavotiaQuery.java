/*
 * Runs an HTTP GET for the given URL on a background thread as soon as it is constructed. It then
 * reports once to the optional listener: onSuccess with the response, or onFailed with an
 * exception carrying the message of whatever the request threw.
 */
package cn.quavotia.op;

import android.os.AsyncTask;

import cn.quavotia.listener.DefaultListener;
import cn.quavotia.utils.HttpUtils;

import java.util.concurrent.Executors;

/**
 * Http Get 请求
 *
 */
public class QuavotiaQuery extends AsyncTask<String, Void, String> {

	private DefaultListener listener;

	private String error;

	/**
	 * 数据查询
	 * 
	 * @param path
	 */
	public QuavotiaQuery(String path) {
		this(path, null);
	}

	/**
	 * 数据查询
	 * 
	 * @param path
	 * @param listener
	 */
	public QuavotiaQuery(String path, DefaultListener listener) {
		this.listener = listener;
		// The task starts here, so callers must not execute it again, because AsyncTask throws on
		// a second execute. Each instance gets its own cached thread pool.
		executeOnExecutor(Executors.newCachedThreadPool(), path);
	}

	@Override
	protected String doInBackground(String... url) {
		String sRet = null;

		try {
			sRet = HttpUtils.httpGet(url[0]);
		} catch (Exception e) {
			error = e.getLocalizedMessage();
		}

		return sRet;
	}

	@Override
	protected void onPostExecute(String result) {
		if (listener != null) {
			// Any null result counts as failure. If httpGet returned null without throwing, error
			// stays null and the exception has no message.
			if (result != null) {
				listener.onSuccess(result);
			} else {
				listener.onFailed(new Exception(error));
			}
		}
	}

}
