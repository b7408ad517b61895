/*
 * Sends an entity's JSON by HTTP POST to its server URL plus its lowercased class name plus
 * "/create", on a background thread started by the constructor. It then reports once to the
 * optional listener: onSuccess with the response, or onFailed with an exception carrying the
 * message of whatever the request threw.
 */
package cn.quavotia.op;

import android.os.AsyncTask;

import cn.quavotia.listener.DefaultListener;
import cn.quavotia.model.BaseEntity;
import cn.quavotia.utils.HttpUtils;

import java.util.concurrent.Executors;

public class QuavotiaSave extends AsyncTask<String, Void, String> {
	
	private DefaultListener listener;
	
	private BaseEntity entity; 
	
	private String error;

	/**
	 * 数据提交
	 * @param entity
	 */
	public QuavotiaSave(BaseEntity entity) {
		this(entity, null);
	}
    /**
     * 数据提交
     * @param entity
     * @param listener
     */
	public QuavotiaSave(BaseEntity entity, DefaultListener listener) {
		this.listener = listener;
		this.entity = entity;
		// No parameters are passed, so doInBackground's array is empty and unused; the URL comes
		// from the entity.
		this.executeOnExecutor(Executors.newCachedThreadPool());
	}

	@Override
	protected String doInBackground(String... url) {
		String sRet = null;

		try {
			// For example, a CommonEntity subclass named Note posts to the common API URL followed
			// by "note/create". The entity's server lookup and JSON build both run on the
			// background thread.
			sRet = HttpUtils.httpPost(entity.getEntityServer() + entity.getEntityUrl() + "/create", entity.getJsonData());
		} catch (Exception e) {
			error = e.getLocalizedMessage();
		}

		return sRet;
	}

	@Override
	protected void onPostExecute(String result) {
		if (listener != null) {
			// Any null result counts as failure, including a null response with no exception, in
			// which case the exception has no message.
			if (result != null) {
				listener.onSuccess(result);
			} else {
				listener.onFailed(new Exception(error));
			}
		}
	}

}
