/*
 * Shows the given text in a standard Android toast for the long duration, using the given context.
 */
package cn.quavotia.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

	public static void showSystemLongToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_LONG).show();
	}

}
