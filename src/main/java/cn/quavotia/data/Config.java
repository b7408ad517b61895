/*
 * Holds process-wide settings in a singleton: course, data and image server URLs, ad app id, ad
 * space and channel, plus a common API URL built from a fixed base and the app key. The static
 * initAd and initServer overwrite only the values passed as non-empty strings, so a caller can
 * change one setting and keep the defaults for the rest. Values read before those calls return the
 * defaults declared on the fields.
 */
package cn.quavotia.data;

import com.ta.utdid2.android.utils.StringUtils;

public class Config {

	// 竞价广告（默认）	
	public static final String CHANNEL_BAIDU = "baidu";
	// 优量汇
	public static final String CHANNEL_GDT = "gdt";
		
	private static final String COMMON_API = "http://www.common-api.example/";
	private static final String appKey = "meng";
	
	/**
	 * Created eagerly when the class loads, so the null checks below find it already set.
	 */
	private static Config instance = new Config();
	
	private String courseApi = "http://data.course-host.example/";
	private String dataServer = "http://download.course-host.example/";
	private String imageServer = "http://data.course-host.example/image/";	
	
	private String adAppId = "YOUR_AD_APP_ID";		// 应用id
	private String adSpace = "YOUR_AD_SPACE_ID";			// 广告位id
	private String adChannel = Config.CHANNEL_BAIDU;	// 分发渠道       baidu百度       gdt优量汇
	
	/**
	 * An argument that StringUtils.isEmpty reports as empty leaves the current value unchanged.
	 */
	public static void initAd(String appId, String adSpace, String adChannel) {
		if(instance == null) {
			instance = new Config();
		} 
		if(!StringUtils.isEmpty(appId)) {
			instance.setAdAppId(appId);
		}
		if(!StringUtils.isEmpty(adSpace)) {
			instance.setAdSpace(adSpace);
		}
		if(!StringUtils.isEmpty(adChannel)) {
			instance.setAdChannel(adChannel);
		}		
	}
	
	public static void initServer(String apiServer, String dataServer, String imageServer) {
		if(instance == null) {
			instance = new Config();
		}
		
		if(!StringUtils.isEmpty(apiServer)) {
			instance.setCourseApi(apiServer);
		}
		if(!StringUtils.isEmpty(dataServer)) {
			instance.setDataServer(dataServer);
		}
		if(!StringUtils.isEmpty(imageServer)) {
			instance.setImageServer(imageServer);
		}
	}

	/**
	 * Appends the app key and a slash to the fixed base, so an entity name can follow directly.
	 */
	public String getCommonApi() {
		return COMMON_API + getAppKey() + "/";
	}
	
	/**
	 * Only this accessor is synchronized; initAd and initServer change the shared instance without
	 * a lock.
	 */
	public synchronized static Config getInstance() {
		if(instance == null) {
			instance = new Config();
		}
		return instance;
	}

	public String getDataServer() {
		return dataServer;
	}

	public void setDataServer(String dataServer) {
		this.dataServer = dataServer;
	}

	public String getAppKey() {
		return appKey;
	}

	public String getImageServer() {
		return imageServer;
	}

	public void setImageServer(String imageServer) {
		this.imageServer = imageServer;
	}

	public String getCourseApi() {
		return courseApi;
	}

	public void setCourseApi(String courseApi) {
		this.courseApi = courseApi;
	}

	public String getAdAppId() {
		return adAppId;
	}

	public void setAdAppId(String adAppId) {
		this.adAppId = adAppId;
	}

	public String getAdSpace() {
		return adSpace;
	}

	public void setAdSpace(String adSpace) {
		this.adSpace = adSpace;
	}

	public String getAdChannel() {
		return adChannel;
	}

	public void setAdChannel(String adChannel) {
		this.adChannel = adChannel;
	}

}
