/*
 * Splash screen that loads settings, ad and server configuration, opens MainTabActivity and closes
 * itself. initApp runs setup on a worker thread and blocks on join before starting the next
 * activity, so the VM flags and font are set by then. initVip then asks the server for vip status
 * unless a stored value already says true. Both server replies arrive through listener callbacks
 * and use the application context rather than the activity.
 */
package com.brinotia.meng;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import cn.quavotia.data.Config;
import cn.quavotia.data.Constant;
import cn.quavotia.db.dao.SettingDao;
import cn.quavotia.listener.DefaultListener;
import cn.quavotia.op.QuavotiaQuery;
import cn.quavotia.utils.UniqueIDUtils;

import com.brinotia.meng.activity.MainTabActivity;
import com.brinotia.meng.model.OnlineConfig;
import com.brinotia.meng.util.VM;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 应用程序主入口.
 *
 * <p>
 * 初始化配置，然后进入到首页
 * </p>
 *
 */
public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The no-title request comes before setContentView, which Android requires for window
		// features.
		super.onCreate(savedInstanceState);
		// 隐藏标题
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		// 隐藏状态栏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.activity_splash);
		// initApp already calls finish, but initVip still runs in this same onCreate.
		initApp();
		initVip();
		
	}

	public void initApp(){	
		// MainTabActivity opens once this thread has set the VM values and the font; the online
		// config request it starts answers later.
		Thread init = new Thread() {
            @Override
            public void run() {
                // Ads are first set from a fresh OnlineConfig, so ad settings exist before any
                // online reply arrives.
                OnlineConfig config = new OnlineConfig();
                Config.initAd(config.getAppid(), config.getAdspace(), config.getChannel());

                SettingDao settingDao = SettingDao.getInstance(MainActivity.this.getApplicationContext());
                // Stored settings are strings; with a key missing, voice defaults to on and course
                // sort to 0.
                VM.voiceEnable = Boolean.parseBoolean(settingDao.getValue("key_voice_flag", "true"));
                VM.courseSort = Integer.parseInt(settingDao.getValue("key_course_sort", "0"));

                VM.FONT_KAITI = Typeface.createFromAsset(MainActivity.this.getAssets(), "fonts/kaiti.ttf");
                String url = Config.getInstance().getCommonApi() + "config";
                new QuavotiaQuery(url, new DefaultListener() {
                    @Override
                    public void onSuccess(String result) {
                        // Each part of the reply applies only when its flag is set, so one reply
                        // can change ads, servers, both or neither; a null parse changes nothing.
                        OnlineConfig config = Constant.gson.fromJson(result, OnlineConfig.class);
                        if (config != null) {
                            if (config.isAdConfig()) {
                                Config.initAd(config.getAppid(), config.getAdspace(), config.getChannel());
                            }
                            if (config.isServerConfig()) {
                                Config.initServer(config.getApi(), config.getData(), config.getImage());
                            }
                        }
                    }
                    @Override
                    public void onFailed(Exception e) { }
                });
            }
        };
        init.start();
        try {
            // The UI thread waits here; an interrupt is ignored and the next activity opens
            // anyway.
            init.join();
        } catch (InterruptedException e) {
        }

        Intent intent = new Intent(this, MainTabActivity.class);
        startActivity(intent);
        finish();
	}

    private void initVip() {
        VM.vip = Boolean.parseBoolean(SettingDao.getInstance(getApplicationContext()).getValue("key_status_vip", "false"));
        // Only a stored "true" skips the check; a stored false or missing value asks the server on
        // each launch.
        if(!VM.vip) {
            String url = Config.getInstance().getCommonApi() + "vip/" + UniqueIDUtils.getUniqueId(getApplicationContext());
            new QuavotiaQuery(url, new DefaultListener() {
                @Override
                public void onSuccess(String result) {
                    try {
                        JSONArray array = new JSONArray(result);
                        // Any non-empty array marks the user vip and saves "true"; an empty array
                        // leaves vip false and saves nothing, so the next launch asks again.
                        if(array.length() > 0) {
                            VM.vip = true;
                            SettingDao dao = SettingDao.getInstance(MainActivity.this.getApplicationContext());
                            dao.saveSetting("key_status_vip", "" + VM.vip);
                        }
                    } catch (JSONException e) {
                        Toast.makeText(MainActivity.this.getApplicationContext(), R.string.error_server_response_wrong, Toast.LENGTH_LONG).show();
                    }
                }
                @Override
                public void onFailed(Exception e) {
                    Toast.makeText(MainActivity.this.getApplicationContext(), R.string.error_connect_server, Toast.LENGTH_LONG).show();
                }
            });
        }
    }

}
