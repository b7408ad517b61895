/*
 * Static helpers for an ad SDK. They keep an hourly usage mark in two places, a SharedPreferences
 * entry and an empty file on external storage. They also map a numeric network type to adapter
 * class names, offer several MD5-to-hex encoders, and wrap Android calls for update downloads,
 * WebView zoom, assets, JSON and emulator checks. checkMark drives the mark logic: it reads the
 * preference, calls checkSdcardMark when the preference is empty, and both write through
 * writeMarkFile, which leaves a single file named after the mark. A mark is a key, the literal
 * "Delimiter", then a yyMMddHH stamp from getHourStamp. checkBaiduSdk depends on isEmulator.
 */
package com.brinotia.meng.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.AssetManager;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;
import android.widget.ZoomButtonsController;

import com.brinotia.meng.adp.DownloadHandler;
import com.brinotia.meng.adp.MengAdapter;
import com.brinotia.meng.controller.service.UpdateService;
import com.brinotia.meng.model.PlatformInfo;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * Holds only static methods and no fields of its own, so the only state shared between calls lives
 * in the per-device preferences files and in the MOGO_AUDIANCE folder on external storage.
 */
public class MengUtilTool {
    static {
        new StringBuilder().append(Environment.getExternalStorageDirectory()).append("/.Syztem/");
    }

    /**
     * Records the current hour stamp for this package, type and device.
     *
     * @param context
     * @return 1 on first use or when the clock went back, 2 on the first use
     * of a new day, 3 on the first use of a new hour, 0 otherwise
     */
    public static synchronized int checkMark(Context context, String typeString) {
        // This string names the preferences file and, in checkSdcardMark and writeMarkFile, the
        // folder and the key part of every mark, so each typeString gets its own independent mark.
        // Colons are stripped from the device part before the string is used in file paths.
        String deviceid = GetUserInfo.getPackageName(context) + typeString
                + GetUserInfo.getIDByMAC(context).replaceAll(":", "");
        // A private preferences file per device string; its "mark" entry is the only key read or
        // written here.
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                deviceid, Context.MODE_PRIVATE);
        // One editor is shared with checkSdcardMark, so every branch below writes through the same
        // editor before returning.
        SharedPreferences.Editor mogoID_SETTINGS_Editor = sharedPreferences
                .edit();
        // The default of 1 survives only on the clock-went-back branch; the empty-preference
        // branch takes checkSdcardMark's result, and every other branch assigns 2, 3 or 0.
        int isAppFirstUser = 1;

        /* Get SharedPreferences data */
        String mogoID_SETTINGS_Value = sharedPreferences.getString("mark", "");

        // The do/while(false) runs its body exactly once; the two breaks only skip to the return,
        // which the other branches reach anyway.
        do {
            // With no preference, the card copy decides. A mark file left on external storage can
            // therefore restore the previous mark when the preference is empty.
            if (TextUtils.isEmpty(mogoID_SETTINGS_Value)) { // Check sdcard mark

                isAppFirstUser = checkSdcardMark(deviceid, mogoID_SETTINGS_Editor);
            } else { // Check time mark
                // The split leaves the key in key_Value[0] and the yyMMddHH stamp in key_Value[1].
                // "Delimiter" holds no regex metacharacters, so split treats it as plain text.
                String[] key_Value = mogoID_SETTINGS_Value
                        .split("Delimiter");
                // All but the last two digits form the yyMMdd day number, and the last two form
                // the hour. For a stamp ending in "09", hour_Time is 9 and the day number is the
                // leading six digits read as an int.
                int year_month_day_Time = Integer.parseInt(key_Value[1]
                        .substring(0, key_Value[1].length() - 2));
                int hour_Time = Integer.parseInt(key_Value[1].substring(
                        key_Value[1].length() - 2, key_Value[1].length()));
                // The stamp is read once, so the comparisons and the value written back all use
                // the same instant.
                String nowHourStamp = getHourStamp();

                // The current stamp is split the same way as the stored one, so both day numbers
                // compare as yyMMdd integers and both hours as 0 to 23.
                int nowYearMontnDayTime = Integer.parseInt(nowHourStamp
                        .substring(0, nowHourStamp.length() - 2));
                int nowHourTime = Integer.parseInt(nowHourStamp.substring(
                        nowHourStamp.length() - 2, nowHourStamp.length()));
                // A stored day later than today means the clock moved back. The mark is rewritten
                // with the current stamp, keeping the stored key, and the result stays 1.
                if (nowYearMontnDayTime < year_month_day_Time) { // during time
                    // back
                    mogoID_SETTINGS_Editor.putString("mark", key_Value[0]
                            + "Delimiter"
                            + nowHourStamp);
                    // commit() writes synchronously, so the preference already holds the new mark
                    // before the card copy is replaced.
                    mogoID_SETTINGS_Editor.commit();
                    // The card copy is rewritten with the same string as the preference so the two
                    // stay equal.
                    writeMarkFile(deviceid, key_Value[0]
                            + "Delimiter"
                            + nowHourStamp);
                } else if (nowYearMontnDayTime > year_month_day_Time) { // Grater
                    // day
                    mogoID_SETTINGS_Editor.putString("mark", key_Value[0]
                            + "Delimiter"
                            + nowHourStamp);
                    mogoID_SETTINGS_Editor.commit();
                    writeMarkFile(deviceid, key_Value[0]
                            + "Delimiter"
                            + nowHourStamp);
                    // A later day than the stored one reports 2, whatever the hours are. For
                    // example, stored hour 23 and current hour 0 on the next day still give 2.
                    isAppFirstUser = 2;
                    break;
                } else if (nowHourTime > hour_Time) { // this hour go
                    mogoID_SETTINGS_Editor.putString("mark", key_Value[0]
                            + "Delimiter"
                            + nowHourStamp);
                    mogoID_SETTINGS_Editor.commit();
                    writeMarkFile(deviceid, key_Value[0]
                            + "Delimiter"
                            + nowHourStamp);
                    // The mark now carries the new hour, so a second call within the same hour
                    // goes to the equal-stamp branch and returns 0.
                    isAppFirstUser = 3;
                    break;
                } else if (Integer.parseInt(key_Value[1]) == Integer
                        .parseInt(nowHourStamp)) {
                    // Same stamp: the preference is left alone but the card file is recreated from
                    // it, so a deleted card copy comes back on the next call within the hour.
                    writeMarkFile(deviceid, mogoID_SETTINGS_Value);
                    isAppFirstUser = 0;
                } else {
                    // The remaining case is the same day with an earlier hour, as after the clock
                    // moved back within a day. Nothing is written, so the stored later hour stays
                    // and 0 is returned.
                    isAppFirstUser = 0;
                }
            }
        } while (false);

