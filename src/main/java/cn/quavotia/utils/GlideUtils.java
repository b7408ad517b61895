/*
 * Loads web pictures into image views with Glide and shapes each one with RoundTransformation: a
 * given corner radius, or, with radius -1, a circle. Both public methods call load. load requests
 * through the application context, so the request is not tied to any activity's lifecycle. It uses
 * the one placeholder both while loading and on error.
 */
package cn.quavotia.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Loads a picture from the web into a view, showing the placeholder meanwhile and on failure.
 */
public class GlideUtils {

	public static void setRoundImage(Context context, ImageView view, String url, int placeholder, int radius) {
		load(context, view, url, placeholder, radius);
	}

	public static void setCircleImage(Context context, ImageView view, String url, int placeholder) {
		// Any negative radius asks for a circle; -1 is the value passed here.
		load(context, view, url, placeholder, -1);
	}

	private static void load(Context context, ImageView view, String url, int placeholder, int radius) {
		Glide.with(context.getApplicationContext()).load(url).placeholder(placeholder).error(placeholder)
				.transform(new RoundTransformation(context, radius)).into(view);
	}

	/**
	 * Rounds the corners by radius; a negative radius makes a circle.
	 */
	private static class RoundTransformation extends BitmapTransformation {
		private int radius;

		RoundTransformation(Context context, int radius) {
			super(context);
			this.radius = radius;
		}

		@Override
		protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
			// For a 120 x 120 source, r is 60, so the rounded rectangle becomes a full circle. A
			// 200 x 120 source also gets r 60, giving straight sides with rounded ends.
			float r = radius < 0 ? Math.min(source.getWidth(), source.getHeight()) / 2f : radius;
			// The result keeps the source size and ignores outWidth and outHeight. ARGB_8888 lets
			// the areas outside the rounded corners stay transparent.
			Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
			// The rectangle matches the bitmap exactly, so the shader maps source pixels one to
			// one and the clamp never shows.
			new Canvas(result).drawRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), r, r, paint);
			return result;
		}

		@Override
		public String getId() {
			// Glide's cache key for this transformation. Including the radius keeps different
			// shapes of the same picture apart, for example "round8" and "round-1".
			return "round" + radius;
		}
	}

}
