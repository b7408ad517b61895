/*
 * Abstract base for per-ration ad adapters. It holds one Ration, weak references to the core
 * objects that drive it, several listeners, and two java.util.Timer instances: a request timeout
 * and a stale-dated timer. Subclasses implement handle, click and finish, and the many empty
 * methods are hooks they may override. sendInterstitialRequestResult stops both timers, reports
 * once to the core listener and, on success, starts the stale-dated timer; show, close, end and
 * cancel calls stop the timers and clear requestSucceed. The timeout fields, STALE_DATED and
 * mogoAdapterList are static, so one adapter's constructor or timer start changes values every
 * other adapter reads.
 */
package com.brinotia.meng.adp;

import android.text.TextUtils;

import com.brinotia.meng.controller.MengCore;
import com.brinotia.meng.controller.count.AdsCount;
import com.brinotia.meng.controller.listener.MengCoreListener;
import com.brinotia.meng.itl.MengConfigInterface;
import com.brinotia.meng.itl.MengInterstitialCloseedListener;
import com.brinotia.meng.itl.MengInterstitialCore;
import com.brinotia.meng.itl.MengInterstitialCount;
import com.brinotia.meng.itl.MengInterstitialShowListener;
import com.brinotia.meng.model.obj.Ration;
import com.brinotia.meng.splash.MengSplashCore;
import com.brinotia.meng.splash.MengSplashListener;
import com.brinotia.meng.util.L;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Timer;

