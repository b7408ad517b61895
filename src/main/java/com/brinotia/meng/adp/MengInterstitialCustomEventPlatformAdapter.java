/*
 * A base class for interstitial adapters whose network work lives in subclasses. handle() starts
 * the base timer and calls startRequestInterstitialAd. The subclass's load result and any timeout
 * go to the base sendInterstitialRequestResult. showInterstitialAd runs the base show and then the
 * subclass's startShowInterstitialAd. Once the subclass reports the ad shown, a 90-second close
 * timer starts. Whichever comes first, the subclass's close report or the timer's expiry, cancels
 * that timer and sends the close event. App ids are read from the ration key as JSON.
 */
package com.brinotia.meng.adp;

import android.app.Activity;

import com.brinotia.meng.itl.MengConfigInterface;
import com.brinotia.meng.model.obj.Ration;
import com.brinotia.meng.util.L;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public abstract class MengInterstitialCustomEventPlatformAdapter extends
        MengAdapter {

    /**
     * Close timer; non-null only between a show report and the close that follows it.
     */
    private Timer timer = null;

    public MengInterstitialCustomEventPlatformAdapter(
            MengConfigInterface configInterface, Ration ration) {
        super(configInterface, ration);
        L.d("AdsMOGO SDK", "MengInterstitialCustomEventPlatform start,name:"
                + ration.name);
    }

    public abstract void onFinishClearCache();
    @Override
    public void finish() {
    }

    @Override
    public void clearCache() {
        L.d("AdsMOGO SDK",
        "MengInterstitialCustomEventPlatform onFinishClearCache");
        super.clearCache();
        this.onFinishClearCache();
    }

    public String getAPPID_1() {
        L.d("AdsMOGO SDK", "MengInterstitialCustomEventPlatform getAPPID_1");
        return getJsonValue("APPID-1");
    }

    public String getAPPID_2() {
        L.d("AdsMOGO SDK", "MengInterstitialCustomEventPlatform getAPPID_2");
        return getJsonValue("APPID-2");
    }

    protected String getAdsPlatformName() {
        String name = "";
        if (this.getRation() != null) {
            name = this.getRation().name;
        }
        L.d("AdsMOGO SDK", "MengInterstitialCustomEventPlatform getAdsPlatformName:"
                + name);
        return name;
    }

    /**
     * Unlike the banner base, a missing config, reference or activity returns null without
     * reporting a failure.
     */
    protected Activity getCurrActivity() {
        L.d("AdsMOGO SDK", "MengInterstitialCustomEventPlatform getMengActivity");
        MengConfigInterface mengConfigCenterForActivity = adsMogoConfigInterfaceReference.get();
        if (mengConfigCenterForActivity == null) {
            return null;
        }
        WeakReference<Activity> activityReference = mengConfigCenterForActivity.getActivityReference();
        if (activityReference == null) {
            return null;
        }
        Activity mengActivity = activityReference.get();
        if (mengActivity == null) {
            return null;
        }
        return mengActivity;
    }

    /**
     * Parses ration.key on each call; malformed JSON or a missing field is logged and gives "".
     */
    private String getJsonValue(String name) {
        L.d("AdsMOGO SDK", "MengInterstitialCustomEventPlatform getAPPID");
        String APPID = "";
        try {
            JSONObject jsonObject = new JSONObject(super.getRation().key);
            APPID = jsonObject.getString(name);
        } catch (Exception e) {
            L.e("AdsMOGO SDK", "CustomEventPlatform getAPPID error:"
                    + e.getMessage());
        }
        return APPID;
    }

    public abstract void startRequestInterstitialAd();

    protected void notifyAdsmogoAdRequestAdSuccess() {
        L.d(
                "AdsMOGO SDK",
                "MengInterstitialCustomEventPlatform notifyAdsmogoAdRequestAdSuccess");
        // No view is required here, unlike the banner base's success path.
        super.sendInterstitialRequestResult(true);
    }

    protected void notifyAdsmogoAdRequestAdFail() {
        L.d("AdsMOGO SDK", "MengInterstitialCustomEventPlatform notifyAdsmogoAdRequestAdFail");
        super.sendInterstitialRequestResult(false);
    }

    @Override
    public void handle() {
        super.startFullTimer();
        L.d("AdsMOGO SDK", "MengInterstitialCustomEventPlatform startRequestInterstitialAd");
        this.startRequestInterstitialAd();
    }

    @Override
    public void requestTimeOut() {
        super.requestTimeOut();
        L.e("AdsMOGO SDK", "ad : " + getAdsPlatformName() + " time out");
        super.sendInterstitialRequestResult(false);
    }

    @Override
    public Ration click() {
        // Returns null; subclasses report clicks through notifyAdsmogoAdClicked.
        return null;
    }

    protected void notifyAdsmogoAdClicked() {
        L.d("AdsMOGO SDK", "MengInterstitialCustomEventPlatform notifyAdsmogoAdClicked");
        super.sendInterstitialClickCount();
    }


    protected void notifyAdsmogoAdShowSuccess() {
        super.sendInterstitialShowSucceed();
        L.d("AdsMOGO SDK", "MengInterstitialCustomEventPlatform startColseedTimer");
        // Cancelling first keeps a repeated show report from leaving an older timer that would
        // send a second close.
        cancelCloseTimer();
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                L.d("AdsMOGO SDK", "MengInterstitialCustomEventPlatform colseedTimeOut");
                cancelCloseTimer();
                sendInterstitialCloseed(false);
            }
        }, 1 * 90 * 1000);
    }

    /**
     * Cancel close timer for custom event platform
     */
    final void cancelCloseTimer() {
        // Called by both the timer task and notifyAdsmogoAdCloseed; nulling the field makes a
        // second call do nothing.
        L.d("AdsMOGO SDK", "MengInterstitialCustomEventPlatform shoutdownColseedTimer");
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
    
    protected void notifyAdsmogoAdCloseed() {
        L.d("AdsMOGO SDK", "MengInterstitialCustomEventPlatform notifyAdsmogoAdCloseed");
        // The timer is cancelled before sending, so it cannot later send a second close for the
        // same ad.
        cancelCloseTimer();
        super.sendInterstitialCloseed(false);
    }


    @Override
    public void showInterstitialAd() {
        L.d("AdsMOGO SDK", "MengInterstitialCustomEventPlatform startShowInterstitialAd");
        // The base show logic runs before the subclass is asked to display.
        super.showInterstitialAd();
        this.startShowInterstitialAd();
    }
    
    public abstract void startShowInterstitialAd();
}
