// Stand-in for the GDT ad SDK's banner size. Ad services are not rebuilt.
package com.qq.e.ads.banner;

public class ADSize {

	public static final ADSize BANNER = new ADSize();

}
