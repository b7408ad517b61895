/*
 * Alert dialog whose positive button calls reset on the given MatrixImageView and whose negative
 * button only closes the dialog.
 */
package cn.quavotia.component;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * The colouring's options: start the picture over.
 */
public class PaintOptionDialog extends AlertDialog {

	public PaintOptionDialog(Activity activity, final MatrixImageView view) {
		super(activity);
		setTitle("填色");
		setButton(BUTTON_POSITIVE, "重新开始", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				view.reset();
			}
		});
		// The cast selects the listener overload of setButton over the Message one, which a bare
		// null would make ambiguous.
		setButton(BUTTON_NEGATIVE, "取消", (DialogInterface.OnClickListener) null);
	}

}
