/*
 * Drop-down popup that lets the user choose how the online course list is sorted. The entry
 * matching the shared value VM.courseSort (1 hot, 2 new, anything else default) is drawn in red. A
 * tap on any entry closes the popup, writes 0, 1 or 2 into VM.courseSort and asks the owning
 * activity to reload through showCourse(). showPopupWindow toggles the popup under an anchor view.
 */
package com.brinotia.meng.component;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brinotia.meng.R;
import com.brinotia.meng.activity.OnlineCourseListActivity;
import com.brinotia.meng.util.VM;

public class PopupSortWindow extends PopupWindow {

	private View conentView;

	public PopupSortWindow(final OnlineCourseListActivity context) {
		super();

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		conentView = inflater.inflate(R.layout.item_popup_window, null);
		// Width is half the display width plus 40 px. For example, a 1080 px display gives a 580
		// px popup.
		int w = context.getWindowManager().getDefaultDisplay().getWidth();
		// 设置弹出窗体的View
		this.setContentView(conentView);
		// 设置弹出窗体的宽
		this.setWidth(w / 2 + 40);
		// 设置弹出窗体的高
		this.setHeight(LayoutParams.WRAP_CONTENT);
		// 设置弹出窗体可点击
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		// 刷新状态
		this.update();
		// 实例化一个ColorDrawable颜色为透明
		ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);
		// 设置弹出窗体动画效果
		this.setAnimationStyle(R.style.AnimationPreview);

		// Any value other than 1 or 2 highlights the default entry, which matches the 0 that the
		// default listener writes.
		if (VM.courseSort == 1) {
			TextView tv = (TextView) conentView.findViewById(R.id.tv_sort_hot);
			tv.setTextColor(Color.RED);
		} else if (VM.courseSort == 2) {
			TextView tv = (TextView) conentView.findViewById(R.id.tv_sort_new);
			tv.setTextColor(Color.RED);
		} else {
			TextView tv = (TextView) conentView.findViewById(R.id.tv_sort_default);
			tv.setTextColor(Color.RED);
		}

		conentView.findViewById(R.id.tv_sort_default).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each listener closes the popup first, then stores the new sort code, so
				// showCourse() reads the updated value.
				dismiss();
				VM.courseSort = 0;
				context.showCourse();
			}
		});

		conentView.findViewById(R.id.tv_sort_hot).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				VM.courseSort = 1;
				context.showCourse();
			}
		});

		conentView.findViewById(R.id.tv_sort_new).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				VM.courseSort = 2;
				context.showCourse();
			}
		});
	}

	/**
	 * 显示popupWindow
	 * 
	 * @param parent
	 */
	public void showPopupWindow(View parent) {
		// A second call while the popup is showing closes it instead of opening it again.
		if (!this.isShowing()) {
			// The x offset is half the anchor's layout width, so a layout width of MATCH_PARENT
			// (-1) or WRAP_CONTENT (-2) gives an offset of 0 or -1.
			this.showAsDropDown(parent, parent.getLayoutParams().width / 2, 5);
		} else {
			this.dismiss();
		}
	}
}
