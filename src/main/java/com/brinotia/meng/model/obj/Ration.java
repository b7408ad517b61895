/*
 * Describes one ad source entry through public fields for its identity, weight, priority and
 * flags. Entries sort by priority through compareTo and are copied field by field through clone.
 */
package com.brinotia.meng.model.obj;

public class Ration implements Comparable<Ration> {
	
	public String nid = "";
	public int type = 0;
	public String name = "";// Ration name
	public double weight = 0;// Strategy weights
	public String key = "";// key parameter
	public int priority = 0;// Ration of the priority mark
	public boolean testmodel = false;//是否测试模型
	// 是否被点过的Ration
	public boolean isClicked = false;
	public String tag = "";
	public boolean isS2s = false;
	public boolean isCc = false;
	public String cc = "";
	public int videoend = 0;

	public int isVideo = 0;
	public String videoplaytime = "";

	public int timeOut = 0;

	public String thirdDomain = "";

	/**
	 * Defaults to -1, unlike the other ints here, which start at 0.
	 */
	public int ate = -1;

	// Ascending order by priority
	@Override
	public int compareTo(Ration ration) {
		// Compares explicitly instead of subtracting, so extreme values cannot overflow. For
		// example, sorting priorities 3, 1, 2 gives 1, 2, 3.
		int otherPriority = ration.priority;
		return (this.priority < otherPriority ? -1
				: (this.priority == otherPriority ? 0 : 1));
	}

	@Override
	public Ration clone() {
		// Builds a new object instead of calling super.clone, so the class needs no Cloneable.
		// Strings are shared, and any field added later must be copied here by hand.
		Ration mRation = new Ration();

		mRation.nid = nid;
		mRation.type = type;
		mRation.name = name;
		mRation.weight = weight;
		mRation.key = key;
		mRation.priority = priority;
		mRation.testmodel = testmodel;
		mRation.isClicked = isClicked;
		mRation.tag = tag;
		mRation.isS2s = isS2s;
		mRation.isCc = isCc;
		mRation.cc = cc;
		mRation.videoend = videoend;
		mRation.isVideo = isVideo;
		mRation.videoplaytime = videoplaytime;
		mRation.timeOut = timeOut;
		mRation.thirdDomain = thirdDomain;
		mRation.ate = ate;
		return mRation;
	}

}