        return isAppFirstUser;
    }

    /**
     * Restores the mark from the sdcard copy, or creates it there.
     */
    private static int checkSdcardMark(String deviceid, SharedPreferences.Editor mogoID_SETTINGS_Editor) {
        // Every path that creates a new mark keeps this 1. Only the single-file branch below can
        // return 2, 3 or 0.
        int isAppFirstUser = 1;
        // An empty path sends control to the last branch, where only the preference is written and
        // no folder is touched.
        String sdcardPath = GetUserInfo.getSDcardPath();
        if (!TextUtils.isEmpty(sdcardPath)) { // sdcard is exist
            // All device folders sit under this one fixed folder on the card.
            sdcardPath += "/MOGO_AUDIANCE";
            File existMark = new File(sdcardPath);
            // First run on this card: the top folder, then the device folder, then an empty file
            // whose whole name is the mark are created in that order. Each mkdir creates one level
            // only, so the order matters.
            if (!existMark.exists()) { // not create

                existMark.mkdir();
                String deviceidPath = sdcardPath + "/" + deviceid;
                File existDeviceidMark = new File(deviceidPath);
                existDeviceidMark.mkdir();

                // The mark string is stored as the file's name; the file itself stays empty, and
                // its name is what later calls read back.
                String markNumPath = deviceidPath + "/" + deviceid + "Delimiter" + getHourStamp();
                File markNumFile = new File(markNumPath);
                try {
                    markNumFile.createNewFile();
                } catch (IOException e1) {
                    // A failed file creation is only printed; the preference is still written, so
                    // the call returns 1 with no card copy.
                    e1.printStackTrace();
                }
                // The preference gets the same key and stamp format as the file, so checkMark can
                // parse it on the next call.
                mogoID_SETTINGS_Editor.putString("mark", deviceid + "Delimiter" + getHourStamp());
                mogoID_SETTINGS_Editor.commit();
            } else { //had created

                // The top folder can already exist from another device string or typeString while
                // this device's own folder is missing.
                String deviceidPath = sdcardPath + "/" + deviceid;
                File existDeviceidMark = new File(deviceidPath);
                // A missing device folder is handled like a first run for this string: the folder
                // and one mark file are created and the result stays 1.
                if (!existDeviceidMark.exists()) { //not exist

                    existDeviceidMark.mkdir();
                    String markNumPath = deviceidPath + "/" + deviceid + "Delimiter" + getHourStamp();
                    File markNumFile = new File(markNumPath);
                    try {
                        markNumFile.createNewFile();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                    mogoID_SETTINGS_Editor.putString("mark", deviceid + "Delimiter" + getHourStamp());
                    mogoID_SETTINGS_Editor.commit();
                } else { //has existed
                    // Every entry in the device folder is taken as a mark file, and its name
                    // carries the stored mark.
                    File array[] = existDeviceidMark.listFiles();

                    // An empty folder gives a fresh mark; writeMarkFile then creates the single
                    // file, and the result stays 1.
                    if (array.length == 0) {
                        //no mark file
                        String mark = deviceid
                                + "Delimiter" + getHourStamp();
                        mogoID_SETTINGS_Editor.putString("mark",
                                mark);
                        mogoID_SETTINGS_Editor.commit();
                        writeMarkFile(deviceid, mark);
                    } else if (array.length > 1) {
                        //more than one mark file
                        String mark = deviceid
                                + "Delimiter" + getHourStamp();
                        // With several files the current mark can't be chosen, so a fresh mark
                        // replaces them all. writeMarkFile empties the folder first, leaving one
                        // file, and the result stays 1.
                        mogoID_SETTINGS_Editor.putString("mark",
                                mark);
                        mogoID_SETTINGS_Editor.commit();
                        writeMarkFile(deviceid, mark);
                    } else {
                        // Exactly one file: its name is parsed and compared exactly as checkMark
                        // does with the preference value.
                        String markFileName = array[0].getName();
                        String[] key_Value = markFileName.split("Delimiter");
                        // A file name without "Delimiter" leaves key_Value with one element, so
                        // key_Value[1] throws ArrayIndexOutOfBoundsException out through
                        // checkMark. A non-numeric stamp throws NumberFormatException the same
                        // way.
                        int year_month_day_Time = Integer.parseInt(key_Value[1].substring(0, key_Value[1].length() - 2));
                        int hour_Time = Integer.parseInt(key_Value[1].substring(key_Value[1].length() - 2, key_Value[1].length()));
                        String nowHourStamp = getHourStamp();

                        int nowYearMontnDayTime = Integer.parseInt(nowHourStamp.substring(0, nowHourStamp.length() - 2));
                        int nowHourTime = Integer.parseInt(nowHourStamp.substring(nowHourStamp.length() - 2, nowHourStamp.length()));
                        // The clock went back by at least a day: both copies get the current stamp
                        // and the result stays 1.
                        if (nowYearMontnDayTime < year_month_day_Time) { //during time back
                            mogoID_SETTINGS_Editor.putString("mark", key_Value[0] + "Delimiter" + nowHourStamp);
                            mogoID_SETTINGS_Editor.commit();
                            writeMarkFile(deviceid, key_Value[0] + "Delimiter" + nowHourStamp);
                        } else if (nowYearMontnDayTime > year_month_day_Time) { //new day
                            // A new day restores the preference from the file's key with the
                            // current stamp and returns 2, the same as checkMark's new-day branch.
                            mogoID_SETTINGS_Editor.putString("mark", key_Value[0] + "Delimiter" + nowHourStamp);
                            mogoID_SETTINGS_Editor.commit();
                            writeMarkFile(deviceid, key_Value[0] + "Delimiter" + nowHourStamp);
                            isAppFirstUser = 2;
                        } else if (nowHourTime > hour_Time) { //this hour use
                            // A later hour on the same day also rewrites both copies, then returns
                            // 3.
                            mogoID_SETTINGS_Editor.putString("mark", key_Value[0] + "Delimiter" + nowHourStamp);
                            mogoID_SETTINGS_Editor.commit();
                            writeMarkFile(deviceid, key_Value[0] + "Delimiter" + nowHourStamp);
                            isAppFirstUser = 3;
                        } else if (Integer.parseInt(key_Value[1]) == Integer.parseInt(nowHourStamp)) {
                            mogoID_SETTINGS_Editor.putString("mark",
                                    markFileName);
                            mogoID_SETTINGS_Editor.commit();
                            isAppFirstUser = 0;
                        } else {
                            // Same day with an earlier hour: neither copy is written here, so the
                            // preference stays empty and this method runs again on the next call.
                            isAppFirstUser = 0;
                        }
                    }
                }
            }
        } else { // don't have sdcard
            // Without a card the mark lives only in the preference, so clearing app data resets it
            // and the next call returns 1 again.
            mogoID_SETTINGS_Editor.putString("mark", deviceid + "Delimiter"
                    + getHourStamp());
            mogoID_SETTINGS_Editor.commit();
        }
        // The result is 1, 2, 3 or 0 with the same meaning as checkMark's, which returns it
        // unchanged.
        return isAppFirstUser;
    }

    /**
     * Maps an ad platform type to its ad kinds and adapter class names.
     */
    public static PlatformInfo getPlatformInfo(int type) {
        L.i("Blueberry SDK", "getPlatformInfo type:" + type);
        // Each call builds a new PlatformInfo, so callers can change it freely. Any field a case
        // doesn't assign keeps whatever PlatformInfo initialises it to.
        PlatformInfo mPlatformInfo = new PlatformInfo();
        // The literal 2000 is tested before the switch and fills banner, interstitial and splash
        // with API-side class names only; the native-side names are left empty.
        if (type == 2000) {
            mPlatformInfo.adType = 1;
            mPlatformInfo.apiAdapterClassName = "com.brinotia.meng.adp.a2.MengS2sAdapter";
            mPlatformInfo.adapterClassName = "";
            mPlatformInfo.interstitialType = 1;
            mPlatformInfo.interstitialApiAdapterClassName = "com.brinotia.meng.adp.a2.MengItlAdapter";
            mPlatformInfo.interstitialAdapterClassName = "";
            mPlatformInfo.supportInterstitial = 1;
            mPlatformInfo.splashType = 1;
            mPlatformInfo.splashApiAdapterClassName = "com.brinotia.meng.adp.a2.MengS2sAdapter";
            mPlatformInfo.splashAdapterClassName = "";
        } else
        {
            // In most cases here, a kind's type is 0 when only the native class name is given, 1
            // when only the API class name is given, and 2 when both are given. Type 3 comes with
            // both names empty.
            switch (type) {
                // Each case sets the banner fields (adType and two class names), usually the
                // interstitial fields, and sometimes splash or video. The support flags are set on
                // their own, apart from whether a class name is present.
                case MengAdapter.NETWORK_TYPE_ADMOB:
                    mPlatformInfo.adType = 0;
                    mPlatformInfo.apiAdapterClassName = "";
                    mPlatformInfo.adapterClassName = "com.brinotia.meng.adp.sdk.GoogleServiceAdMobAdapter";
                    mPlatformInfo.interstitialType = 0;
                    mPlatformInfo.interstitialApiAdapterClassName = "";
                    mPlatformInfo.interstitialAdapterClassName = "com.brinotia.meng.adp.sdk.GoogleServiceInterstitialAdMobAdapter";
                    mPlatformInfo.supportInterstitial = 1;
                    break;
                case MengAdapter.NETWORK_TYPE_MILLENNIAL:
                    mPlatformInfo.adType = 0;
                    mPlatformInfo.apiAdapterClassName = "";
                    mPlatformInfo.adapterClassName = "com.brinotia.meng.adp.sdk.MillennialAdapter";
                    mPlatformInfo.interstitialType = 0;
                    mPlatformInfo.interstitialApiAdapterClassName = "";
                    mPlatformInfo.interstitialAdapterClassName = "com.brinotia.meng.adp.sdk.MillennialInterstitialAdapter";
                    // An interstitial class name is given while supportInterstitial is 0; the flag
                    // and the class name are independent values in this table.
                    mPlatformInfo.supportInterstitial = 0;
                    break;
                case MengAdapter.NETWORK_TYPE_GREYSTRIP:
                    mPlatformInfo.adType = 0;
                    mPlatformInfo.apiAdapterClassName = "";
                    mPlatformInfo.adapterClassName = "com.brinotia.meng.adp.sdk.GreystripeAdapter";
                    mPlatformInfo.interstitialType = 0;
                    mPlatformInfo.interstitialApiAdapterClassName = "";
                    mPlatformInfo.interstitialAdapterClassName = "com.brinotia.meng.adp.sdk.GreystripeInterstitialAdapter";
                    mPlatformInfo.supportInterstitial = 1;
                    break;
                // Five network types fall through to one shared set of values, so all of them
                // resolve to the same API-side class names for banner, interstitial, video and
                // splash.
                case MengAdapter.NETWORK_TYPE_CUSTOM:
                case MengAdapter.NETWORK_TYPE_MOGO:
                case MengAdapter.NETWORK_TYPE_EXCHANGE:
                case MengAdapter.NETWORK_TYPE_PREMIUMAD:
                case MengAdapter.NETWORK_TYPE_RECOMMENDAD:
                    mPlatformInfo.adType = 1;
                    mPlatformInfo.apiAdapterClassName = "com.brinotia.meng.adp.a2.PublicCustomAdapter";
                    mPlatformInfo.adapterClassName = "";
                    mPlatformInfo.interstitialType = 1;
                    mPlatformInfo.interstitialApiAdapterClassName = "com.brinotia.meng.adp.a2.PublicCustomInterstitialAdapter";
                    mPlatformInfo.interstitialAdapterClassName = "";
                    mPlatformInfo.videoType = 1;
                    // Video reuses the interstitial API class name, so one class serves both kinds
                    // for these types.
                    mPlatformInfo.videoApiAdapterClassName = "com.brinotia.meng.adp.a2.PublicCustomInterstitialAdapter";
                    mPlatformInfo.videoAdapterClassName = "";
                    mPlatformInfo.supportInterstitial = 1;
                    mPlatformInfo.supportVideo = 1;
                    mPlatformInfo.splashType = 1;
                    mPlatformInfo.splashApiAdapterClassName = "com.brinotia.meng.adp.a2.PublicCustomAdapter";
                    mPlatformInfo.splashAdapterClassName = "";
                    break;
                case MengAdapter.NETWORK_TYPE_MDOTM:
                    mPlatformInfo.adType = 0;
                    mPlatformInfo.apiAdapterClassName = "";
                    mPlatformInfo.adapterClassName = "com.brinotia.meng.adp.sdk.MdotMAdapter";
                    mPlatformInfo.interstitialType = 0;
                    mPlatformInfo.interstitialApiAdapterClassName = "";
                    mPlatformInfo.interstitialAdapterClassName = "";
                    break;
                case MengAdapter.NETWORK_TYPE_INMOBI:
                    mPlatformInfo.adType = 0;
                    mPlatformInfo.apiAdapterClassName = "";
                    mPlatformInfo.adapterClassName = "com.brinotia.meng.adp.sdk.InmobiSdkAdapter";
                    mPlatformInfo.interstitialType = 0;
                    mPlatformInfo.interstitialApiAdapterClassName = "";
                    mPlatformInfo.interstitialAdapterClassName = "com.brinotia.meng.adp.sdk.InmobiInterstitialSdkAdapter";
                    mPlatformInfo.supportInterstitial = 1;
                    break;
                case MengAdapter.NETWORK_TYPE_ZESTADZ:
                    mPlatformInfo.adType = 0;
                    mPlatformInfo.apiAdapterClassName = "";
                    mPlatformInfo.adapterClassName = "com.brinotia.meng.adp.sdk.ZestAdzAdapter";
                    mPlatformInfo.interstitialType = 0;
                    mPlatformInfo.interstitialApiAdapterClassName = "";
                    mPlatformInfo.interstitialAdapterClassName = "";
                    break;
                // Type 2 is set for every kind in this case, and each kind gets both an API and a
                // native class name.
                case MengAdapter.NETWORK_TYPE_ADCHINA:
                    mPlatformInfo.adType = 2;
                    mPlatformInfo.apiAdapterClassName = "com.brinotia.meng.adp.a2.AXdXCXhXiXnXaApiAdapter";
                    mPlatformInfo.adapterClassName = "com.brinotia.meng.adp.sdk.AdChinaAdapter";
                    mPlatformInfo.interstitialType = 2;
                    mPlatformInfo.interstitialApiAdapterClassName = "com.brinotia.meng.adp.a2.AXdXCXhXiXnXaXInterstitalApiAdapter";
                    mPlatformInfo.interstitialAdapterClassName = "com.brinotia.meng.adp.sdk.AdChinaInterstitalAdapter";
                    mPlatformInfo.videoType = 2;
                    mPlatformInfo.videoApiAdapterClassName = "com.brinotia.meng.adp.a2.AXdXCXhXiXnXaVideoApiAdapter";
                    // The video native name is the same class as the interstitial native name
                    // here, while the API side has a separate video class.
                    mPlatformInfo.videoAdapterClassName = "com.brinotia.meng.adp.sdk.AdChinaInterstitalAdapter";
                    mPlatformInfo.splashType = 2;
                    mPlatformInfo.splashApiAdapterClassName = "com.brinotia.meng.adp.a2.AXdXCXhXiXnXaSplashApiAdapter";
                    mPlatformInfo.splashAdapterClassName = "com.brinotia.meng.adp.sdk.AdChinaSplashAdapter";
                    mPlatformInfo.supportInterstitial = 1;
                    mPlatformInfo.supportVideo = 1;
                    break;
                case MengAdapter.NETWORK_TYPE_WIYUN:
                    mPlatformInfo.adType = 0;
                    mPlatformInfo.apiAdapterClassName = "";
                    mPlatformInfo.adapterClassName = "com.brinotia.meng.adp.sdk.WiyunAdapter";
                    mPlatformInfo.interstitialType = 0;
                    mPlatformInfo.interstitialApiAdapterClassName = "";
                    mPlatformInfo.interstitialAdapterClassName = "";
                    break;
                case MengAdapter.NETWORK_TYPE_OWBO:
                    mPlatformInfo.adType = 0;
                    mPlatformInfo.apiAdapterClassName = "";
                    mPlatformInfo.adapterClassName = "com.brinotia.meng.adp.sdk.WoobooAdapter";
                    mPlatformInfo.interstitialType = 0;
                    mPlatformInfo.interstitialApiAdapterClassName = "";
                    mPlatformInfo.interstitialAdapterClassName = "com.brinotia.meng.adp.sdk.WoobooInterstitialAdapter";
                    mPlatformInfo.supportInterstitial = 0;
                    break;
                // Video fields are filled with a native class name while supportVideo is 0, the
                // same pattern as the interstitial fields just above.
                case MengAdapter.NETWORK_TYPE_YOUMI:
                    mPlatformInfo.adType = 0;
                    mPlatformInfo.apiAdapterClassName = "";
                    mPlatformInfo.adapterClassName = "com.brinotia.meng.adp.sdk.YoumiAdapter";
                    mPlatformInfo.interstitialType = 0;
                    mPlatformInfo.interstitialApiAdapterClassName = "";
                    mPlatformInfo.interstitialAdapterClassName = "com.brinotia.meng.adp.sdk.YoumiInterstitialAdapter";
                    mPlatformInfo.supportInterstitial = 0;
                    mPlatformInfo.videoType = 0;
                    mPlatformInfo.videoApiAdapterClassName = "";
                    mPlatformInfo.videoAdapterClassName = "com.brinotia.meng.adp.sdk.YoumiVideoAdapter";
                    mPlatformInfo.supportVideo = 0;
                    break;
                case MengAdapter.NETWORK_TYPE_SMART:
                    mPlatformInfo.adType = 0;
                    mPlatformInfo.apiAdapterClassName = "";
                    mPlatformInfo.adapterClassName = "com.brinotia.meng.adp.sdk.SmartMADAdapter";
                    mPlatformInfo.interstitialType = 0;
                    mPlatformInfo.interstitialApiAdapterClassName = "";
                    mPlatformInfo.interstitialAdapterClassName = "com.brinotia.meng.adp.sdk.SmartMADInterstitialAdapter";
                    mPlatformInfo.supportInterstitial = 1;
                    break;
                case MengAdapter.NETWORK_TYPE_ADTOUCH:
                    mPlatformInfo.adType = 0;
                    mPlatformInfo.apiAdapterClassName = "";
                    mPlatformInfo.adapterClassName = "com.brinotia.meng.adp.sdk.AdTouchAdapter";
                    mPlatformInfo.interstitialType = 0;
                    mPlatformInfo.interstitialApiAdapterClassName = "";
                    mPlatformInfo.interstitialAdapterClassName = "";
                    break;
                case MengAdapter.NETWORK_TYPE_DOMOB:
                    mPlatformInfo.adType = 0;
                    mPlatformInfo.apiAdapterClassName = "";
                    mPlatformInfo.adapterClassName = "com.brinotia.meng.adp.sdk.DomobAdapter";
                    mPlatformInfo.interstitialType = 0;
                    mPlatformInfo.interstitialApiAdapterClassName = "";
                    mPlatformInfo.interstitialAdapterClassName = "com.brinotia.meng.adp.sdk.DomobInterstitialAdapter";
                    mPlatformInfo.supportInterstitial = 1;
                    // Splash uses type 0 and only a native class name, like the banner for this
                    // case.
                    mPlatformInfo.splashType = 0;
                    mPlatformInfo.splashApiAdapterClassName = "";
                    mPlatformInfo.splashAdapterClassName = "com.brinotia.meng.adp.sdk.DomobSplashAdapter";
                    break;
                case MengAdapter.NETWORK_TYPE_VPON:
                    mPlatformInfo.adType = 0;
                    mPlatformInfo.apiAdapterClassName = "";
                    mPlatformInfo.adapterClassName = "com.brinotia.meng.adp.sdk.VponCNAdapter";
                    mPlatformInfo.interstitialType = 0;
                    mPlatformInfo.interstitialApiAdapterClassName = "";
                    mPlatformInfo.interstitialAdapterClassName = "com.brinotia.meng.adp.sdk.VponCNInterstitialAdapter";
                    mPlatformInfo.supportInterstitial = 1;
                    break;
                case MengAdapter.NETWORK_TYPE_MOBISAGE:
                    mPlatformInfo.adType = 0;
                    mPlatformInfo.apiAdapterClassName = "";
                    mPlatformInfo.adapterClassName = "com.brinotia.meng.adp.sdk.MobiSageAdapter";
                    mPlatformInfo.interstitialType = 0;
                    mPlatformInfo.interstitialApiAdapterClassName = "";
                    mPlatformInfo.interstitialAdapterClassName = "com.brinotia.meng.adp.sdk.MobiSageInterstitialAdapter";
                    mPlatformInfo.supportInterstitial = 1;
                    mPlatformInfo.splashType = 0;
                    mPlatformInfo.splashApiAdapterClassName = "";
                    mPlatformInfo.splashAdapterClassName = "com.brinotia.meng.adp.sdk.MobiSageSplashAdapter";
                    break;
                case MengAdapter.NETWORK_TYPE_AIRAD:
                    mPlatformInfo.adType = 0;
                    mPlatformInfo.apiAdapterClassName = "";
                    mPlatformInfo.adapterClassName = "com.brinotia.meng.adp.sdk.AirAdAdapter";
                    mPlatformInfo.interstitialType = 0;
                    mPlatformInfo.interstitialApiAdapterClassName = "";
                    mPlatformInfo.interstitialAdapterClassName = "";
                    break;
                case MengAdapter.NETWORK_TYPE_ADWO:
                    // The banner has both names (type 2), but interstitial and splash are
                    // native-only (type 0) within the same case.
                    mPlatformInfo.adType = 2;
                    mPlatformInfo.apiAdapterClassName = "com.brinotia.meng.adp.a2.AXdXwXoApiAdapter";
                    mPlatformInfo.adapterClassName = "com.brinotia.meng.adp.sdk.AdwoAdapter";
                    mPlatformInfo.interstitialType = 0;
                    mPlatformInfo.interstitialApiAdapterClassName = "";
                    mPlatformInfo.interstitialAdapterClassName = "com.brinotia.meng.adp.sdk.AdwoInterstitialAdapter";
                    mPlatformInfo.supportInterstitial = 1;
                    mPlatformInfo.splashType = 0;
                    mPlatformInfo.splashApiAdapterClassName = "";
                    mPlatformInfo.splashAdapterClassName = "com.brinotia.meng.adp.sdk.AdwoSplashAdapter";
                    break;
                case MengAdapter.NETWORK_TYPE_LSENSE:
                    mPlatformInfo.adType = 0;
                    mPlatformInfo.apiAdapterClassName = "";
                    mPlatformInfo.adapterClassName = "com.brinotia.meng.adp.sdk.LSenseAdapter";
                    mPlatformInfo.interstitialType = 0;
                    mPlatformInfo.interstitialApiAdapterClassName = "";
                    mPlatformInfo.interstitialAdapterClassName = "com.brinotia.meng.adp.sdk.LSenseInterstitialAdapter";
                    mPlatformInfo.supportInterstitial = 0;
                    break;
                case MengAdapter.NETWORK_TYPE_SMAATO:
                    mPlatformInfo.adType = 1;
                    mPlatformInfo.apiAdapterClassName = "com.brinotia.meng.adp.a2.SXmXaXaXtXoAdapter";
                    mPlatformInfo.adapterClassName = "";
                    mPlatformInfo.interstitialType = 1;
                    mPlatformInfo.interstitialApiAdapterClassName = "com.brinotia.meng.adp.a2.SXmXaXaXtXoInterstitialAdapter";
                    mPlatformInfo.interstitialAdapterClassName = "";
                    mPlatformInfo.supportInterstitial = 1;
                    break;
                case MengAdapter.NETWORK_TYPE_APPMEDIA:
                    mPlatformInfo.adType = 0;
                    mPlatformInfo.apiAdapterClassName = "";
                    mPlatformInfo.adapterClassName = "com.brinotia.meng.adp.sdk.AppMediaAdapter";
                    mPlatformInfo.interstitialType = 0;
                    mPlatformInfo.interstitialApiAdapterClassName = "";
                    mPlatformInfo.interstitialAdapterClassName = "";
                    break;
                case MengAdapter.NETWORK_TYPE_ADMORE:
                    mPlatformInfo.adType = 1;
                    mPlatformInfo.apiAdapterClassName = "com.brinotia.meng.adp.a2.AnMobAPIAdapter";
                    mPlatformInfo.adapterClassName = "";
                    mPlatformInfo.interstitialType = 0;
                    mPlatformInfo.interstitialApiAdapterClassName = "";
                    mPlatformInfo.interstitialAdapterClassName = "";
                    mPlatformInfo.supportInterstitial = 0;
                    break;
                case MengAdapter.NETWORK_TYPE_IZP:
                    // adType is 2 here although only the native banner name is given, and
                    // interstitialType is 1 with both interstitial names empty.
                    mPlatformInfo.adType = 2;
                    mPlatformInfo.apiAdapterClassName = "";
                    mPlatformInfo.adapterClassName = "com.brinotia.meng.adp.sdk.IZPAdAdapter";
                    mPlatformInfo.interstitialType = 1;
                    mPlatformInfo.interstitialApiAdapterClassName = "";
                    mPlatformInfo.interstitialAdapterClassName = "";
                    mPlatformInfo.supportInterstitial = 1;
                    break;
                case MengAdapter.NETWORK_TYPE_BAIDU:
                    // Baidu
                    mPlatformInfo.adType = 0;
                    mPlatformInfo.apiAdapterClassName = "";
                    mPlatformInfo.adapterClassName = "com.brinotia.meng.adp.sdk.BaiduJsonAdapter";
                    mPlatformInfo.interstitialType = 2;
                    mPlatformInfo.interstitialApiAdapterClassName = "com.brinotia.meng.adp.a2.BaiDuInterstitialApiAdapter";
                    mPlatformInfo.interstitialAdapterClassName = "com.brinotia.meng.adp.sdk.BaiduInterstitialAdapter";
                    mPlatformInfo.supportInterstitial = 1;
                    mPlatformInfo.splashType = 0;
                    mPlatformInfo.splashApiAdapterClassName = "";
                    mPlatformInfo.splashAdapterClassName = "com.brinotia.meng.adp.sdk.BaiduSplashAdapter";
                    break;
                case MengAdapter.NETWORK_TYPE_LMMOB:
                    mPlatformInfo.adType = 1;
                    mPlatformInfo.apiAdapterClassName = "com.brinotia.meng.adp.a2.LXmXMXoXbAPIAdapter";
                    mPlatformInfo.adapterClassName = "";
                    mPlatformInfo.interstitialType = 1;
                    mPlatformInfo.interstitialApiAdapterClassName = "com.brinotia.meng.adp.a2.LXmXMXoXbInterstitialAPIAdapter";
                    mPlatformInfo.interstitialAdapterClassName = "";
                    mPlatformInfo.supportInterstitial = 1;
                    break;
                case MengAdapter.NETWORK_TYPE_ZHIDIAN:
                    mPlatformInfo.adType = 0;
                    mPlatformInfo.apiAdapterClassName = "";
                    mPlatformInfo.adapterClassName = "com.brinotia.meng.adp.sdk.ZhidianAdapter";
                    mPlatformInfo.interstitialType = 0;
                    mPlatformInfo.interstitialApiAdapterClassName = "";
                    mPlatformInfo.interstitialAdapterClassName = "";
                    break;
                case MengAdapter.NETWORK_TYPE_FRACTAL:
                    mPlatformInfo.adType = 2;
                    mPlatformInfo.apiAdapterClassName = "com.brinotia.meng.adp.a2.FXrXaXcXtXaXlAdapter";
                    mPlatformInfo.adapterClassName = "com.brinotia.meng.adp.sdk.FractalSDKAdapter";
                    mPlatformInfo.interstitialType = 0;
                    mPlatformInfo.interstitialApiAdapterClassName = "";
                    mPlatformInfo.interstitialAdapterClassName = "com.brinotia.meng.adp.sdk.FractalInterstitialSDKAdapter";
                    mPlatformInfo.supportInterstitial = 0;
                    break;
                case MengAdapter.NETWORK_TYPE_MOBWIN:
                    mPlatformInfo.adType = 0;
                    mPlatformInfo.apiAdapterClassName = "";
                    mPlatformInfo.adapterClassName = "com.brinotia.meng.adp.sdk.MobWINAdapter";
                    mPlatformInfo.interstitialType = 0;
                    mPlatformInfo.interstitialApiAdapterClassName = "";
                    mPlatformInfo.interstitialAdapterClassName = "";
                    break;
                case MengAdapter.NETWORK_TYPE_ALIMAMA:
                    mPlatformInfo.adType = 0;
                    mPlatformInfo.apiAdapterClassName = "";
                    mPlatformInfo.adapterClassName = "com.brinotia.meng.adp.sdk.AlimamaAdapter";
                    mPlatformInfo.interstitialType = 0;
                    mPlatformInfo.interstitialApiAdapterClassName = "";
                    mPlatformInfo.interstitialAdapterClassName = "com.brinotia.meng.adp.sdk.AlimamaInterstitialAdapter";
                    mPlatformInfo.supportInterstitial = 0;
                    break;
                case MengAdapter.NETWORK_TYPE_WEIQIAN:
                    mPlatformInfo.adType = 0;
                    mPlatformInfo.apiAdapterClassName = "";
                    mPlatformInfo.adapterClassName = "com.brinotia.meng.adp.sdk.WeiQianAdapter";
                    mPlatformInfo.interstitialType = 0;
                    mPlatformInfo.interstitialApiAdapterClassName = "";
                    mPlatformInfo.interstitialAdapterClassName = "com.brinotia.meng.adp.sdk.WeiQianInterstitialAdapter";
                    mPlatformInfo.supportInterstitial = 1;
                    break;
                // No banner class is given, only an interstitial one, so adType 0 with an empty
                // name leaves only the interstitial usable for this type.
                case MengAdapter.NETWORK_TYPE_ADER:
                    mPlatformInfo.adType = 0;
                    mPlatformInfo.apiAdapterClassName = "";
                    mPlatformInfo.adapterClassName = "";
                    mPlatformInfo.interstitialType = 0;
                    mPlatformInfo.interstitialApiAdapterClassName = "";
                    mPlatformInfo.interstitialAdapterClassName = "com.brinotia.meng.adp.sdk.AdAderInterstitialAdapter";
                    mPlatformInfo.supportInterstitial = 1;
                    break;
                case MengAdapter.NETWORK_TYPE_ALLYES:
                    mPlatformInfo.adType = 0;
                    mPlatformInfo.apiAdapterClassName = "";
                    mPlatformInfo.adapterClassName = "com.brinotia.meng.adp.sdk.AllYesAdapter";
                    mPlatformInfo.interstitialType = 0;
                    mPlatformInfo.interstitialApiAdapterClassName = "";
                    mPlatformInfo.interstitialAdapterClassName = "";
                    break;
                case MengAdapter.NETWORK_TYPE_ADUU:
                    mPlatformInfo.adType = 2;
                    mPlatformInfo.apiAdapterClassName = "com.brinotia.meng.adp.a2.AXdXuXuAdapter";
                    mPlatformInfo.adapterClassName = "com.brinotia.meng.adp.sdk.AdAduuAdapter";
                    mPlatformInfo.interstitialType = 0;
                    mPlatformInfo.interstitialApiAdapterClassName = "";
                    mPlatformInfo.interstitialAdapterClassName = "com.brinotia.meng.adp.sdk.AdAduuInterstitialAdapter";
                    mPlatformInfo.supportInterstitial = 1;
                    mPlatformInfo.splashType = 0;
                    mPlatformInfo.splashApiAdapterClassName = "";
                    mPlatformInfo.splashAdapterClassName = "com.brinotia.meng.adp.sdk.AdAduuSplashAdapter";
                    break;
                case MengAdapter.NETWORK_TYPE_WWWUMENG:
                    mPlatformInfo.adType = 0;
                    mPlatformInfo.apiAdapterClassName = "";
                    mPlatformInfo.adapterClassName = "com.brinotia.meng.adp.sdk.UmengWWWAdapter";
                    mPlatformInfo.interstitialType = 0;
                    mPlatformInfo.interstitialApiAdapterClassName = "";
                    mPlatformInfo.interstitialAdapterClassName = "";
                    break;
                case MengAdapter.NETWORK_TYPE_Midi:
                    mPlatformInfo.adType = 0;
                    mPlatformInfo.apiAdapterClassName = "";
                    mPlatformInfo.adapterClassName = "com.brinotia.meng.adp.sdk.MidiAdapter";
                    mPlatformInfo.interstitialType = 0;
                    mPlatformInfo.interstitialApiAdapterClassName = "";
                    mPlatformInfo.interstitialAdapterClassName = "com.brinotia.meng.adp.sdk.MidiInterstitialAdapter";
                    mPlatformInfo.supportInterstitial = 1;
                    break;
                case MengAdapter.NETWORK_TYPE_API:
                    mPlatformInfo.adType = 1;
                    mPlatformInfo.apiAdapterClassName = "com.brinotia.meng.adp.a2.APIAdapter";
                    mPlatformInfo.adapterClassName = "";
                    mPlatformInfo.interstitialType = 0;
                    mPlatformInfo.interstitialApiAdapterClassName = "";
                    mPlatformInfo.interstitialAdapterClassName = "";
                    break;
                case MengAdapter.NETWORK_TYPE_JUDIAN:
                    mPlatformInfo.adType = 0;
                    mPlatformInfo.apiAdapterClassName = "";
                    mPlatformInfo.adapterClassName = "com.brinotia.meng.adp.sdk.JuDianAdapter";
                    mPlatformInfo.interstitialType = 0;
                    mPlatformInfo.interstitialApiAdapterClassName = "";
                    mPlatformInfo.interstitialAdapterClassName = "";
                    break;
                case MengAdapter.NETWORK_TYPE_MOMARK:
                    mPlatformInfo.adType = 0;
                    mPlatformInfo.apiAdapterClassName = "";
                    mPlatformInfo.adapterClassName = "com.brinotia.meng.adp.sdk.MomarkAdapter";
                    mPlatformInfo.interstitialType = 0;
                    mPlatformInfo.interstitialApiAdapterClassName = "";
                    mPlatformInfo.interstitialAdapterClassName = "";
                    break;
                case MengAdapter.NETWORK_TYPE_ADFONIC:
                    mPlatformInfo.adType = 1;
                    mPlatformInfo.apiAdapterClassName = "com.brinotia.meng.adp.a2.AXdXfXoXnXiXcAdapter";
                    mPlatformInfo.adapterClassName = "";
                    mPlatformInfo.interstitialType = 0;
                    mPlatformInfo.interstitialApiAdapterClassName = "";
                    mPlatformInfo.interstitialAdapterClassName = "";
                    break;
                case MengAdapter.NETWORK_TYPE_CHARBOOST:
                    mPlatformInfo.adType = 0;
                    mPlatformInfo.apiAdapterClassName = "";
                    mPlatformInfo.adapterClassName = "";
                    mPlatformInfo.interstitialType = 0;
                    mPlatformInfo.interstitialApiAdapterClassName = "";
                    mPlatformInfo.interstitialAdapterClassName = "com.brinotia.meng.adp.sdk.ChartboostInterstitialAdapter";
                    mPlatformInfo.supportInterstitial = 1;
                    break;
                case MengAdapter.NETWORK_TYPE_GUOMENG:
                    mPlatformInfo.adType = 0;
                    mPlatformInfo.apiAdapterClassName = "";
                    mPlatformInfo.adapterClassName = "com.brinotia.meng.adp.sdk.GuoMengAdapter";
                    mPlatformInfo.interstitialType = 0;
                    mPlatformInfo.interstitialApiAdapterClassName = "";
                    mPlatformInfo.interstitialAdapterClassName = "com.brinotia.meng.adp.sdk.GuoMengInterstitialAdapter";
                    mPlatformInfo.supportInterstitial = 0;
                    break;
                case MengAdapter.NETWORK_TYPE_YJF:
                    mPlatformInfo.adType = 0;
                    mPlatformInfo.apiAdapterClassName = "";
                    mPlatformInfo.adapterClassName = "com.brinotia.meng.adp.sdk.YJFAdapter";
                    mPlatformInfo.interstitialType = 0;
                    mPlatformInfo.interstitialApiAdapterClassName = "";
                    mPlatformInfo.interstitialAdapterClassName = "com.brinotia.meng.adp.sdk.YJFInterstitialAdapter";
                    mPlatformInfo.supportInterstitial = 1;
                    break;
                case MengAdapter.NETWORK_TYPE_PUNCHBOX:
                    mPlatformInfo.adType = 0;
                    mPlatformInfo.apiAdapterClassName = "";
                    mPlatformInfo.adapterClassName = "com.brinotia.meng.adp.sdk.PunchBoxAdapter";
                    mPlatformInfo.interstitialType = 0;
                    mPlatformInfo.interstitialApiAdapterClassName = "";
                    mPlatformInfo.interstitialAdapterClassName = "com.brinotia.meng.adp.sdk.PunchBoxInterstitialAdapter";
                    mPlatformInfo.supportInterstitial = 1;
                    break;
                case MengAdapter.NETWORK_TYPE_PINGCOO:
                    mPlatformInfo.adType = 0;
                    mPlatformInfo.apiAdapterClassName = "";
                    mPlatformInfo.adapterClassName = "com.brinotia.meng.adp.sdk.PingCooAdapter";
                    mPlatformInfo.interstitialType = 0;
                    mPlatformInfo.interstitialApiAdapterClassName = "";
                    mPlatformInfo.interstitialAdapterClassName = "com.brinotia.meng.adp.sdk.PingCooInterstitialAdapter";
                    mPlatformInfo.supportInterstitial = 0;
                    break;
                // The three custom-event cases assign identical values: type 3 for banner and
                // interstitial, with every class name empty and supportInterstitial 1.
                case MengAdapter.NETWORK_TYPE_CUSTOM_EVENT_PLATFORM_1:
                    mPlatformInfo.adType = 3;
                    mPlatformInfo.apiAdapterClassName = "";
                    mPlatformInfo.adapterClassName = "";
                    mPlatformInfo.interstitialType = 3;
                    mPlatformInfo.interstitialApiAdapterClassName = "";
                    mPlatformInfo.interstitialAdapterClassName = "";
                    mPlatformInfo.supportInterstitial = 1;
                    break;
                case MengAdapter.NETWORK_TYPE_CUSTOM_EVENT_PLATFORM_2:
                    mPlatformInfo.adType = 3;
                    mPlatformInfo.apiAdapterClassName = "";
                    mPlatformInfo.adapterClassName = "";
                    mPlatformInfo.interstitialType = 3;
                    mPlatformInfo.interstitialApiAdapterClassName = "";
                    mPlatformInfo.interstitialAdapterClassName = "";
                    mPlatformInfo.supportInterstitial = 1;
                    break;
                case MengAdapter.NETWORK_TYPE_CUSTOM_EVENT_PLATFORM_3:
                    mPlatformInfo.adType = 3;
                    mPlatformInfo.apiAdapterClassName = "";
                    mPlatformInfo.adapterClassName = "";
                    mPlatformInfo.interstitialType = 3;
                    mPlatformInfo.interstitialApiAdapterClassName = "";
                    mPlatformInfo.interstitialAdapterClassName = "";
                    mPlatformInfo.supportInterstitial = 1;
                    break;
                case MengAdapter.NETWORK_TYPE_LOMARK:
                    mPlatformInfo.adType = 0;
                    mPlatformInfo.apiAdapterClassName = "";
                    mPlatformInfo.adapterClassName = "com.brinotia.meng.adp.sdk.LomarkAdapter";
                    mPlatformInfo.interstitialType = 0;
                    mPlatformInfo.interstitialApiAdapterClassName = "";
                    mPlatformInfo.interstitialAdapterClassName = "com.brinotia.meng.adp.sdk.LomarkInterstitialAdapter";
                    mPlatformInfo.supportInterstitial = 1;
                    break;
                case MengAdapter.NETWORK_TYPE_MIX:
                    mPlatformInfo.adType = 0;
                    mPlatformInfo.apiAdapterClassName = "";
                    mPlatformInfo.adapterClassName = "";
                    mPlatformInfo.interstitialType = 0;
                    mPlatformInfo.interstitialApiAdapterClassName = "";
                    mPlatformInfo.interstitialAdapterClassName = "com.brinotia.meng.adp.sdk.MixInterstitialAdapter";
                    mPlatformInfo.supportInterstitial = 0;
                    break;
                case MengAdapter.NETWORK_TYPE_LEADBOLT:
                    // Type 2 with only the API banner name filled; the interstitial fields are
                    // empty and supportInterstitial is left at PlatformInfo's default.
                    mPlatformInfo.adType = 2;
                    mPlatformInfo.apiAdapterClassName = "com.brinotia.meng.adp.a2.LeadboltAdapter";
                    mPlatformInfo.adapterClassName = "";
                    mPlatformInfo.interstitialType = 0;
                    mPlatformInfo.interstitialApiAdapterClassName = "";
                    mPlatformInfo.interstitialAdapterClassName = "";
                    break;
                case MengAdapter.NETWORK_TYPE_MOBFOX:
                    mPlatformInfo.adType = 2;
                    mPlatformInfo.apiAdapterClassName = "com.brinotia.meng.adp.a2.MobFoxBannerApiAdapter";
                    mPlatformInfo.adapterClassName = "com.brinotia.meng.adp.sdk.MobFoxBannerAdapter";
                    mPlatformInfo.interstitialType = 0;
                    mPlatformInfo.interstitialApiAdapterClassName = "";
                    mPlatformInfo.interstitialAdapterClassName = "com.brinotia.meng.adp.sdk.MobFoxInterstitialAdapter";
                    mPlatformInfo.supportInterstitial = 1;
                    break;
                case MengAdapter.NETWORK_TYPE_MOJIVA:
                    mPlatformInfo.adType = 2;
                    mPlatformInfo.apiAdapterClassName = "com.brinotia.meng.adp.a2.MojivaAdapter";
                    mPlatformInfo.adapterClassName = "";
                    mPlatformInfo.interstitialType = 0;
                    mPlatformInfo.interstitialApiAdapterClassName = "";
                    mPlatformInfo.interstitialAdapterClassName = "";
                    break;
                // Only the four video fields are set. Banner, interstitial and splash keep
                // PlatformInfo's defaults for this type.
                case MengAdapter.NETWORK_TYPE_VUNGLE:
                    mPlatformInfo.videoType = 0;
                    mPlatformInfo.videoApiAdapterClassName = "";
                    mPlatformInfo.videoAdapterClassName = "com.brinotia.meng.adp.sdk.VungleVideoAdapter";
                    mPlatformInfo.supportVideo = 0;
                    break;
                case MengAdapter.NETWORK_TYPE_HAOBAI:
                    mPlatformInfo.adType = 0;
                    mPlatformInfo.apiAdapterClassName = "";
                    mPlatformInfo.adapterClassName = "com.brinotia.meng.adp.sdk.HaoBaiAdapter";
                    mPlatformInfo.interstitialType = 0;
                    mPlatformInfo.interstitialApiAdapterClassName = "";
                    mPlatformInfo.interstitialAdapterClassName = "";
                    mPlatformInfo.supportInterstitial = 0;
                    break;
                case MengAdapter.NETWORK_TYPE_ADARRIVE:
                    mPlatformInfo.adType = 0;
                    mPlatformInfo.apiAdapterClassName = "";
                    mPlatformInfo.adapterClassName = "com.brinotia.meng.adp.sdk.AdarriveAdapter";
                    mPlatformInfo.interstitialType = 0;
                    mPlatformInfo.interstitialApiAdapterClassName = "";
                    mPlatformInfo.interstitialAdapterClassName = "com.brinotia.meng.adp.sdk.AdarriveInterstitialAdapter";
                    mPlatformInfo.supportInterstitial = 1;
                    mPlatformInfo.splashType = 0;
                    mPlatformInfo.splashApiAdapterClassName = "";
                    mPlatformInfo.splashAdapterClassName = "com.brinotia.meng.adp.sdk.AdarriveSplashAdapter";
                    break;
                case MengAdapter.NETWORK_TYPE_OTOMOD:
                    mPlatformInfo.adType = 0;
                    mPlatformInfo.apiAdapterClassName = "";
                    mPlatformInfo.adapterClassName = "com.brinotia.meng.adp.sdk.OtomodAdapter";
                    mPlatformInfo.interstitialType = 0;
                    mPlatformInfo.interstitialApiAdapterClassName = "";
                    mPlatformInfo.interstitialAdapterClassName = "com.brinotia.meng.adp.sdk.OtomodInterstitialAdapter";
                    mPlatformInfo.supportInterstitial = 0;
                    mPlatformInfo.splashType = 0;
                    mPlatformInfo.splashApiAdapterClassName = "";
                    mPlatformInfo.splashAdapterClassName = "com.brinotia.meng.adp.sdk.OtomodSplashAdapter";
                    break;
                // Only the three banner fields are set; the interstitial fields and flags keep
                // PlatformInfo's defaults.
                case MengAdapter.NETWORK_TYPE_IISENSE:
                    mPlatformInfo.adType = 0;
                    mPlatformInfo.apiAdapterClassName = "";
                    mPlatformInfo.adapterClassName = "com.brinotia.meng.adp.sdk.IiSenseAdapter";
                    break;
                case MengAdapter.NETWORK_TYPE_GUANGDIANTONG:
                    mPlatformInfo.adType = 0;
                    mPlatformInfo.apiAdapterClassName = "";
                    mPlatformInfo.adapterClassName = "com.brinotia.meng.adp.sdk.GuangDianTongAdapter";
                    mPlatformInfo.interstitialType = 0;
                    mPlatformInfo.interstitialApiAdapterClassName = "";
                    mPlatformInfo.interstitialAdapterClassName = "com.brinotia.meng.adp.sdk.GuangDianTongInterstitialAdapter";
                    mPlatformInfo.supportInterstitial = 1;
                    mPlatformInfo.splashType = 0;
                    mPlatformInfo.splashApiAdapterClassName = "";
                    mPlatformInfo.splashAdapterClassName = "com.brinotia.meng.adp.sdk.GuangDianTongSplashAdapter";
                    break;
                case MengAdapter.NETWORK_TYPE_ADSAME:
                    mPlatformInfo.adType = 2;
                    mPlatformInfo.apiAdapterClassName = "com.brinotia.meng.adp.a2.AdsameApiAdapter";
                    mPlatformInfo.adapterClassName = "com.brinotia.meng.adp.sdk.AdsameAdapter";
                    // The interstitial is API-only (type 1) while the banner has both names and
                    // the splash is native-only.
                    mPlatformInfo.interstitialType = 1;
                    mPlatformInfo.interstitialApiAdapterClassName = "com.brinotia.meng.adp.a2.AdsameInterstitialApiAdapter";
                    mPlatformInfo.interstitialAdapterClassName = "";
                    mPlatformInfo.supportInterstitial = 1;
                    mPlatformInfo.splashType = 0;
                    mPlatformInfo.splashApiAdapterClassName = "";
                    mPlatformInfo.splashAdapterClassName = "com.brinotia.meng.adp.sdk.AdsameSplashAdapter";
                    break;
                case MengAdapter.NETWORK_TYPE_RENREN:
                    mPlatformInfo.adType = 2;
                    mPlatformInfo.apiAdapterClassName = "com.brinotia.meng.adp.a2.RenrenApiAdapter";
                    mPlatformInfo.adapterClassName = "com.brinotia.meng.adp.sdk.RenRenAdapter";
                    mPlatformInfo.interstitialType = 2;
                    mPlatformInfo.interstitialApiAdapterClassName = "com.brinotia.meng.adp.a2.RenrenInterstitialApiAdapter";
                    mPlatformInfo.interstitialAdapterClassName = "com.brinotia.meng.adp.sdk.RenRenInterstitalAdapter";
                    mPlatformInfo.supportInterstitial = 1;
                    break;
                case MengAdapter.NETWORK_TYPE_ADWALKER:
                    mPlatformInfo.adType = 0;
                    mPlatformInfo.apiAdapterClassName = "";
                    mPlatformInfo.adapterClassName = "";
                    mPlatformInfo.interstitialType = 0;
                    mPlatformInfo.interstitialApiAdapterClassName = "";
                    mPlatformInfo.interstitialAdapterClassName = "com.brinotia.meng.adp.sdk.AdWalkerInterstitialAdapter";
                    mPlatformInfo.supportInterstitial = 1;
                    break;
                case MengAdapter.NETWORK_TYPE_BEIJINGMOBILE:
                    mPlatformInfo.adType = 2;
                    mPlatformInfo.apiAdapterClassName = "com.brinotia.meng.adp.a2.BeiJingMobileApiAdapter";
                    mPlatformInfo.adapterClassName = "com.brinotia.meng.adp.sdk.BeiJingMoblieAdAdapter";
                    mPlatformInfo.interstitialType = 2;
                    mPlatformInfo.interstitialApiAdapterClassName = "com.brinotia.meng.adp.a2.BeiJingMobileInterstitialApiAdapter";
                    mPlatformInfo.interstitialAdapterClassName = "com.brinotia.meng.adp.sdk.BeiJingMoblieAdInterstitialAdapter";
                    mPlatformInfo.supportInterstitial = 1;
                    break;
                case MengAdapter.NETWORK_TYPE_4399YUANCHUANG:
                    mPlatformInfo.adType = 0;
                    mPlatformInfo.apiAdapterClassName = "";
                    mPlatformInfo.adapterClassName = "com.brinotia.meng.adp.sdk.YuanChuangAdapter";
                    mPlatformInfo.interstitialType = 0;
                    mPlatformInfo.interstitialApiAdapterClassName = "";
                    mPlatformInfo.interstitialAdapterClassName = "com.brinotia.meng.adp.sdk.YuanChuangInterstitialAdapter";
                    mPlatformInfo.supportInterstitial = 1;
                    break;
                case MengAdapter.NETWORK_TYPE_ZMEDIA:
                    mPlatformInfo.adType = 0;
                    mPlatformInfo.apiAdapterClassName = "";
                    mPlatformInfo.adapterClassName = "com.brinotia.meng.adp.sdk.ZMediaAdapter";
                    mPlatformInfo.interstitialType = 0;
                    mPlatformInfo.interstitialApiAdapterClassName = "";
                    mPlatformInfo.interstitialAdapterClassName = "com.brinotia.meng.adp.sdk.ZMediaInterstitialAdapter";
                    mPlatformInfo.supportInterstitial = 1;
                    break;
                case MengAdapter.NETWORK_TYPE_ADSHOW:
                    mPlatformInfo.adType = 0;
                    mPlatformInfo.apiAdapterClassName = "";
                    mPlatformInfo.adapterClassName = "com.brinotia.meng.adp.sdk.AdShowAdapter";
                    mPlatformInfo.interstitialType = 0;
                    mPlatformInfo.interstitialApiAdapterClassName = "";
                    mPlatformInfo.interstitialAdapterClassName = "com.brinotia.meng.adp.sdk.AdShowInterstitialAdapter";
                    mPlatformInfo.supportInterstitial = 1;
                    break;
                case MengAdapter.NETWORK_TYPE_DYD:
                    mPlatformInfo.adType = 0;
                    mPlatformInfo.apiAdapterClassName = "";
                    mPlatformInfo.adapterClassName = "";
                    mPlatformInfo.interstitialType = 0;
                    mPlatformInfo.interstitialApiAdapterClassName = "";
                    mPlatformInfo.interstitialAdapterClassName = "com.brinotia.meng.adp.sdk.DydInterstitialAdapter";
                    mPlatformInfo.supportInterstitial = 1;
                    break;
                case MengAdapter.NETWORK_TYPE_MOBGI:
                    mPlatformInfo.adType = 0;
                    mPlatformInfo.apiAdapterClassName = "";
                    mPlatformInfo.adapterClassName = "com.brinotia.meng.adp.sdk.MobgiAdapter";
                    mPlatformInfo.interstitialType = 0;
                    mPlatformInfo.interstitialApiAdapterClassName = "";
                    mPlatformInfo.interstitialAdapterClassName = "com.brinotia.meng.adp.sdk.MobgiInterstitialAdapter";
                    mPlatformInfo.supportInterstitial = 0;
                    break;
                case MengAdapter.NETWORK_TYPE_APPCOACHS:
                    mPlatformInfo.adType = 0;
                    mPlatformInfo.apiAdapterClassName = "";
                    mPlatformInfo.adapterClassName = "";
                    // Only the interstitial is filled, API-side, with the banner fields set to
                    // type 0 and empty names.
                    mPlatformInfo.interstitialType = 1;
                    mPlatformInfo.interstitialApiAdapterClassName = "com.brinotia.meng.adp.a2.AppcoachSInterstitalAdapter";
                    mPlatformInfo.interstitialAdapterClassName = "";
                    mPlatformInfo.supportInterstitial = 1;
                    break;

                // An unmatched type returns the new object with no fields set, so the caller sees
                // only PlatformInfo's defaults and gets no error.
                default:
                    break;
            }
        }
        // The same object is returned with the assignments made for the matched case, or none for
        // an unmatched type.
        return mPlatformInfo;
    }


    /**
     * @return the current time in yyMMddHH format
     */
    private static String getHourStamp() {
        // A new formatter is built on each call, so no SimpleDateFormat is shared between threads.
        // It uses the default time zone, and the output is always eight digits, which the callers'
        // fixed two-digit hour split relies on.
        SimpleDateFormat formatter = new SimpleDateFormat("yyMMddHH");
        return formatter.format(new Date());
    }

    /**
     * Returns the MD5 of s's UTF-8 bytes as 32 lowercase hex digits, or null when an exception is
     * caught. A null s throws NullPointerException from getBytes.
     */
    public static String md5(final String s) {
        final String MD5 = "MD5";
        String retrunMD5String = null;
        try {
            // Create MD5 Hash
            MessageDigest digest = java.security.MessageDigest.getInstance(MD5);
            digest.reset();
            // UTF-8 is named explicitly, so the digest of a string does not depend on the
            // platform's default charset.
            digest.update(s.getBytes("UTF-8"));
            byte[] messageDigest = digest.digest();

            // Create Hex String
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < messageDigest.length; i++) {
                // toHexString drops leading zeros, so a byte below 0x10 gives one digit and gets a
                // "0" in front. For example, 0x0A gives "a" and is written as "0a", which keeps
                // the result at 32 characters.
                if (Integer.toHexString(0xFF & messageDigest[i]).length() == 1) {
                    hexString.append("0").append(Integer.toHexString(0xFF & messageDigest[i]));
                } else {
                    hexString.append(Integer.toHexString(0xFF & messageDigest[i]));
                }
            }
            // The string is built only after every byte is appended; an exception earlier leaves
            // the result null.
            retrunMD5String = hexString.toString();
        } catch (NoSuchAlgorithmException e) {
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return retrunMD5String;
    }

    /**
     * Starts UpdateService with the download details when the host manifest declares that service;
     * otherwise it hands eurls and Link to DownloadHandler. A null context does nothing.
     */
    public static void startUpdateService(int promptInstall, String Link, String title, Context context, String pkg, String iurl, String rurl, String durl, List<String> eurls) {
        //判断是否绑定了升级服务
        if (context != null) {
            Intent updateServiceIntent = new Intent(context, UpdateService.class);
            // resolveService returns null when no component matches the explicit intent, which is
            // how a host app without UpdateService in its manifest is detected.
            ResolveInfo resolveInfo = context.getPackageManager().resolveService(updateServiceIntent, 0);
            if (resolveInfo == null) {//未绑定升级服务
                // The fallback path gets only eurls and Link; title, promptInstall and the
                // tracking URLs are not passed on.
                DownloadHandler.download(context, eurls, Link);
                return;
            } else {
                // The empty-link check happens only on the service path. An empty link shows a
                // short toast naming the title and starts nothing.
                if (Link == null || Link.equals("")) {
                    Toast.makeText(context, "\"" + title + "\"下载地址存在异常", Toast.LENGTH_SHORT).show();
                    return;
                }
                // A new intent carries the extras; the first intent served only for the
                // resolveService lookup.
                updateServiceIntent = new Intent(context, UpdateService.class);
                updateServiceIntent.putExtra("promptInstall", promptInstall);
                updateServiceIntent.putExtra("mogo_title", title);
                updateServiceIntent.putExtra("mogo_link", Link);
                // The four extras are added together, and only when at least one of them is
                // non-empty. If all four are empty, the service gets none of the keys, not empty
                // values.
                if ((!TextUtils.isEmpty(durl)) || (!TextUtils.isEmpty(iurl)) || (!TextUtils.isEmpty(rurl)) || (!TextUtils.isEmpty(pkg))) {
                    updateServiceIntent.putExtra("durl", durl);
                    updateServiceIntent.putExtra("iurl", iurl);
                    updateServiceIntent.putExtra("rurl", rurl);
                    updateServiceIntent.putExtra("pkg", pkg);
                }
                // startService returns at once; the download itself happens in the service, not in
                // this call.
                context.startService(updateServiceIntent);
            }
        } else {
            return;
        }
    }

    /**
     * Looks up two classes by name. When the first is present and the second is missing, warnings
     * are logged, and on an emulator a dialog is also shown. If the first class is absent, the
     * outer catch ends the method silently.
     */
    public static void checkBaiduSdk(Activity activity) {
        try {
            Class<?> clazz = Class.forName("com.baidu.mobads.AdView");
            if (clazz != null) {
                try {
                    // The catch for Exception also takes the ClassNotFoundException from this
                    // lookup, which is the only way the warning branch runs.
                    Class.forName("com.baidu.mobads.AdService");
                    L.d("Blueberry SDK", "com.baidu.mobads.AdService is exist");
                } catch (Exception e) {
                    // The warning is logged in Chinese, then in English at 975, and the dialog
                    // repeats the Chinese text.
                    Log.e("Blueberry SDK", "您使用的百度SDK不是最佳版本。");
                    Log.e("Blueberry SDK", "建议您使用在蓝莓官网下载(即蓝莓SDK中附带)的百度SDK，");
                    Log.e("Blueberry SDK", "此SDK是百度与蓝莓技术联调测试通过后双方认证的最稳定版本，");
                    Log.e("Blueberry SDK", "可以最大程度的保证广告的正常展示及您的APP稳定运行。");

                    Log.e("Blueberry SDK", "The Baidu SDK you are using is not the optimum one.");
                    Log.e("Blueberry SDK", "An updated version from Blueberry website is highly recommanded.  " +
                            "It has passed the joint debugging and test of Baidu and Blueberry. A" +
                            " more stable version can best optimise your APP performance.");

                    // The dialog needs a live activity and isEmulator true. On a device that
                    // isEmulator doesn't flag, only the log lines appear.
                    if (activity != null && !activity.isFinishing() && MengUtilTool.isEmulator(activity)) {
                        try {
                            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                            builder.setMessage("您使用的百度SDK不是最佳版本。建议您使用在蓝莓官网下载(即蓝莓SDK中附带)的百度SDK，" +
                                    "此SDK是百度与蓝莓技术联调测试通过后双方认证的最稳定版本，可以最大程度的保证广告的正常展示及您" +
                                    "的APP稳定运行。")
                                    .setTitle("提示")
                                    .setPositiveButton("确认", new PositiveClickListener())
                                    .setNegativeButton("取消", new NegativeClickListener());
                            AlertDialog dialog = builder.create();
                            // TYPE_SYSTEM_ALERT windows need the SYSTEM_ALERT_WINDOW permission
                            // and are refused on newer Android releases. When show() fails, the
                            // empty catch absorbs the exception and only the log lines remain.
                            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                            dialog.show();
                        } catch (Exception e2) {
                        }
                    }
                }
            }

        } catch (ClassNotFoundException e) {
        }
    }

    /**
     * On API 11 and later the public setter hides the on-screen zoom buttons. Older releases go
     * through reflection, because the setter isn't available there.
     */
    public static void disableZoomControls(WebSettings settings, WebView webView) {
        boolean closed = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            settings.setDisplayZoomControls(false);
            closed = true;
        }
        if (!closed) {
            // Older releases: hide the zoom buttons through WebView's private controller field
            try {
                // The lookup needs a field named exactly mZoomButtonsController on WebView itself.
                // If it is absent, NoSuchFieldException is printed and the zoom buttons stay as
                // they were.
                Field mZoomButtonsController = WebView.class
                        .getDeclaredField("mZoomButtonsController");
                mZoomButtonsController.setAccessible(true);
                // The new controller has its controls set to GONE before it replaces the WebView's
                // own, so the WebView keeps a controller whose buttons never show.
                ZoomButtonsController zbc = new ZoomButtonsController(webView);
                zbc.getZoomControls().setVisibility(View.GONE);
                try {
                    // set() replaces the field value on this one webView instance only; other
                    // WebViews are not affected.
                    mZoomButtonsController.set(webView, zbc);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            }
        }
    }

    // Deletes a file, or everything inside a directory while keeping the directory itself
    private static void deleteRecursive(File fileOrDirectory) {
        // listFiles returns null when the directory can't be read, and the for-each then throws
        // NullPointerException.
        if (fileOrDirectory.isDirectory()) {
            for (File child : fileOrDirectory.listFiles()) {
                deleteRecursive(child);
                // The child is deleted after its own contents, because File.delete removes a
                // directory only when it is empty. For a plain file, the recursive call has
                // already deleted it and this second delete simply returns false.
                child.delete();
            }
        } else {
            fileOrDirectory.delete();
        }
    }

    /**
     * Leaves MOGO_AUDIANCE/deviceid holding exactly one empty file named markNumString.
     * checkSdcardMark relies on that single file, since it treats zero or several files as no
     * usable mark.
     */
    private static void writeMarkFile(String deviceid, String markNumString) {
        String firstPath = GetUserInfo.getSDcardPath()
                + "/MOGO_AUDIANCE";
        File firstFileMarkFile = new File(firstPath);
        // mkdir creates one level only, so the top folder is made before the device folder inside
        // it.
        if (!firstFileMarkFile.exists()) {
            firstFileMarkFile.mkdir();
        }
        String secondPath = firstPath + "/" + deviceid;
        File secondFileMarkFile = new File(secondPath);
        // A new device folder can't hold an old mark, so the file is created right away.
        if (!secondFileMarkFile.exists()) {
            secondFileMarkFile.mkdir();
            String markNumPath = secondPath + "/" + markNumString;
            File markNumFile = new File(markNumPath);
            try {
                markNumFile.createNewFile();
            } catch (IOException e1) {
                e1.printStackTrace();
            }

        } else {
            // deleteRecursive removes every old mark file but keeps the folder itself, so the new
            // file lands in a folder holding nothing else.
            deleteRecursive(secondFileMarkFile);
            secondFileMarkFile.mkdir();
            String markNumPath = secondPath + "/" + markNumString;
            File markNumFile = new File(markNumPath);
            try {
                // A failed creation is only printed, leaving the folder empty. The next
                // checkSdcardMark then sees zero files and starts a fresh mark.
                markNumFile.createNewFile();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }
    }

    //Java fileI/O read assests
    public static InputStream openAsset(Context context, String name) {
        // Returns the opened stream, or null when the asset is missing or can't be opened. The
        // caller must check for null and close the stream.
        InputStream is = null;
        AssetManager assetManager = context.getResources().getAssets();
        try {
            is = assetManager.open(name);
        } catch (IOException e) {
            e.printStackTrace();
            // The failure is also passed to L.e with the exception message, after the stack trace
            // is printed.
            L.e("Blueberry SDK", "Read assets images error" + e.getMessage());
        }
        return is;
    }

    /**
     * True only when the string parses as a JSON object with a top-level "rts" key, whatever its
     * value, including JSON null. Invalid JSON, a non-object string or any other exception gives
     * false.
     */
    public static boolean hasRtsKey(String json) {
        boolean isExist = false;
        try {
            JSONObject jsonObject = new JSONObject(json);
            if (jsonObject.has("rts")) {
                isExist = true;
            }
        } catch (Exception e) {
        }
        return isExist;
    }

    /**
     * Returns the MD5 of the input's default-charset bytes as 32 lowercase hex digits. A null or
     * empty input gives "" with no hashing.
     */
    public static String convertToHex(String input) {
        String hex = "";
        try {
            if (!TextUtils.isEmpty(input)) {
                // This one fixed input is not hashed. It is written twice with two characters
                // appended, 15 + 15 + 2 = 32 characters, the same length as a hex digest.
                if (input.equals("000000000000000")) {
                    hex = input + input + "00";
                } else {
                    // Unlike md5, this uses the platform default charset, so the two methods agree
                    // on a non-ASCII string only when that default is UTF-8.
                    byte[] bytes = input.getBytes();
                    MessageDigest messageDigest = MessageDigest.getInstance("MD5");
                    messageDigest.update(bytes);
                    byte[] md5 = messageDigest.digest();
                    StringBuffer hexString = new StringBuffer();
                    int i = 0;
                    while (i < md5.length) {
                        int j = md5[i];
                        // Java bytes are signed, so adding 256 maps the negative values onto 128
                        // to 255. For example, -1 becomes 255, written as "ff".
                        if (j < 0) j += 256;
                        // Values below 16 give a single hex digit, so a "0" goes first; for
                        // example, 5 is written as "05".
                        if (j < 16) hexString.append("0");
                        hexString.append(Integer.toHexString(j));
                        ++i;
                    }
                    hex = hexString.toString();
                }
            } else {
                hex = "";
            }
        } catch (NoSuchAlgorithmException e) {
            // On NoSuchAlgorithmException the method returns "", the initial value, not null.
            e.printStackTrace();

        }
        return hex;
    }

    /**
     * Digests the default-charset bytes with MD5 and writes 32 characters from hexChar instead of
     * 0-9a-f. The result can't be compared with md5() or convertToHex(). A null input throws
     * NullPointerException, and null is returned when MD5 is unavailable.
     */
    public static String encrypt(String input) {
        String str = null;
        byte[] bytes = input.getBytes();
        char[] hexChar = {'9', '0', '6', 'e', 'd', 'c', '1', 'b',
                '3', '8', '7', '2', 'a', '5', 'f', '4'};
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(bytes);
            byte[] md = messageDigest.digest();
            int j = md.length;
            char[] chars = new char[j * 2];
            int k = 0;
            int i = 0;
            while (i < j) {
                int l = md[i];
                // l is the sign-extended byte, and masking the shifted value with 0xF keeps the
                // index between 0 and 15 even for negative bytes. For example, byte -1 gives l =
                // -1, and both nibbles come out as 15.
                chars[(k++)] = hexChar[(l >>> 4 & 0xF)];
                chars[(k++)] = hexChar[(l & 0xF)];
                ++i;
            }
            // The char array is always full at this point: 16 digest bytes give exactly 32
            // characters.
            str = new String(chars);
        } catch (NoSuchAlgorithmException e) {
            return str;
        }
        return str;
    }

    /**
     * Parses the archive at filePath without installing it and returns the package name declared
     * inside. Null is returned when PackageManager can't read it as a package.
     */
    public static String getApkPackageName(Context context, String filePath) {
        PackageManager pm = context.getPackageManager();
        // GET_ACTIVITIES also asks for the activity list, but only the application's package name
        // is used.
        PackageInfo info = pm.getPackageArchiveInfo(filePath, PackageManager.GET_ACTIVITIES);
        if (info != null) {
            return info.applicationInfo.packageName;
        }
        return null;
    }

    /**
     * Returns true when the device id equals the fixed value below, or when the model is "sdk" or
     * "google_sdk". Any exception, such as a SecurityException when phone-state access is denied,
     * leaves the result false.
     */
    public static boolean isEmulator(Context context) {
        boolean isEmulator = false;
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // getDeviceId may return null, which the next check handles by going straight to the
            // model test.
            String imei = telephonyManager.getDeviceId();
            if (imei != null && imei.equals("000000000000000")) {
                isEmulator = true;
            } else {
                // Only these two exact model strings count; any other model, including a
                // differently named emulator image, gives false.
                isEmulator = (Build.MODEL.equals("sdk")) || (Build.MODEL.equals("google_sdk"));
            }
        } catch (Exception e) {
        }
        return isEmulator;
    }

}