public abstract class MengAdapter {
    public static final int NETWORK_TYPE_JUMPTAP = 2;
    public static final int NETWORK_TYPE_MEDIALETS = 4;
    public static final int NETWORK_TYPE_LIVERAIL = 5;
    public static final int NETWORK_TYPE_MILLENNIAL = 6;
    public static final int NETWORK_TYPE_GREYSTRIP = 7;
    public static final int NETWORK_TYPE_QUATTRO = 8;
    public static final int NETWORK_TYPE_CUSTOM = 9;
    public static final int NETWORK_TYPE_ADMOGO = 10;
    public static final int NETWORK_TYPE_MOBCLIX = 11;
    public static final int NETWORK_TYPE_MDOTM = 12;
    public static final int NETWORK_TYPE_ADSENSE = 14;
    public static final int NETWORK_TYPE_DOUBLECLICK = 15;
    public static final int NETWORK_TYPE_EVENT = 17;
    public static final int NETWORK_TYPE_INMOBI = 18;
    public static final int NETWORK_TYPE_ADMOB = 1;
    public static final int NETWORK_TYPE_ALIMAMA = 55;
    public static final int NETWORK_TYPE_MOBISAGE = 31;
    public static final int NETWORK_TYPE_VPON = 30;
    public static final int NETWORK_TYPE_DOMOB = 29;
    public static final int NETWORK_TYPE_ADTOUCH = 28;
    public static final int NETWORK_TYPE_ADCHINA = 21;
    public static final int NETWORK_TYPE_ZESTADZ = 20;
    public static final int NETWORK_TYPE_WIYUN = 22;
    public static final int NETWORK_TYPE_SMART = 26;
    public static final int NETWORK_TYPE_MOGO = 27;
    public static final int NETWORK_TYPE_SMAATO = 35;
    public static final int NETWORK_TYPE_OWBO = 23;
    public static final int NETWORK_TYPE_YOUMI = 24;
    public static final int NETWORK_TYPE_JUDIAN = 67;
    public static final int NETWORK_TYPE_IZP = 40;
    public static final int NETWORK_TYPE_EXCHANGE = 45;
    public static final int NETWORK_TYPE_ADMORE = 39;
    public static final int NETWORK_TYPE_BAIDU = 44;
    public static final int NETWORK_TYPE_LMMOB = 46;
    public static final int NETWORK_TYPE_LOMARK = 85;
    public static final int NETWORK_TYPE_FRACTAL = 50;
    public static final int NETWORK_TYPE_WINSMEDIA = 52;
    public static final int NETWORK_TYPE_MOBWIN = 53;
    public static final int NETWORK_TYPE_RECOMMENDAD = 54;
    public static final int NETWORK_TYPE_WEIQIAN = 56;
    public static final int NETWORK_TYPE_ADER = 57;
    public static final int NETWORK_TYPE_ALLYES = 59;
    public static final int NETWORK_TYPE_ADUU = 60;
    public static final int NETWORK_TYPE_WWWUMENG = 62;
    public static final int NETWORK_TYPE_Midi = 63;
    public static final int NETWORK_TYPE_API = 66;
    public static final int NETWORK_TYPE_AIRAD = 32;
    public static final int NETWORK_TYPE_4THSCREEN = 13;
    public static final int NETWORK_TYPE_LSENSE = 34;
    public static final int NETWORK_TYPE_OTOMOD = 104;
    public static final int NETWORK_TYPE_ADFONIC = 70;
    public static final int NETWORK_TYPE_CHARBOOST = 74;
    public static final int NETWORK_TYPE_MOMARK = 69;
    public static final int NETWORK_TYPE_IISENSE = 106;
    public static final int NETWORK_TYPE_GUANGDIANTONG = 107;
    public static final int NETWORK_TYPE_PREMIUMAD = 48;
    public static final int NETWORK_TYPE_ZHIDIAN = 47;
    public static final int NETWORK_TYPE_ADSAME = 108;
    public static final int NETWORK_TYPE_APPMEDIA = 36;
    public static final int NETWORK_TYPE_YJF = 77;
    public static final int NETWORK_TYPE_PUNCHBOX = 79;
    public static final int NETWORK_TYPE_PINGCOO = 80;
    public static final int NETWORK_TYPE_CUSTOM_EVENT_PLATFORM_1 = 81;
    public static final int NETWORK_TYPE_CUSTOM_EVENT_PLATFORM_2 = 82;
    public static final int NETWORK_TYPE_CUSTOM_EVENT_PLATFORM_3 = 83;
    public static final int NETWORK_TYPE_LEADBOLT = 89;
    public static final int NETWORK_TYPE_MIX = 88;
    public static final int NETWORK_TYPE_MOBFOX = 90;
    public static final int NETWORK_TYPE_MOJIVA = 91;
    public static final int NETWORK_TYPE_VUNGLE = 92;
    public static final int NETWORK_TYPE_4399YUANCHUANG = 135;
    public static final int NETWORK_TYPE_ZMEDIA = 145;
    public static final int NETWORK_TYPE_HAOBAI = 95;
    public static final int NETWORK_TYPE_ADARRIVE = 99;
    public static final int NETWORK_TYPE_ADSHOW = 165;
    public static final int NETWORK_TYPE_DYD = 166;
    public static final int NETWORK_TYPE_APPCOACHS = 169;
    public static final int NETWORK_TYPE_MOBGI = 168;
    public static final int NETWORK_TYPE_GUOMENG = 75;
    public static final int NETWORK_TYPE_S2S = 20000;
    public static final int NETWORK_TYPE_BEIJINGMOBILE = 115;
    public static final int NETWORK_TYPE_ADWALKER = 114;
    public static final int NETWORK_TYPE_ADWO = 33;
    public static final int NETWORK_TYPE_RENREN = 110;
    /**
     * These type codes overlap with each other and with the network ids (for example, 1 appears in
     * all three groups), so a value means something only alongside the field it came from.
     */
    public static final int MOGO_TYPE_BANNER = 1;
    public static final int MOGO_TYPE_ICON = 2;
    public static final int CUSTOM_TYPE_HTML = 6;
    public static final int CUSTOM_TYPE_ICON = 2;
    public static final int CUSTOM_TYPE_BANNER = 1;
    public static final int CUSTOM_TYPE_FULL = 3;
    public static final int CUSTOM_TYPE_GIF = 7;
    /**
     * Public and static, so the constructor overwrites it for all adapters whenever a ration has a
     * non-zero timeOut. The last such ration wins, and nothing in this class reads it.
     */
    public static int TIMEOUT_TIME = 15000;
    /**
     * Delay in minutes for the stale-dated timer, shared by all instances. It stays -1 until some
     * ration has a positive ate, and while it is -1 startStaleDatedTimer schedules nothing; once
     * set, later adapters keep it.
     */
    protected static int STALE_DATED = -1;

