package cn.quavotia.model;

import cn.quavotia.data.Config;
import cn.quavotia.data.Constant;
import cn.quavotia.listener.DefaultListener;
import cn.quavotia.op.QuavotiaSave;

import java.io.Serializable;

/**
 * Saved by posting its Gson JSON to getEntityServer() + getEntityUrl() + "/create".
 */
public abstract class BaseEntity implements Serializable {

	private static final long serialVersionUID = 1L;
	
	/**
	 * 保存数据
	 */
	public void save() {
		save(null);
	}
	
	/**
	 * 获取 JSON 数据
	 * 
	 * @return
	 */
	public String getJsonData() {
		return Constant.gson.toJson(this);
	}

	/**
	 * 保存数据
	 * 
	 * @param listener
	 */
	public void save(DefaultListener listener) {
		// Constructing QuavotiaSave starts the request; this returns at once.
		new QuavotiaSave(this, listener);
	}

	/**
	 * 获取服务地址
	 * 
	 * @return
	 */
	public String getEntityServer() {
		return Config.getInstance().getCourseApi();
	}
	
	/**
	 * 获取 Entity 类名小写
	 * 
	 * @return
	 */
	public String getEntityUrl() {
		// A class named CommonEntity gives "commonentity".
		return this.getClass().getSimpleName().toLowerCase();
	}

}
