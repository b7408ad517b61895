/*
 * Shared base for lesson-study screens. It plays the current lesson's voice clip, keeps the
 * play/pause and play-mode buttons in step, and switches between the lesson image and a writing
 * panel. Subclasses supply prepare and showLesson and move through the inherited data list by
 * index. When a clip ends in a looping mode, the completion listener sets isWaitting and posts
 * message 102 after 1.5 s. The handler then calls showNextPage, unless a navigation, a tap or
 * onDestroy has cleared the flag in the meantime.
 */
package com.brinotia.meng.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.quavotia.component.WriteDialog;
import cn.quavotia.utils.MediaUtils;

import com.brinotia.meng.R;
import com.brinotia.meng.util.VM;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class BaseStudyActivity extends BaseDownloadActivity {
	/**
	 * Position in the inherited data list; showNext and showPrevious wrap it so it stays within
	 * 0..size-1.
	 */
	protected int index = 0;
	protected int playMode = 0;// 0-单曲播放 1-单曲循环 2-列表循环
	protected int displayMode = 0;// 0-Display Image; 1-Display Writing
	protected String writeText;
	/**
	 * True from the end of a looping clip until the delayed 102 message is handled; showPlayer
	 * also shows the pause icon during this gap.
	 */
	protected boolean isWaitting = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 全屏显示
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// Restores the saved play mode (0 when unset), so a looping choice carries over to later
		// study screens.
		playMode = settingDao.getIntValue("key_setting_play_mode", 0);
		showPlayer();
		initBottomAd();
	}

	public Handler shd = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 102:
				// A late message does nothing once isWaitting has been reset, and showNext,
				// showPrevious, showCurrent and onDestroy all reset it.
				if (playMode > 0 && isWaitting) {
					showNextPage();
					isWaitting = false;
				}
				break;
			default:
				break;
			}
		};
	};

	protected abstract void prepare();

	protected abstract void showLesson();

	public void playSound() {
		if (!VM.voiceEnable || lesson == null) {
			return;
		}
		MediaPlayer.OnCompletionListener onComplete = new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer player) {
				// In single-play mode (0) playback simply stops; modes 1 and 2 wait 1500 ms before
				// replaying or advancing.
				if (playMode > 0) {
					isWaitting = true;
					shd.sendEmptyMessageDelayed(102, 1500L);
				}
				showPlayer();
			}
		};
		MediaUtils.playStorage(this, lesson.getVoice(), onComplete);
		// Lets showCurrent resume this clip instead of restarting it; playEffect(View) clears it
		// because the effect replaces the voice.
		playerInited = true;
		showPlayer();
	}

	protected void showPlayer() {
		ImageButton ibCurrent = (ImageButton) findViewById(R.id.btn_voice);
		if (ibCurrent != null) {
			// Pause icon while audio plays or an auto-advance is pending, play icon otherwise.
			if (!MediaUtils.isPlaying() && !isWaitting) {
				ibCurrent.setImageResource(R.drawable.btn_play);
			} else {
				ibCurrent.setImageResource(R.drawable.btn_pause);
			}
		}
	}

	public void playEffect() {
		if (!VM.voiceEnable || lesson == null) {
			return;
		}
		MediaUtils.playStorage(this, lesson.getEffort());
	}

	public void showNext(View view) {
		index++;
		// Wraps to the start: with 5 items, index 4 becomes 5 and is reset to 0.
		if (index >= data.size()) {
			index = 0;
		}
		showLesson();
		isWaitting = false;
	}

	public void showPrevious(View view) {
		index--;
		if (index < 0) {
			// Wraps to the end: with 5 items, index 0 becomes -1 and is reset to 4.
			index = data.size() - 1;
		}
		showLesson();
		isWaitting = false;
	}

	public void showCurrent(View view) {
		// Tries the cases in order: pause active audio, else cancel a pending auto-advance, else
		// resume a started clip, else start one; every branch returns to the image view.
		if (MediaUtils.isPlaying()) {
			isWaitting = false;
			MediaUtils.pause();
		} else if (isWaitting) {
			isWaitting = false;
		} else if (playerInited) {
			MediaUtils.resume();
		} else {
			playSound();
		}
		showImage();
		showPlayer();
	}

	public void playEffect(View v) {
		playEffect();
		// After the effect clip, the next tap on the current button restarts the voice instead of
		// resuming the effect.
		playerInited = false;
		showPlayer();
	}

	@Override
	public void clickRight(View view) {
		showPayment(view);
	}

	public void closeWrite(View view) {
		showImage();
	}

	public void autoPlay(View view) {
		// Cycles 0→1→2→0 and saves the value so that onCreate and showPlayMode read it back.
		playMode = (playMode + 1) % 3;
		settingDao.saveSetting("key_setting_play_mode", String.valueOf(playMode));
		showPlayMode();
		if (playMode == 0) {
			toast("单曲播放");
		} else if (playMode == 1) {
			toast("单曲循环");
		} else if (playMode == 2) {
			toast("列表循环");
		}
	}

	protected void showPlayMode() {
		ImageButton ibPlayMode = (ImageButton) findViewById(R.id.ib_play_mode);
		if (ibPlayMode != null) {
			// Reloads the stored mode so the icon matches what is saved.
			playMode = settingDao.getIntValue("key_setting_play_mode", 0);
			if (playMode == 0) {
				ibPlayMode.setImageResource(R.drawable.btn_single);
			} else if (playMode == 1) {
				ibPlayMode.setImageResource(R.drawable.btn_single_cycle);
			} else if (playMode == 2) {
				ibPlayMode.setImageResource(R.drawable.btn_list_cycle);
			}
		}
	}

	/*
	 * 判断字符串中是否有中文
	 */
	public static boolean isContainChinese(String str) {

		Pattern p = Pattern.compile("[\u4E00-\u9FA5]");
		Matcher m = p.matcher(str);
		if (m.find()) {
			return true;
		}
		return false;
	}

	private void showDisplayMode() {
		LinearLayout llLessonImage = (LinearLayout) findViewById(R.id.ll_lesson_image);
		RelativeLayout rlWrite = (RelativeLayout) findViewById(R.id.rl_write);
		if (displayMode == 1) {
			if (llLessonImage != null) {
				llLessonImage.setVisibility(View.GONE);
			}
			if (rlWrite != null) {
				rlWrite.setVisibility(View.VISIBLE);
			}
		} else {
			if (llLessonImage != null) {
				llLessonImage.setVisibility(View.VISIBLE);
			}
			if (rlWrite != null) {
				rlWrite.setVisibility(View.GONE);
			}
		}
	}

	protected void showImage() {
		this.displayMode = 0;
		showDisplayMode();
	}

	protected void showWrite() {
		this.displayMode = 1;
		showDisplayMode();
	}

	public void showWrite(View view) {
		writeText = ((TextView) view).getText().toString();
		// Chinese text opens the writing dialog; any other text plays the lesson voice instead.
		if (isContainChinese(writeText)) {
			showWrite(writeText);
		} else {
			playSound();
		}
	}

	public void showWriteFirst(View view) {
		// Works as a toggle: an open writing panel goes back to the image; otherwise the first
		// character of the lesson title is practised, or an empty string when there is no title.
		if (displayMode == 1) {
			showImage();
		} else {
			String lessonName = getTitleString();
			if (lessonName == null || lessonName.length() < 1) {
				writeText = "";
			} else {
				writeText = lessonName.substring(0, 1);
			}
			showWrite(writeText);
		}
	}

	protected void showWrite(String text) {
		// The dialog reads the writeText field, not the parameter, so callers set writeText first.
		WriteDialog wd = new WriteDialog(this, writeText, (LinearLayout) findViewById(R.id.ll_dialog));
		wd.show();
	}

	public void showPayment(View view) {
		Intent intent = new Intent(this, PaymentActivity.class);
		startActivity(intent);
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_show_lessons;
	}

	@Override
	public String getTitleString() {
		return lesson == null ? "" : lesson.getName();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops playback when the screen goes away; clearing isWaitting makes any 102 message
		// still queued a no-op.
		MediaUtils.stop();
		isWaitting = false;
	}

	protected void showNextPage() {
		// Mode 1 shows the same lesson again; mode 2 moves to the next item and wraps to the first
		// after the last.
		if (playMode == 1) {// 单曲循环
			showLesson();
		} else if (playMode == 2) {
			showNext(null);
		}
	}
}
