package cn.quavotia.listener;

/**
 * Callback for QuavotiaQuery and QuavotiaSave; they call exactly one method, after the request ends.
 */
public interface DefaultListener {
	
	public void onSuccess(String msg);
	public void onFailed(Exception ex);

}
