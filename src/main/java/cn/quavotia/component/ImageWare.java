package cn.quavotia.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import cn.quavotia.data.Config;
import cn.quavotia.service.CourseDownloader;
import cn.quavotia.utils.StorageUtils;

import com.brinotia.meng.R;

/**
 * Shows the stored picture name in the view; a picture not stored yet is fetched (from url, or
 * from the image server by name when url is null), stored, and shown when it arrives, unless the
 * view has been given another picture meanwhile.
 */
public class ImageWare {

	protected final View view;

	public ImageWare(View view, final Context context, String url, final String name) {
		this.view = view;
		view.setTag(R.id.image_ware_name, name);
		Bitmap bitmap = StorageUtils.loadStorageImage(context, name);
		show(bitmap);
		if (bitmap == null) {
			String path = url != null ? url : Config.getInstance().getImageServer() + name;
			CourseDownloader.loadImage(context, path, name, new Handler(Looper.getMainLooper()) {
				@Override
				public void handleMessage(Message msg) {
					if (msg.what == 1 && name.equals(ImageWare.this.view.getTag(R.id.image_ware_name))) {
						show(StorageUtils.loadStorageImage(context, name));
					}
				}
			});
		}
	}

	/**
	 * A null picture shows the placeholder.
	 */
	protected void show(Bitmap bitmap) {
		if (bitmap != null) {
			((ImageView) view).setImageBitmap(bitmap);
		} else {
			((ImageView) view).setImageResource(R.drawable.image_holder);
		}
	}

}
