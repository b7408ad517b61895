/*
 * Carries the fields of one ad as a mutable bean: ids, texts, image and icon addresses, an SMS
 * target, click behaviour, and lists of click and display tracking entries.
 */
package com.brinotia.meng.model.obj;

import java.util.ArrayList;

public class AdInfo {
	/**
	 * Backs both the ad_type and type accessor pairs, so setType and setAd_type overwrite the same
	 * value.
	 */
	private int adType;
	private String adtext;
	private int aid;
	private String appname;
	private String backgroundcolor;
	private String body;
	/**
	 * The click and display lists start empty rather than null and have no setters. Callers fill
	 * them through the list the getter returns.
	 */
	private ArrayList<String> clickCount = new ArrayList<String>();
	private int clickType;
	private ArrayList<String> displayCount = new ArrayList<String>();
	private String iconurl;
	private String img;
	private String sessionid;
	private String smsTel;
	private String smsText;
	private String url;

	public int getAd_type() {
		return adType;
	}

	public String getAdtext() {
		return adtext;
	}

	public int getAid() {
		return aid;
	}

	public String getAppname() {
		return appname;
	}

	public String getBackgroundcolor() {
		return backgroundcolor;
	}

	public String getBody() {
		return body;
	}

	/**
	 * Returns the live list, so any entries the caller adds change this object.
	 */
	public ArrayList<String> getClick_count() {
		return clickCount;
	}

	public int getClick_type() {
		return clickType;
	}

	public ArrayList<String> getDisplay_count() {
		return displayCount;
	}

	public String getIconurl() {
		return iconurl;
	}

	public String getImg() {
		return img;
	}

	public String getSessionid() {
		return sessionid;
	}

	public String getSms_tel() {
		return smsTel;
	}

	public String getSms_text() {
		return smsText;
	}

	/**
	 * Same value as getAd_type, since both read adType.
	 */
	public int getType() {
		return adType;
	}

	public String getUrl() {
		return url;
	}

	public void setAd_type(int adType) {
		this.adType = adType;
	}

	public void setAdtext(String adtext) {
		this.adtext = adtext;
	}

	public void setAid(int aid) {
		this.aid = aid;
	}

	public void setAppname(String appname) {
		this.appname = appname;
	}

	public void setBackgroundcolor(String backgroundcolor) {
		this.backgroundcolor = backgroundcolor;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public void setClick_type(int clickType) {
		this.clickType = clickType;
	}

	public void setIconurl(String iconurl) {
		this.iconurl = iconurl;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public void setSessionid(String sessionid) {
		this.sessionid = sessionid;
	}

	public void setSms_tel(String smsTel) {
		this.smsTel = smsTel;
	}

	public void setSms_text(String smsText) {
		this.smsText = smsText;
	}

	/**
	 * Writes adType, so it replaces whatever setAd_type stored before.
	 */
	public void setType(int adType) {
		this.adType = adType;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