    /**
     * Millisecond delays used by startFullTimer and startTimer(). A ration with a non-zero timeOut
     * overwrites them for later calls on any adapter, so after one ration with timeOut 5000, a
     * ration with timeOut 0 also waits 5000 ms.
     */
    private static int fullTimeOut = 15000;
    private static int defaultTimeOut = 8000;
    private static int splashTimeOut = 3000;

    /**
     * Lets sendInterstitialShowSucceed notify the core only while this is false. Every close, end
     * and failed-result path sets it true.
     */
    private boolean interstitialClosed = false;
    private Ration ration = null;
    /**
     * True only between a successful request result and the next show, video start, close, end or
     * cancel. startStaleDatedTimer reads it so that a fresh success restarts the timer even when
     * staleDated is already set.
     */
    private boolean requestSucceed = false;
    /**
     * Set by onStaleDatedTimeOut and cleared only through setStaleDated. While it is true, the
     * stale timer restarts only when requestSucceed is also true.
     */
    private boolean staleDated = false;
    private boolean s2s = false;
    protected MengCoreListener adsMogoCoreListener;
    protected MengCoreListener adsMogoCorePlayEndListener;
    protected MengSplashListener adsMogoSplashListener;
    protected MengInterstitialCloseedListener adsMogoInterstitialCloseedListener;
    protected MengInterstitialShowListener adsMogoInterstitialShowListener;
    protected AdsCount RIBAdcount;
    protected MengInterstitialCount RIBInterstitialCount;
    /**
     * Final and set in the constructor. The other core references start null and change only
     * through setters that ignore null.
     */
    public final WeakReference<MengConfigInterface> adsMogoConfigInterfaceReference;
    public WeakReference<MengCore> adsMogoCoreReference;
    public WeakReference<MengInterstitialCore> adsMogoInterstitialCoreReference;
    protected WeakReference<MengSplashCore> adsmogosplashCoreReference;

    /**
     * Static registry of every constructed adapter. Its strong references keep adapters reachable
     * until clearCache removes them. Copies made by clone() are not added because no constructor
     * runs for them.
     */
    public static ArrayList<MengAdapter> mogoAdapterList = new ArrayList<MengAdapter>();
    private boolean supportLoad = true;

    private Timer staleDatedTimer;

    private Timer timeoutTimer;

    /**
     * ration must be non-null because its timeOut and ate are read at once. The two checks push
     * ration timing into the shared static fields.
     */
    public MengAdapter(final MengConfigInterface adsMogoConfigInterface, final Ration ration) {
        this.adsMogoConfigInterfaceReference = new WeakReference<MengConfigInterface>(adsMogoConfigInterface);
        this.ration = ration;
        if (mogoAdapterList != null) {
            mogoAdapterList.add(this);
        }
        // Example: ration.timeOut 10000 sets TIMEOUT_TIME to 10000 for all adapters, while 0
        // leaves the previous value.
        if (ration.timeOut != 0) {
            TIMEOUT_TIME = ration.timeOut;
        }
        if (ration.ate > 0) {
            STALE_DATED = ration.ate;
        }
    }

    public void PauseVideo() {
    }

    public void ResumeVideo() {
    }

    /**
     * Abandons the current request: both timers stop and requestSucceed drops, but no listener is
     * notified.
     */
    public void cancelTimer() {
        this.setRequestSucceed(false);
        this.shoutdownTimer();
        this.shoutdownStaleDatedTimer();
    }

    public void changeCurrentActivity() {
    }

    public void clearCache() {
        if (mogoAdapterList != null) {
            mogoAdapterList.remove(this);
        }
    }

    public abstract Ration click();

