/*
 * Base activity that adds a banner ad unless the user is vip or ads are off. The ad channel from
 * Config picks the network: "gdt" uses a GDT BannerView, and any other value, null included, uses
 * a Baidu AdView after setting its app id. The banner goes into a given layout or, when none is
 * given, onto the bottom of the window's content.
 */
package com.brinotia.meng.activity;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import cn.quavotia.activity.base.BaseActivity;
import cn.quavotia.data.Config;

import com.baidu.mobads.AdView;
import com.brinotia.meng.util.VM;
import com.qq.e.ads.banner.ADSize;
import com.qq.e.ads.banner.AbstractBannerADListener;
import com.qq.e.ads.banner.BannerView;
import com.qq.e.comm.util.AdError;

public abstract class BaseADActivity extends BaseActivity {

	/**
	 * A null layout does nothing; otherwise the layout is hidden for vip users or when VM.showAd
	 * is false, and shown and filled with a banner in every other case.
	 */
	protected void initAdHidden(LinearLayout layout){
		if(layout == null){
			return;
		}
		if(VM.vip){
			layout.setVisibility(View.GONE);
		} else if(!VM.showAd) {
			layout.setVisibility(View.GONE);
		} else {
			layout.setVisibility(View.VISIBLE);
            if("gdt".equals(Config.getInstance().getAdChannel())) {
                initGDTAd(layout);
            } else {
                // 显示广告之前设置appsid
                AdView.setAppSid(this, Config.getInstance().getAdAppId());
                initBaiduAd(layout);
            }
		}
	}

    /**
     * Same checks as initAdHidden but with no layout, so the banner is added over the activity's
     * content instead.
     */
    protected void initBottomAd(){
        if(VM.vip || !VM.showAd) {
            return;
        }

        if("gdt".equals(Config.getInstance().getAdChannel())) {
            initGDTAd(null);
        } else {
            // 显示广告之前设置appsid
            AdView.setAppSid(this, Config.getInstance().getAdAppId());
            initBaiduAd(null);
        }
    }

    /**
     * Sizes the banner from the screen's shorter side so orientation does not change it: on a
     * 1080x1920 screen the width is 1080 and the height 1080*3/20 = 162.
     */
    private void initBaiduAd(LinearLayout layout){
        // 在屏幕下方显示广告条
        AdView adView = new AdView(this, Config.getInstance().getAdSpace());
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) this.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getMetrics(dm);
        int winW = dm.widthPixels;
        int winH = dm.heightPixels;
        // 广告条宽度
        int width = Math.min(winW, winH);
        // 广告条高度
        int height = width * 3 / 20;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
        params.gravity = Gravity.BOTTOM;
        if(layout == null) {
            this.addContentView(adView, params);
        } else {
            layout.addView(adView, params);
        }
    }

    /**
     * The ad request starts before the view is attached; the listener only logs a missing or
     * received ad. The banner fills the parent's width and wraps its height.
     */
    private void initGDTAd(LinearLayout layout){
        // 创建Banner广告对象
        BannerView banner = new BannerView(this, ADSize.BANNER, Config.getInstance().getAdAppId(), Config
                .getInstance().getAdSpace());
        banner.setADListener(new AbstractBannerADListener() {
            @Override
            public void onNoAD(AdError error) {
                Log.i(
                        "AD_DEMO",
                        String.format("Banner onNoAD\uff0ceCode = %d, eMsg = %s", error.getErrorCode(),
                                error.getErrorMsg()));
            }
            @Override
            public void onADReceiv() {
                Log.i("AD_DEMO", "ONBannerReceive");
            }
        });
        banner.loadAD();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM;
        if(layout == null) {
            this.addContentView(banner, params);
        } else {
            layout.addView(banner, params);
        }
    }
	
}
