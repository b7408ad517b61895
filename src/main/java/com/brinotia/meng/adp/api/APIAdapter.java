/*
 * Fetches a banner from an HTTP ad API and renders it in a WebView. handle() collects the
 * activity, scheduler and config center, and fails any ad type other than 2. It then starts an
 * extended timer, turns 320x50 dp into pixels, reads the WebView user agent and schedules an
 * ApiRequestTask. Static helpers take the adapter as their first argument: parseAdResponse fills
 * adData, showBannerWebView builds the view and notifyRequestResult relays the outcome.
 * finishRequest reports once and clears the listener. Clicks go through openAdLink and
 * reportClick, which sends one click event per adapter on the shared executor.
 */
package com.brinotia.meng.adp.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.brinotia.meng.adp.MengAdapter;
import com.brinotia.meng.av.MengWebView;
import com.brinotia.meng.controller.MengCore;
import com.brinotia.meng.controller.SendClickRegistry;
import com.brinotia.meng.controller.adsmogoconfigsource.MengConfigCenter;
import com.brinotia.meng.itl.MengConfigInterface;
import com.brinotia.meng.model.obj.ApiAd;
import com.brinotia.meng.model.obj.Ration;
import com.brinotia.meng.util.L;
import com.brinotia.meng.util.MengScheduler;
import com.brinotia.meng.util.MengScreenCalc;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class APIAdapter extends MengAdapter {

	/**
	 * Each %s is a positional slot, so format arguments must follow the order of the query names.
	 */
	static String adUrlTemplate = "https://api.adsmogo.net/ad.mh?appid=%s&width=%s&height=%s&imei=%s&mac=%s&v=%s&imsi=%s&net=%s&mno=%s&manu=%s&device=%s&os=%s&screen_w=%s&screen_h=%s&la=%s&ua=%s&cell=%s&lac=%s&sd=%s&desity=%s&pkg=%s&pn=%s&androidid=%s";
	static String eventUrlTemplate = "https://api.adsmogo.net/Event.mh?type=%s&appid=%s&sessionid=%s";
	String version = "1.0.1";
	Activity activity;
	/**
	 * One executor with a single core thread, shared by all instances, so event tasks from every
	 * adapter run one at a time.
	 */
	public final static ScheduledExecutorService scheduledExecutor = Executors.newScheduledThreadPool(1);
	WebView webView;
	private static WebView userAgentWebView;
	MengConfigInterface configInterface;
	MengConfigCenter configCenter;
	/**
	 * Limits the click event to one per adapter, while countClick still runs on every reportClick.
	 */
	private boolean clickSent = false;
	private double density;
	private double bannerHeight;
	private double bannerWidth;
	/**
	 * Static, so the user agent captured by the latest handle() is shared by all instances.
	 */
	static String userAgent = "";
	String sessionId;
	ApiAd adData;
	public APIAdapter(MengConfigInterface configInterface, Ration ration) {
		super(configInterface, ration);
	}

	@Override
	public Ration click() {
		return null;
	}
	
	@Override
	public void finish() {
		L.d("AdsMOGO SDK", "API Finished");
		adsMogoCoreListener = null;
	}
	
	@Override
	public void clearCache() {
		if(webView != null) {			
			webView.clearView();
			webView = null;
		}
	}

	@Override
	public void handle() {
		// These early returns start no timer and report nothing to the listener.
		configInterface = adsMogoConfigInterfaceReference.get();
		if (configInterface == null)
			return;
		WeakReference<Activity> ref = configInterface.getActivityReference();
		if (ref == null)
			return;
		activity = ref.get();
		if (activity == null)
			return;
		MengScheduler scheduler = configInterface.getScheduler();
		if (scheduler == null)
			return;

		configCenter = configInterface.getMengConfigCenter();
		if (configCenter == null)
			return;
		int type = configCenter.getAdType();
		// Other types fail at once, before any timer starts.
		if(type != 2) {

			L.e("AdsMOGO SDK", "nonsupport type");
			finishRequest(false,null);
			return;
		}
		// The timeout is TIMEOUT_TIME plus 8000 ms.
		startTimer(TIMEOUT_TIME + 8000);
		density = MengScreenCalc.getDensity(activity);
		bannerHeight = MengScreenCalc.convertToScreenPixels(50, density);
		bannerWidth = MengScreenCalc.convertToScreenPixels(320, density);	
		configCenter
				.adsMogoConfigDataList
				.getCurConfigData()
				.getExtra();
		// A throwaway WebView is built only to read its default user agent string, then released.
		userAgentWebView = new WebView(activity);
		userAgent = (activity == null) ? "" : userAgentWebView.getSettings()
				.getUserAgentString();
		userAgentWebView = null;
		
		// A true return is treated as a failed schedule and ends the request as failed.
		boolean rejected = scheduler.schedule(
				new ApiRequestTask(this, this, getRation()), 0, TimeUnit.SECONDS);

		if (rejected) {
			finishRequest(false,null);
		}

	}

	/**
	 * Opens the ad link in the in-app web view, falling back to the system browser.
	 */
	static void openAdLink(APIAdapter adapter, Context context, String link) {
		// The adapter is stored under its toString() key, and that key is passed in the bundle
		// next to the link. If anything throws, the entry is removed, the link opens with a plain
		// VIEW intent, and the click is reported here directly.
		SendClickRegistry.init();
		String adapterKey = adapter.toString();
		try {
			SendClickRegistry.getAdapters().put(adapterKey, adapter);
			Intent intent = new Intent(context, MengWebView.class);
			Bundle bundle = new Bundle();
			bundle.putString("link", link);
			bundle.putString("sendClickSingleton", adapterKey);
			intent.putExtras(bundle);
			context.startActivity(intent);
		} catch (Exception e) {
			SendClickRegistry.getAdapters().remove(adapterKey);
			Intent intent = new Intent();
			intent.setAction("android.intent.action.VIEW");
			intent.setData(Uri.parse(link));
			context.startActivity(intent);
			adapter.reportClick();
		}
	}

	static void parseAdResponse(APIAdapter adapter, String json) {
		// Null or empty input fails the request. Successful parsing reports nothing, so a result
		// must still be sent through notifyRequestResult.
		if (TextUtils.isEmpty(json)) {
			L.w("AdsMOGO SDK", "API request Fail at json is null");
			adapter.finishRequest(false, null);
		} else {
			try {
				JSONObject obj = new JSONObject(json);
				adapter.adData = new ApiAd();
				// Missing fields become "" or 0 through the helpers, so only malformed JSON fails
				// here.
				adapter.adData.setId(getStringOrEmpty(obj, "sid"));
				adapter.adData.setText(getStringOrEmpty(obj, "ad_text"));
				adapter.adData.setImg(getStringOrEmpty(obj, "ad_img"));
				adapter.adData.setLink_Url(getStringOrEmpty(obj, "link_url"));
				adapter.adData.setApk(getStringOrEmpty(obj, "apk"));
				adapter.adData.setType(getIntOrZero(obj, "ad_type"));
				adapter.adData.setLink_Type(getIntOrZero(obj, "link_type"));
			} catch (JSONException e) {
				L.w("AdsMOGO SDK", "API analysis json Fail :" + e);
				adapter.finishRequest(false, null);
			}
		}
	}

	static void notifyRequestResult(APIAdapter adapter, boolean success, ViewGroup adView) {
		adapter.finishRequest(success, adView);
	}

	static void showBannerWebView(APIAdapter adapter, String html) {
		// The view is only built while an activity is held. It is not attached to any layout or
		// reported here.
		if (adapter.activity != null) {
			L.d("AdsMOGO SDK", "Serving API type: banner");
			adapter.webView = new WebView(adapter.activity);
			adapter.webView.getSettings().setJavaScriptEnabled(true);
			adapter.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
			adapter.webView.setHorizontalScrollBarEnabled(false);
			adapter.webView.setVerticalScrollBarEnabled(false);
			adapter.webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
			adapter.webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
			adapter.webView.setWebViewClient(new ApiWebViewClient(adapter, (byte) 0));
		}
	}

	@Override
	public void requestTimeOut() {
		L.e("AdsMOGO SDK", "API time out");
			// Passes the current webView, which is null if showBannerWebView never ran.
			finishRequest(false, webView);
	}
	
	/**
	 * Stops the timer, then reports only while the activity is alive and a listener remains. The
	 * listener is cleared afterwards, so later calls are ignored.
	 */
	private void finishRequest(boolean success, ViewGroup adView) {
		shoutdownTimer();
		if(activity == null || activity.isFinishing() || adsMogoCoreListener == null)
			return;
		if(!success){
			adsMogoCoreListener.requestAdFail(adView);
		} else {
			// The pixel size is cast to int, dropping any fraction.
			adsMogoCoreListener.requestAdSuccess(adView, NETWORK_TYPE_API, (int) bannerWidth, (int) bannerHeight);
		}
		
		adsMogoCoreListener = null;
	}
	
	@Override
	public void onPageComplete() {
		// A completed page load in the ad view counts as a click.
		reportClick();
	}
	
	/**
	 * Needs adData from parseAdResponse, because adData.id is read when the first event is
	 * scheduled.
	 */
	public final void reportClick() {				
		MengCore core = adsMogoCoreReference.get();
		if(core != null) {			
			core.countClick(getRation());
		}
		if(!clickSent) {
			clickSent = true;
			scheduledExecutor.schedule(new ApiEventTask(this, "2", sessionId, adData.id), 0,
					TimeUnit.MILLISECONDS);
			return;
		}
	}
	
	/**
	 * A missing key gives 0. A non-integer value such as "ad_type":"x" makes getInt throw, and the
	 * catch also leaves 0.
	 */
	static int getIntOrZero(JSONObject obj, String key) {
		int ret = 0;
		try {
			if (obj.has(key)) {
					ret = obj.getInt(key);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return ret;
	}
	
	private static String getStringOrEmpty(JSONObject obj, String key) {
		// Same pattern as getIntOrZero, with "" for a missing or unreadable value.
		String ret = "";
		try {
			if (obj.has(key)) {
					ret = obj.getString(key);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return ret;
	}

}
