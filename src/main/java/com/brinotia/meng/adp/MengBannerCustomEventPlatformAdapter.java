/*
 * A base class for banner adapters whose network-specific work lives in subclasses. handle()
 * starts the base timer and then calls the subclass's startRequestBannerAd. The subclass places
 * its view through addAdView and then calls notifyAdsmogoAdRequestAdSuccess or
 * notifyAdsmogoAdRequestAdFail. Those calls, missing-context paths and requestTimeOut all end in
 * reportResult, which tells the core listener at most once and then clears it. Per-network app ids
 * come from the ration key, which is read as JSON.
 */
package com.brinotia.meng.adp;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.brinotia.meng.itl.MengConfigInterface;
import com.brinotia.meng.model.obj.Ration;
import com.brinotia.meng.util.L;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public abstract class MengBannerCustomEventPlatformAdapter extends
        MengAdapter {

    /**
     * Set by addAdView and handed to the listener for both outcomes; a success is only reported
     * once this is non-null.
     */
    private ViewGroup adView = null;

    public MengBannerCustomEventPlatformAdapter(MengConfigInterface configInterface, Ration ration) {
        super(configInterface, ration);
        L.d("AdsMOGO SDK", "MengBannerCustomEventPlatform start,name:"
                + ration.name);
    }

    /**
     * Subclass hook that clearCache runs after the base cache clear, so subclass cleanup sees base
     * state already reset.
     */
    public abstract void onFinishClearCache();
    @Override
    public void finish() {
    }

    @Override
    public void clearCache() {
        L.d("AdsMOGO SDK", "MengBannerCustomEventPlatform onFinishClearCache");
        super.clearCache();
        this.onFinishClearCache();
    }

    /**
     * Returns "" when the key is not JSON or has no "APPID-1" field, because getJsonValue swallows
     * every error.
     */
    public String getAPPID_1() {
        L.d("AdsMOGO SDK", "MengBannerCustomEventPlatform getAPPID_1");
        return getJsonValue("APPID-1");
    }

    public String getAPPID_2() {
        L.d("AdsMOGO SDK", "MengBannerCustomEventPlatform getAPPID_2");
        return getJsonValue("APPID-2");
    }

    protected String getAdsPlatformName() {
        String name = "";
        if (this.getRation() != null) {
            name = this.getRation().name;
        }
        L.d("AdsMOGO SDK", "MengBannerCustomEventPlatform getAdsPlatformName:"
                + name);
        return name;
    }

    /**
     * Each missing link (config interface, activity reference, activity) reports a failed request
     * before returning null, so callers only need to stop on null.
     */
    protected Activity getMengActivity() {
        L.d("AdsMOGO SDK", "MengBannerCustomEventPlatform getMengActivity");
        MengConfigInterface mengConfigCenterForActivity = adsMogoConfigInterfaceReference
                .get();
        if (mengConfigCenterForActivity == null) {
            reportResult(false);
            return null;
        }
        WeakReference<Activity> activityReference = mengConfigCenterForActivity
                .getActivityReference();
        if (activityReference == null) {
            reportResult(false);
            return null;
        }
        Activity mengActivity = activityReference.get();
        if (mengActivity == null) {
            reportResult(false);
            return null;
        }
        return mengActivity;
    }

    /**
     * Parses ration.key on every call. Any exception is logged and gives "". For example, the key
     * {"APPID-1":"x"} yields "x" for APPID-1 and "" for APPID-2.
     */
    private String getJsonValue(String name) {
        L.d("AdsMOGO SDK", "MengBannerCustomEventPlatform getAPPID");
        String APPID = "";
        try {
            JSONObject jsonObject = new JSONObject(getRation().key);
            APPID = jsonObject.getString(name);
        } catch (Exception e) {
            L.e("AdsMOGO SDK", "CustomEventPlatform getAPPID error:"
                    + e.getMessage());
        }
        return APPID;
    }

    public abstract void startRequestBannerAd();

    protected void notifyAdsmogoAdRequestAdSuccess() {
        L.d("AdsMOGO SDK",
                "MengBannerCustomEventPlatform notifyAdsmogoAdRequestAdSuccess");
        // A success reported before addAdView is dropped, so that request can then end only by
        // failure or timeout.
        if (adView != null) {
            reportResult(true);
        }
    }

    protected void notifyAdsmogoAdRequestAdFail() {
        L.d("AdsMOGO SDK", "MengBannerCustomEventPlatform notifyAdsmogoAdRequestAdFail");
        reportResult(false);
    }

    public void addAdView(ViewGroup adView) {
        L.d("AdsMOGO SDK", "MengBannerCustomEventPlatform adView:" + adView);
        // The view is stored before the config check, so the failure report below still carries
        // it.
        this.adView = adView;
        // Wrap-content size, centred in the parent container.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        MengConfigInterface mengConfigInterface = adsMogoConfigInterfaceReference
                .get();
        if (mengConfigInterface == null) {
            reportResult(false);
            return;
        }
        mengConfigInterface.addMogoView(adView, layoutParams);
    }

    @Override
    public void handle() {
        // The timer starts before the subclass request, so a subclass that never reports still
        // ends in requestTimeOut.
        super.startFullTimer();
        L.d("AdsMOGO SDK", "MengBannerCustomEventPlatform startRequestBannerAd");
        this.startRequestBannerAd();
    }

    @Override
    public void requestTimeOut() {
        super.requestTimeOut();
        L.e("AdsMOGO SDK", "ad : " + getAdsPlatformName() + " time out");
        reportResult(false);
    }

    @Override
    public Ration click() {
        return getRation();
    }

    /**
     * The timer is stopped first so no timeout follows a result. When the activity is gone or
     * finishing, nothing is sent and the listener is kept. Otherwise it is nulled after sending,
     * so a later success, failure or timeout for the same request is ignored.
     */
    private void reportResult(boolean isSuccess) {
        shoutdownTimer();
        boolean canReportResult = true;
        // Read the activity directly: getMengActivity() reports failures itself
        Activity mengActivity = null;
        MengConfigInterface mengConfigInterface = adsMogoConfigInterfaceReference.get();
        if (mengConfigInterface != null && mengConfigInterface.getActivityReference() != null) {
            mengActivity = mengConfigInterface.getActivityReference().get();
        }
        if (mengActivity == null || mengActivity.isFinishing()) {
            canReportResult = false;
        }
        if (canReportResult && adsMogoCoreListener != null) {
            if (!isSuccess) {
                adsMogoCoreListener.requestAdFail(adView);
            } else {
                adsMogoCoreListener.requestAdSuccess(adView, getRation().type);
            }
            adsMogoCoreListener = null;
        }
    }
}
