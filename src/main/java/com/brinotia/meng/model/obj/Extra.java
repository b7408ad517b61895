/*
 * Collects ad display and behaviour settings as public fields, with defaults set in an instance
 * initializer so every new object starts from the same values.
 */
package com.brinotia.meng.model.obj;

import java.util.ArrayList;
import java.util.List;

public class Extra {
	public String bgColor;
	public String br;
	public int closeAdOn;
	public boolean cl;
	public int cycleTime;
	public String rate;
	public int adFirst;
	public int improveClick;
	public int insc;
	public int ib;
	public int locationOn;
	public int version;

	public int SDKversion;

	public int bai;
	public int ach;
	public String textColor;
	public int transition;
	public int transitionResult;
	public List<String> js_url = new ArrayList<String>();
	// js url 列表
	public String packageName;
	// app的包名
	public String timestamp;
	public int cn;
	{
		// Colour strings hold six hex digits with no leading hash, giving a black background and
		// white text. cycleTime and insc both default to 30, and only js_url is set in its
		// declaration.
		locationOn = 1;
		bgColor = "000000";
		textColor = "FFFFFF";
		cycleTime = 30;
		transition = 6;
		improveClick = 1;
		timestamp = "";
		version = 0;
		packageName = "";
		SDKversion = 0;
		adFirst = 0;
		closeAdOn = 0;
		rate = "";
		cl = true;
		ach = 0;
		transitionResult = 0;
		ib = 1;
		insc = 30;
		bai = 1;
		cn = 1;
	}

}
