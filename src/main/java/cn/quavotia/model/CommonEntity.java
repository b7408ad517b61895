/*
 * An entity whose save requests go to the common API URL from Config instead of the course API;
 * its path segment is still the lowercased class name.
 */
package cn.quavotia.model;

import cn.quavotia.data.Config;

public class CommonEntity extends BaseEntity {

	private static final long serialVersionUID = 4362920776443343603L;
	
	@Override
	public String getEntityServer() {
		return Config.getInstance().getCommonApi();
	}

}
