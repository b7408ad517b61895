package com.brinotia.meng.model;

import com.brinotia.meng.controller.adsmogoconfigsource.MengConfigData;

import java.util.ArrayList;

public class MengConfigDataList {

    private static int sequence=0;
    
	private ArrayList<MengConfigData> configDataList;

	public MengConfigDataList() {
		configDataList = new ArrayList<MengConfigData>();
	}
	/**
	 * Return a cfg file list length
	 * 
	 */
	public final int size() {
		return configDataList == null ? 0 : configDataList.size();
	}

	/**
	 * Return a cfg
	 * 
	 * @param flag
	 *            Remove cached data
	 * 
	 */
	public final MengConfigData getConfigData(boolean flag) {

		MengConfigData data;

		// With the flag set, every entry except the newest is removed while holding the list's
		// lock, so three entries shrink to just the last one, which get(0) then returns.
		if (flag) {
			synchronized (configDataList) {
				while (configDataList.size() > 1) {
					configDataList.remove(0);
				}
			}
			data = configDataList.get(0);

		} else {
			// Without the flag, the newest (last added) entry is returned and the list is left
			// unchanged.
			data = (configDataList == null ? null : configDataList
					.get(configDataList.size() - 1));

		}
		return data;
	}

	/**
	 * Increases a cfg
	 * 
	 * @param data
	 * @return boolean
	 */
	public final boolean addConfigData(MengConfigData data) {

		return configDataList.add(data);
	}

	/**
	 * Before a write, empty the local cache first.
	 * 
	 * @param data
	 * @return boolean
	 */
	public final boolean replaceConfigData(MengConfigData data) {

		// Clearing first means the list holds exactly the given entry after this call.
		if (configDataList != null && configDataList.size() > 0) {

			configDataList.clear();
		}

		return configDataList.add(data);
	}
	
	/**
	 * Returns the oldest (first) entry, or null when the list is empty.
	 */
	public MengConfigData getCurConfigData(){
		MengConfigData curConfigData = null;

		if (configDataList != null) {
			int configDataSize = configDataList.size();
			if (configDataSize > 0) {
				curConfigData = configDataSize <= 0 ? configDataList
						.get(configDataSize) : configDataList.get(0);
			}
		}
		return curConfigData;
	}
}
