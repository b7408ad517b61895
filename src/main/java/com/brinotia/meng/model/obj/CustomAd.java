/*
 * Holds one custom ad's data in public fields that are read and written directly, with no
 * accessors. The fields cover tracking address lists, texts, image and icon links, app details,
 * dialog button labels, size and click settings.
 */
package com.brinotia.meng.model.obj;

import java.util.ArrayList;
import java.util.List;

public class CustomAd {
	public int ach;
	public ArrayList<String> clickUrls;
	public ArrayList<String> impUrls;
	public int type;
	public String imageLink1;
	public String adText;
	public String ad_res_clkUrl;
	public String ad_res_url;
	public String cpadurl;
	public String cparurl;
	public String cid;
	public String link;
	public String adt;
	public String desc;
	public String clickUrlStrings;
	public String imageLink;
	public List<String> imageUrlList;
	public String appName;
	public String appDes;
	public String ade;
	public String impUrlStrings;
	public int pw;

	public boolean isExtend;
	public String confirm;
	public String cancel;
	
	public String cpaiurl;
	public String cpapkg;
	
	public int launchType;

	public int ph;
	public String iconLink;
	public String title;
	public String ad_res_ext;
	public int ad_res_type;
	public int ad_res_closable;
	public String ad_size;
	public boolean isRm;
	public List<String> ad_js_list;

	public int cH;
	public int cW;
	public String cc;
	public boolean isCc;
	public String clk;
	public int clktype;
	public int linkType;
	public String pn;
	public int promptInstall;
	public boolean isDialog;
	public String dR;
	public int al;
	public String logo_h;
	public String logo_l;

	{
		// Runs before any constructor body to give these fields their defaults. Only ad_js_list
		// starts as an empty list; clickUrls, impUrls and imageUrlList stay null until assigned.
		isCc = false;
		// dR is a string, so its default is the text "1", not a number.
		dR = "1";
		ad_res_type = 0;
		ad_res_closable = 0;
		isRm = false;
		promptInstall = 0;
		ad_js_list = new ArrayList<String>();
	}

}
