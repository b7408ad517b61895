/*
 * Reuses ImageWare's lookup and download, but draws the result as a layout's background.
 */
package cn.quavotia.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.LinearLayout;

/**
 * ImageWare for a layout's background.
 */
public class BackgroundWare extends ImageWare {

	public BackgroundWare(LinearLayout layout, Context context, String name) {
		super(layout, context, null, name);
	}

	@Override
	protected void show(Bitmap bitmap) {
		// A null picture leaves the current background in place, where ImageWare would show its
		// placeholder.
		if (bitmap != null) {
			view.setBackground(new BitmapDrawable(view.getResources(), bitmap));
		}
	}

}
