/*
 * Builds a new Retrofit on each call, reading the base address from Config at that moment and
 * converting JSON with the shared Constant.gson. The base address must end with "/", as Retrofit
 * requires.
 */
package cn.quavotia.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.quavotia.data.Config;
import cn.quavotia.data.Constant;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit on the addresses Config holds when it is called. Callbacks run on the main thread.
 */
public class RetrofitUtils {

	public static Retrofit buildDataServer() {
		return build(Config.getInstance().getDataServer());
	}

	public static Retrofit buildConfigServer(Context context) {
		return build(Config.getInstance().getCommonApi());
	}

	private static Retrofit build(String baseUrl) {
		// Posting each callback through a handler on the main looper makes Retrofit callbacks run
		// on the main thread.
		Handler main = new Handler(Looper.getMainLooper());
		return new Retrofit.Builder()
				.baseUrl(baseUrl)
				.addConverterFactory(GsonConverterFactory.create(Constant.gson))
				.callbackExecutor(main::post)
				.build();
	}

}
