/*
 * Holds the ad settings (channel, app id, ad space) and three server base URLs. Each getter
 * returns the stored value, or a built-in default when StringUtils.isEmpty reports the field
 * empty. The setters store values as given. isAdConfig and isServerConfig report whether any field
 * in their group of three has been set.
 */
package com.brinotia.meng.model;

import com.ta.utdid2.android.utils.StringUtils;

public class OnlineConfig {
	public static final String DEFAULT_APP_KEY = "meng"; // 自建网站的AppKey
	// 百度渠道
	private static final String DEFAULT_AD_CHANNEL = "baidu";
	// 百度APPID
	private static final String DEFAULT_AD_APPID = "YOUR_AD_APPID";
	// 百度广告位
	private static final String DEFAULT_AD_SPACE = "YOUR_AD_SPACE";
	// 默认服务器
	private static final String DEFAULT_COURSE_API = "http://data.course-server.example/";
	// 数据文件下载地址
	private static final String DEFAULT_DATA_SERVER = "http://download.course-server.example/";
	// 图片下载地址
	private static final String DEFAULT_IMAGE_SERVER = "http://data.course-server.example/image/";

	private String channel;
	private String appid;
	private String adspace;
	private String api;
	private String data;
	private String image;

	public boolean isAdConfig() {
		// One set field is enough to return true. The getters still fill in defaults for the other
		// two, so the group can mix a stored value with defaults.
		return !StringUtils.isEmpty(channel) || !StringUtils.isEmpty(appid) || !StringUtils.isEmpty(adspace);
	}

	public boolean isServerConfig() {
		return !StringUtils.isEmpty(api) || !StringUtils.isEmpty(data) || !StringUtils.isEmpty(image);
	}

	public String getChannel() {
		return StringUtils.isEmpty(channel) ? DEFAULT_AD_CHANNEL : channel;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public String getAppid() {
		return StringUtils.isEmpty(appid) ? DEFAULT_AD_APPID : appid;
	}

	public void setAppid(String appid) {
		this.appid = appid;
	}

	public String getAdspace() {
		return StringUtils.isEmpty(adspace) ? DEFAULT_AD_SPACE : adspace;
	}

	public void setAdspace(String adspace) {
		this.adspace = adspace;
	}

	/**
	 * The default course API and the image default share one host, and the image default is a path
	 * under it.
	 */
	public String getApi() {
		return StringUtils.isEmpty(api) ? DEFAULT_COURSE_API : api;
	}

	public void setApi(String api) {
		this.api = api;
	}

	public String getData() {
		return StringUtils.isEmpty(data) ? DEFAULT_DATA_SERVER : data;
	}

	public void setData(String data) {
		this.data = data;
	}

	public String getImage() {
		return StringUtils.isEmpty(image) ? DEFAULT_IMAGE_SERVER : image;
	}

	public void setImage(String image) {
		this.image = image;
	}
}
