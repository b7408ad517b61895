/*
 * Shows a banner from a bundled ad library and relays its callbacks to the core listener. handle()
 * resolves the activity and config center and sets the library's global AdManager options. It
 * fails any ad type other than 2, starts the timer, creates an AdView from the ration key and
 * sizes it by the configured ad size. It then adds the view to the host and starts loading.
 * onReceiveAd, onFailedToReceiveAd and requestTimeOut all end in finishRequest, which reports once
 * and clears the listener.
 */
package com.brinotia.meng.adp.api;

import android.app.Activity;
import android.content.Context;
import android.location.LocationManager;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.brinotia.meng.adp.MengAdapter;
import com.brinotia.meng.controller.adsmogoconfigsource.MengConfigCenter;
import com.brinotia.meng.itl.MengConfigInterface;
import com.brinotia.meng.model.obj.Ration;
import com.brinotia.meng.util.L;
import com.brinotia.meng.util.MengScreenCalc;
import com.brinotia.meng.ycm.android.ads.api.AdBannerListener;
import com.brinotia.meng.ycm.android.ads.api.AdView;
import com.brinotia.meng.ycm.android.ads.common.AdManager;

import java.lang.ref.WeakReference;

public class YcmBannerApiAdapter extends MengAdapter implements AdBannerListener {

	private AdView adView;
	private Activity activity;

	private boolean reportFailure = true;
	private MengConfigInterface configInterface;
	private MengConfigCenter configCenter;

	public YcmBannerApiAdapter(MengConfigInterface configInterface,
			Ration ration) {
		super(configInterface, ration);
	}

	@Override
	public Ration click() {
		return getRation();
	}

	@Override
	public void finish() {
		L.d("AdsMOGO SDK", "ycm banner finish");

	}

	@Override
	public void clearCache() {
		super.clearCache();
		L.d("AdsMOGO SDK", "ycm banner clearCache");
		if (adView != null) {
			adView.removeAllViews();
			adView = null;
		}
		adsMogoCoreListener = null;
	}

	@Override
	public void handle() {
		L.i("AdsMOGO SDK", "ycm banner api handle");
		// These early returns start no timer and report nothing.
		configInterface = adsMogoConfigInterfaceReference.get();
		if (configInterface == null) {
			return;
		}
		WeakReference<Activity> activityReference = configInterface
				.getActivityReference();
		if (activityReference == null) {
			return;
		}

		activity = activityReference.get();
		if (activity == null) {
			return;
		}

		configCenter = configInterface.getMengConfigCenter();
		if (configCenter == null) {
			return;
		}

		// Global library settings are applied on every handle(); a failure here ends the request
		// before the timer starts.
		try{
			AdManager.setAnimation(false);
			AdManager.setLocationManager((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE));
			AdManager.setDebugMode(false);
			AdManager.setLogMode(true);
		} catch (Exception e) {
			L.e("AdsMOGO SDK", "adhcina err :"+e);
			finishRequest(false,null);
			return;
		}
		RelativeLayout.LayoutParams layoutParams = null;
		try{
			if (configCenter.getAdType() != 2) {

				L.e("AdsMOGO SDK", "nonsupport type");
				finishRequest(false,null);
				return;
			}
			startTimer();
			adView = new AdView(activity, getRation().key, true, false);
			double density = MengScreenCalc.getDensity(activity);
			// Size 0 uses a fixed 320x50 dp converted to pixels. Sizes 1 and 2 need
			// getIsOtherSizes() and otherwise fail with the new view. Sizes 1 to 3 use wrap
			// content and turn on screen-rotation handling.
			if (configCenter.getAdSize() == 0) {
				int width = MengScreenCalc.convertToScreenPixels(320,
						density);
				int height = MengScreenCalc.convertToScreenPixels(50,
						density);
				layoutParams = new RelativeLayout.LayoutParams(width,
						height);
			} else if (configCenter.getAdSize() == 1) {
				if (!configInterface.getIsOtherSizes()) {
					finishRequest(false, adView);
					return;
				}
				AdManager.setRelateScreenRotate(activity, true);
				layoutParams = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
			} else if (configCenter.getAdSize() == 2) {
				if (!configInterface.getIsOtherSizes()) {
					finishRequest(false,adView);
					return;
				}
				AdManager.setRelateScreenRotate(activity, true);
				layoutParams = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
			} else if (configCenter.getAdSize() == 3) {
				AdManager.setRelateScreenRotate(activity, true);
				layoutParams = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
			}


			layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
			configInterface.addMogoView(adView, layoutParams);

			reportFailure = true;
			adView.setAdRefreshTime(-1);
			// The listener is attached before start(), so no callback from the load is missed.
			adView.setAdBannerListener(this);
			adView.start();

		} catch (IllegalArgumentException e){
			finishRequest(false,adView);
			L.e("AdsMOGO SDK", "ycm banner err :"+e);
			return;
		}
	}

	@Override
	public void requestTimeOut() {
		super.requestTimeOut();
		L.e("AdsMOGO SDK", "ycm banner Time out");
		finishRequest(false,adView);
	}

	@Override
	public void onClickBanner(AdView view) {
	}

	@Override
	public void onReceiveAd(AdView view) {
		L.d_developer("AdsMOGO SDK", "ycm banner BannerAd success");

		if (!activity.isFinishing()) {
			finishRequest(true,view);
		}
	}

	@Override
	public void onFailedToReceiveAd(AdView view) {
		L.d("AdsMOGO SDK", "ycm banner onFailedToReceiveAd");
		// Reports with the adapter's own adView field rather than the callback's view, then drops
		// that view's drawing cache.
		finishRequest(false,adView);
		view.destroyDrawingCache();
	}
	
	/**
	 * Stops the timer, then reports only while the activity is alive and a listener remains. A
	 * failure also clears the interstitial closed listener.
	 */
	private void finishRequest(boolean success, ViewGroup adView) {
		shoutdownTimer();
		if (activity == null || activity.isFinishing()
				|| adsMogoCoreListener == null)
			return;
		if(!success){
			if(adsMogoInterstitialCloseedListener != null){
				adsMogoInterstitialCloseedListener = null;
			}
			adsMogoCoreListener.requestAdFail(adView);
		} else {
			// Unlike APIAdapter, no width or height is passed with the success.
			adsMogoCoreListener.requestAdSuccess(adView, NETWORK_TYPE_ADCHINA);
		}
		
		adsMogoCoreListener = null;
	}

}
