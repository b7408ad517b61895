/*
 * An untitled dialog built from the game_puzzle_dialog_result layout, with replay and next-level
 * buttons. Each button calls back into the owning PuzzleActivity, reset() or nextLevel(), and then
 * dismisses the dialog.
 */
package cn.quavotia.game.puzzle;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;

import com.brinotia.meng.R;

public class PuzzleSuccessDialog extends Dialog {

	protected PuzzleActivity activity = null;

	public PuzzleSuccessDialog(PuzzleActivity context) {
		super(context);
		this.activity = context;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Android requires window features to be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.game_puzzle_dialog_result);
		ImageButton ibReset = (ImageButton) findViewById(R.id.btn_dialog_replay);
		ibReset.setOnClickListener(onReplay);

		ImageButton ibNext = (ImageButton) findViewById(R.id.btn_dialog_next_level);
		ibNext.setOnClickListener(onNext);
	}

	/**
	 * The listener fields are set at construction, before onCreate attaches them to the buttons.
	 */
	View.OnClickListener onReplay = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			activity.reset();
			dismiss();
		}

	};

	View.OnClickListener onNext = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			activity.nextLevel();
			dismiss();
		}

	};

}
