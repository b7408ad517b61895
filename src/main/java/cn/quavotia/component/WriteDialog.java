/*
 * Builds the pad panel into a container the caller supplies rather than into a window. show
 * inflates the panel, adds the pad from createPad and connects three buttons to onClick. createPad
 * and clear are the hooks that PaintDialog overrides.
 */
package cn.quavotia.component;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.brinotia.meng.R;

/**
 * The writing pad for a text, shown in the given container: a WriteView with the red sample
 * character, and buttons to toggle the sample, start over and close.
 */
public class WriteDialog implements View.OnClickListener {

	protected Activity activity;
	protected LinearLayout container;
	protected String text;
	private WriteView writeView;

	public WriteDialog(Activity activity, String text, LinearLayout container) {
		this.activity = activity;
		this.text = text;
		this.container = container;
	}

	public void show() {
		// Clearing first keeps a single panel in the container when show is called again.
		container.removeAllViews();
		View panel = View.inflate(activity, R.layout.dialog_write_pad, null);
		int width = activity.getResources().getDisplayMetrics().widthPixels;
		((FrameLayout) panel.findViewById(R.id.fl_pad)).addView(createPad(width * 4 / 5));
		panel.findViewById(R.id.btn_pad_sample).setOnClickListener(this);
		panel.findViewById(R.id.btn_pad_clear).setOnClickListener(this);
		panel.findViewById(R.id.btn_pad_close).setOnClickListener(this);
		container.addView(panel);
		container.setVisibility(View.VISIBLE);
	}

	protected View createPad(int size) {
		writeView = new WriteView(activity, size);
		writeView.showText(text);
		return writeView;
	}

	protected void clear() {
		writeView.showText(text);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_pad_sample) {
			writeView.showSampleText();
			writeView.invalidate();
		} else if (v.getId() == R.id.btn_pad_clear) {
			clear();
		} else {
			// Any click other than sample or clear is treated as close.
			container.removeAllViews();
			container.setVisibility(View.GONE);
		}
	}

}
