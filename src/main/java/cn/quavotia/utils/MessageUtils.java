package cn.quavotia.utils;

import android.os.Handler;

/**
 * Sends a message to a handler; a null handler gets nothing.
 */
public class MessageUtils {

	public static void buildMessage(Handler handler, int what) {
		buildMessage(handler, what, 0, 0);
	}

	public static void buildMessage(Handler handler, int what, int arg1) {
		buildMessage(handler, what, arg1, 0);
	}

	public static void buildMessage(Handler handler, int what, int arg1, int arg2) {
		if (handler != null) {
			handler.obtainMessage(what, arg1, arg2).sendToTarget();
		}
	}

}
