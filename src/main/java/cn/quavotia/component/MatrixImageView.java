/*
 * Keeps an unchanged source bitmap plus a mutable copy, which is the one painted on and shown. A
 * finished touch is mapped through the inverse image matrix to a pixel. fill then recolours the
 * 4-connected area of that pixel's colour with curColor, and reset discards all fills by copying
 * the source again.
 */
package cn.quavotia.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayDeque;

/**
 * A picture to colour in: once initListener is called, a touch fills the region of the touched
 * colour with the current colour. reset starts the picture over.
 */
public class MatrixImageView extends ImageView implements View.OnTouchListener {

	private int curColor;
	private Bitmap original;
	private Bitmap painting;

	public MatrixImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setCurColor(int color) {
		curColor = color;
	}

	public void initListener() {
		// Only a bitmap drawable can be coloured. Otherwise painting stays null and touches are
		// consumed without effect.
		if (getDrawable() instanceof BitmapDrawable) {
			original = ((BitmapDrawable) getDrawable()).getBitmap();
			reset();
		}
		setOnTouchListener(this);
	}

	public void reset() {
		if (original != null) {
			// The copy is mutable and separate, so original keeps the untouched picture for later
			// resets.
			painting = original.copy(Bitmap.Config.ARGB_8888, true);
			setImageBitmap(painting);
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning true for every event keeps the gesture routed here, so the later ACTION_UP
		// arrives.
		if (event.getAction() != MotionEvent.ACTION_UP || painting == null) {
			return true;
		}
		// 触点换算到图片坐标
		Matrix inverse = new Matrix();
		getImageMatrix().invert(inverse);
		// Padding is subtracted first because the image matrix applies inside the padded content
		// area.
		float[] point = { event.getX() - getPaddingLeft(), event.getY() - getPaddingTop() };
		inverse.mapPoints(point);
		int x = (int) point[0], y = (int) point[1];
		if (x >= 0 && y >= 0 && x < painting.getWidth() && y < painting.getHeight()) {
			fill(x, y);
			invalidate();
		}
		return true;
	}

	// 填充与触点同色的相连区域
	private void fill(int x, int y) {
		int w = painting.getWidth(), h = painting.getHeight();
		int[] pixels = new int[w * h];
		painting.getPixels(pixels, 0, w, 0, 0, w, h);
		int target = pixels[y * w + x];
		// Without this check, recoloured pixels would still match target and would be queued again
		// endlessly.
		if (target == curColor) {
			return;
		}
		ArrayDeque<Integer> queue = new ArrayDeque<Integer>();
		queue.add(y * w + x);
		pixels[y * w + x] = curColor;
		while (!queue.isEmpty()) {
			int p = queue.poll();
			int px = p % w, py = p / w;
			// Pixels are recoloured when queued, so each is queued at most once. Example: with
			// w=4, p=5 gives px=1 and py=1, and neighbours 4, 6, 1 and 9.
			int[] next = { px > 0 ? p - 1 : -1, px < w - 1 ? p + 1 : -1, py > 0 ? p - w : -1, py < h - 1 ? p + w : -1 };
			for (int n : next) {
				if (n >= 0 && pixels[n] == target) {
					pixels[n] = curColor;
					queue.add(n);
				}
			}
		}
		painting.setPixels(pixels, 0, w, 0, 0, w, h);
	}

}
