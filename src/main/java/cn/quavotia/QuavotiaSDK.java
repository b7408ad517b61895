package cn.quavotia;

import cn.quavotia.db.dao.SettingDao;

/**
 * The library's view of the user: the VIP state saved under key_status_vip.
 */
public class QuavotiaSDK {

	private static QuavotiaSDK instance = new QuavotiaSDK();

	public static QuavotiaSDK getInstance() {
		return instance;
	}

	public boolean isVip() {
		SettingDao dao = SettingDao.getInstance();
		return dao != null && Boolean.parseBoolean(dao.getValue("key_status_vip", "false"));
	}

}