    @Override
    public Object clone() {
        // Shallow copy through Object.clone, so the copy shares timers, listeners and references
        // with the source. When the runtime class does not implement Cloneable, the stack trace is
        // printed and null is returned.
        MengAdapter o = null;
        try {
            o = (MengAdapter) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return o;
    }

    public void closeInterstitialAD() {
    }

    /**
     * Ends the interstitial cycle so later show-succeed calls skip the core. The close listener
     * gets onInterstitialEnd once and is then dropped, so a repeat call notifies no one.
     */
    public void coreSendInterstitialEnd() {
        this.interstitialClosed = true;
        this.setRequestSucceed(false);
        shoutdownTimer();
        shoutdownStaleDatedTimer();
        if (this.adsMogoInterstitialCloseedListener != null) {
            this.adsMogoInterstitialCloseedListener.onInterstitialEnd();
        }
        this.adsMogoInterstitialCloseedListener = null;
    }

    /**
     * Follows the failed-result path: requestAdFail goes to the core listener if it is still set,
     * and otherwise the cycle ends through coreSendInterstitialEnd.
     */
    public void coreSendInterstitialFailure() {
        this.sendInterstitialRequestResult(false);
    }

    @Override
    protected void finalize() {
        L.v("AdsMOGO SDK", "MengAdapter finalize,type:" + this.getRation().type);
    }

    public abstract void finish();

    public WeakReference<MengCore> getMengCore() {
        return this.adsMogoCoreReference;
    }

    public MengCoreListener getMengCoreListener() {
        return this.adsMogoCoreListener;
    }

    public MengCoreListener getMengCorePlayEndListener() {
        return this.adsMogoCorePlayEndListener;
    }

    public MengInterstitialCloseedListener getMengInterstitialCloseedListener() {
        return this.adsMogoInterstitialCloseedListener;
    }

    public WeakReference<MengInterstitialCore> getMengInterstitialCore() {
        return this.adsMogoInterstitialCoreReference;
    }

    public MengInterstitialShowListener getMengInterstitialShowListener() {
        return this.adsMogoInterstitialShowListener;
    }

    public WeakReference<MengSplashCore> getMengSplashCore() {
        return this.adsmogosplashCoreReference;
    }

    public MengSplashListener getMengSplashListener() {
        return this.adsMogoSplashListener;
    }

    public AdsCount getRIBAdcount() {
        return RIBAdcount;
    }

    public MengInterstitialCount getRIBInterstitialCount() {
        return RIBInterstitialCount;
    }

    public Ration getRation() {
        return this.ration;
    }

    public abstract void handle();

    public boolean isRequestSucceed() {
        return requestSucceed;
    }

    public boolean isS2s() {
        return s2s;
    }

    public boolean isStaleDated() {
        return staleDated;
    }

    public boolean isSupportLoad() {
        return supportLoad;
    }

    public void mogoBrowserClose() {
    }

    public void mogoBrowserFinish() {
    }

    public void mogoBrowserJump() {
    }

    /**
     * setMengInterstitialCore must have been called first, since this reference field is null
     * until then. Returns false when the core has already been collected.
     */
    public boolean onClickCloseButton() {
        boolean result = false;
        MengInterstitialCore adsMogoInterstitialCore = this.adsMogoInterstitialCoreReference.get();
        if (adsMogoInterstitialCore != null) {
            result = adsMogoInterstitialCore.handleCloseButtonClick();
        }
        return result;
    }

    public void onInterstitialVideoEndSendResult() {
    }

    public boolean onInterstitialVideoSendClick() {
        return false;
    }

    public void onInterstitialVideoSendCloseed() {

    }

    public void onInterstitialVideoSendResult(boolean paramBoolean) {
    }


    public void onPageComplete() {
    }

    /**
     * Marks the loaded ad stale and passes the core a label for it: the ration name, or a fixed
     * fallback text when the name is null or empty.
     */
    protected void onStaleDatedTimeOut() {
        L.d("AdsMOGO SDK", "onStaleDatedTimeOut");
        this.setStaleDated(true);
        MengInterstitialCore adsMogoInterstitialCore = this.adsMogoInterstitialCoreReference.get();
        if (adsMogoInterstitialCore != null) {
            String name = "";
            if (!TextUtils.isEmpty(this.getRation().name)) {
                name = this.getRation().name;
            } else {
                name = "补余";
            }
            adsMogoInterstitialCore.onStaleDated(name);
        }
    }

    public void openMogoBrowser() {
    }

    public void requestTimeOut() {
    }

    public void sendAdapterCancel() {
    }

    public void sendAdapterIswait(boolean paramBoolean) {
    }

    /**
     * Forwards a click to the interstitial core for counting. Any exception, including one from an
     * unset core reference, is printed and swallowed so the caller goes on.
     */
    public void sendInterstitialClickCount() {
        L.d("AdsMOGO SDK", "sendInterstitialClickCount");
        try {
            MengInterstitialCore adsMogoInterstitialCore = this.adsMogoInterstitialCoreReference.get();
            if (adsMogoInterstitialCore != null) {
                adsMogoInterstitialCore.countClick(this.getRation());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * automaticClosing picks which close callback fires. Both branches then drop the listener, so
     * only the first close after setMengInterstitialCloseedListener is reported.
     */
    public void sendInterstitialCloseed(boolean automaticClosing) {
        this.interstitialClosed = true;
        this.setRequestSucceed(false);
        shoutdownStaleDatedTimer();
        shoutdownTimer();
        if (automaticClosing) {
            if (this.adsMogoInterstitialCloseedListener != null) {
                this.adsMogoInterstitialCloseedListener.onInterstitialAutomaticClosingCloseed();
            }
            this.adsMogoInterstitialCloseedListener = null;
        } else {
            if (this.adsMogoInterstitialCloseedListener != null) {
                this.adsMogoInterstitialCloseedListener.onInterstitialCloseed();
            }
            this.adsMogoInterstitialCloseedListener = null;
        }


    }

    /**
     * Handles the result of one request. The core listener is used once and nulled after
     * reporting, so a second result, such as a late failure after a success, falls through to the
     * else branch.
     */
    public void sendInterstitialRequestResult(boolean requestSucceed) {
        // Stored before startStaleDatedTimer runs, because that method uses requestSucceed to
        // restart the timer even for an ad that has already gone stale.
        this.setRequestSucceed(requestSucceed);
        shoutdownTimer();
        shoutdownStaleDatedTimer();
        if (this.adsMogoCoreListener != null) {
            if (!requestSucceed) {
                this.interstitialClosed = true;
                this.adsMogoCoreListener.requestAdFail(null);
                this.adsMogoInterstitialCloseedListener = null;
            } else {
                this.adsMogoCoreListener.requestAdSuccess(null,
                        this.getRation().type);
                startStaleDatedTimer();
            }
            this.adsMogoCoreListener = null;
        } else if (!requestSucceed) {
            this.coreSendInterstitialEnd();
        }
    }

    /**
     * The timers stop and requestSucceed clears whether or not the core is told, since the shown
     * ad needs neither any longer.
     */
    public void sendInterstitialShowSucceed() {
        shoutdownTimer();
        shoutdownStaleDatedTimer();
        this.setRequestSucceed(false);
        if (!this.interstitialClosed) {
            this.interstitialClosed = true;
            MengInterstitialCore adsMogoInterstitialCore = this.adsMogoInterstitialCoreReference.get();
            if (adsMogoInterstitialCore != null) {
                adsMogoInterstitialCore.onShowSucceed(getRation());
            }
        }

        // Set again after the guarded block so that later show reports skip onShowSucceed.
        this.interstitialClosed = true;

        try {
            // For this one network type the flag is cleared again, so each later show-succeed call
            // also reaches onShowSucceed.
            if (this.getRation() != null && this.getRation().type == NETWORK_TYPE_GUANGDIANTONG) {
                this.interstitialClosed = false;
                L.d("AdsMOGO SDK", "show type is gdt");
            }
        } catch (Exception ex) {
        }

    }

    public void setAdCount(AdsCount mogoAdCount) {
        RIBAdcount = mogoAdCount;
    }

    /**
     * A null argument is ignored, so this setter and its interstitial and splash counterparts
     * cannot clear a reference once it is set.
     */
    public void setMengCore(final MengCore adsMogoCore) {
        if (adsMogoCore != null) {
            this.adsMogoCoreReference = new WeakReference<MengCore>(adsMogoCore);
        }
    }

    public void setMengCoreListener(
            MengCoreListener adsMogoCoreListener) {
        this.adsMogoCoreListener = adsMogoCoreListener;
    }

    public void setMengCorePlayEndListener(
            MengCoreListener adsMogoCorePlayEndListener) {
        this.adsMogoCorePlayEndListener = adsMogoCorePlayEndListener;
    }

    public void setMengInterstitialCloseedListener(
            MengInterstitialCloseedListener adsMogoInterstitialCloseedListener) {
        this.adsMogoInterstitialCloseedListener = adsMogoInterstitialCloseedListener;
    }

    public void setMengInterstitialCore(
            final MengInterstitialCore adsMogoInterstitialCore) {
        if (adsMogoInterstitialCore != null) {
            this.adsMogoInterstitialCoreReference = new WeakReference<MengInterstitialCore>(adsMogoInterstitialCore);
        }
    }

    public void setMengInterstitialShowListener(
            MengInterstitialShowListener adsMogoInterstitialShowListener) {
        this.adsMogoInterstitialShowListener = adsMogoInterstitialShowListener;
    }

    public void setMengSplashCore(final MengSplashCore adsMogoSplashCore) {
        if (adsMogoSplashCore != null) {
            this.adsmogosplashCoreReference = new WeakReference<MengSplashCore>(adsMogoSplashCore);
        }
    }

    public void setMengSplashListener(MengSplashListener adsMogoSplashListener) {
        this.adsMogoSplashListener = adsMogoSplashListener;
    }

    public void setRIBInterstitialCount(MengInterstitialCount interstitialCount) {
        RIBInterstitialCount = interstitialCount;
    }

    public void setRation(final Ration ration) {
        this.ration = ration;
    }

    public void setRequestSucceed(boolean requestSucceed) {
        this.requestSucceed = requestSucceed;
    }

    public void setS2s(boolean s2s) {
        this.s2s = s2s;
    }

    public void setStaleDated(boolean staleDated) {
        this.staleDated = staleDated;
    }

    public void setSupportLoad(boolean supportLoad) {
        this.supportLoad = supportLoad;
    }

    /**
     * Logs only when a timer existed, unlike shoutdownTimer, which logs on every call. Both can be
     * called repeatedly.
     */
    protected void shoutdownStaleDatedTimer() {
        if (staleDatedTimer != null) {
            L.i("AdsMOGO SDK", "shoutdownStaleDatedTimer");
            staleDatedTimer.cancel();
            staleDatedTimer = null;
        }
    }

    public void shoutdownTimer() {
        L.i("AdsMOGO SDK", "shoutdownTimer");
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
            timeoutTimer = null;
        }
    }

    public void showInterstitialAd() {
        this.setRequestSucceed(false);
    }

    /**
     * Example: with timeOut 0, fullTimeOut stays 15000 ms unless an earlier ration changed it.
     */
    public void startFullTimer() {
        if (this.getRation().timeOut != 0) {
            fullTimeOut = this.getRation().timeOut;
        }
        startTimer(fullTimeOut);
    }

    /**
     * Splash uses a fixed 3000 ms and does not consult ration.timeOut.
     */
    public void startSplashTimer() {
        startTimer(splashTimeOut);
    }

    protected void startStaleDatedTimer() {
        // Schedules only when the ad is not stale or a new success was just recorded, loading is
        // supported, and STALE_DATED is positive. With STALE_DATED 5, the task runs after 300000
        // ms.
        if ((!this.staleDated || this.requestSucceed) && this.supportLoad) {
            if (STALE_DATED > 0) {
                L.d("AdsMOGO SDK", "startStaleDatedTimer");
                // Any pending stale timer is cancelled first, so at most one is queued per
                // adapter.
                shoutdownStaleDatedTimer();
                staleDatedTimer = new Timer();
                // STALE_DATED is given in minutes
                staleDatedTimer.schedule(new StaleDatedTask(this),
                        STALE_DATED * 1000 * 60);
            }
        }
    }

    public void startTimer() {
        if (this.getRation().timeOut != 0) {
            defaultTimeOut = this.getRation().timeOut;
        }
        startTimer(defaultTimeOut);
    }

    /**
     * A negative delay is logged and ignored, while zero schedules the task at once. Any pending
     * timeout is replaced, and each call creates a new Timer with its own background thread.
     */
    public void startTimer(final int time) {
        L.i("AdsMOGO SDK", "startTimer time:" + time);
        if (time < 0) {
            L.e("AdsMOGO SDK", "startTimer time < 0");
            return;
        }
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
            timeoutTimer = null;
        }
        timeoutTimer = new Timer();
        timeoutTimer.schedule(new TimeoutTask(this), time);
    }

    /**
     * Like showInterstitialAd, this only clears requestSucceed and leaves both timers running.
     */
    public void startVideo() {
        this.setRequestSucceed(false);
    }
}
