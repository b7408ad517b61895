package cn.quavotia.utils;

import android.content.Context;

import cn.quavotia.db.dao.SettingDao;

import java.util.UUID;

/**
 * One id per installation, made on first use and kept in the settings.
 */
public class UniqueIDUtils {

	private static final String KEY_UNIQUE_ID = "key_unique_id";

	public static synchronized String getUniqueId(Context context) {
		SettingDao dao = SettingDao.getInstance(context);
		String id = dao.getValue(KEY_UNIQUE_ID);
		if (StringUtils.isEmpty(id)) {
			id = UUID.randomUUID().toString().replace("-", "");
			dao.saveSetting(KEY_UNIQUE_ID, id);
		}
		return id;
	}

}
