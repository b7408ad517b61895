/*
 * Reuses WriteDialog's panel, size and buttons but replaces the pad with a PaintView. That view
 * draws finger strokes into a single path, and clear empties the path.
 */
package cn.quavotia.component;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.brinotia.meng.R;

/**
 * A free drawing pad in the same place as the writing pad, without a sample.
 */
public class PaintDialog extends WriteDialog {

	private PaintView paintView;

	public PaintDialog(Activity activity, LinearLayout container) {
		super(activity, "", container);
	}

	@Override
	public void show() {
		super.show();
		// The panel is inside container only after super.show, so the sample button can be found
		// and hidden here. Once hidden, it cannot reach WriteDialog's branch that uses writeView,
		// which this subclass never creates.
		container.findViewById(R.id.btn_pad_sample).setVisibility(View.GONE);
	}

	@Override
	protected View createPad(int size) {
		paintView = new PaintView(activity);
		paintView.setLayoutParams(new FrameLayout.LayoutParams(size, size));
		return paintView;
	}

	@Override
	protected void clear() {
		paintView.path.reset();
		paintView.invalidate();
	}

	static class PaintView extends View {
		final Path path = new Path();
		private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

		PaintView(Context context) {
			super(context);
			setBackgroundColor(Color.WHITE);
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(8);
			paint.setColor(Color.BLUE);
		}

		@Override
		protected void onDraw(Canvas canvas) {
			canvas.drawPath(path, paint);
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			// Each ACTION_DOWN starts a new stroke. Every other action, including the lift,
			// extends the stroke to the touch point.
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				path.moveTo(event.getX(), event.getY());
			} else {
				path.lineTo(event.getX(), event.getY());
			}
			invalidate();
			// Consuming the event keeps the following move events coming to this view.
			return true;
		}
	}

}
