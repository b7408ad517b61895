/*
 * Lists each palette colour as a centred TextView filled with that colour, and puts a check on the
 * one equal to the current colour. The check is drawn black or white depending on how light the
 * colour is.
 */
package com.brinotia.meng.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.quavotia.data.Constant;

/**
 * The colouring palette, Constant.COLORS; the chosen colour carries a check mark.
 */
public class ColorItemAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Row height used for new layout params; it stays WRAP_CONTENT until setHeight is called.
	 */
	private int height = AbsListView.LayoutParams.WRAP_CONTENT;
	private int color = Color.WHITE;

	public ColorItemAdapter(Context context) {
		this.context = context;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public void setColor(int color) {
		// Only stores the value; rows show the new check after the caller calls
		// notifyDataSetChanged.
		this.color = color;
	}

	@Override
	public int getCount() {
		return Constant.COLORS.length;
	}

	@Override
	public Object getItem(int position) {
		return Constant.COLORS[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only TextViews are ever created here, so a recycled view can be cast straight back.
		TextView item = convertView == null ? new TextView(context) : (TextView) convertView;
		int c = Constant.COLORS[position];
		item.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height));
		item.setMinHeight(40);
		item.setGravity(Gravity.CENTER);
		// The contrast test sums the three channels, giving 0 to 765: pure yellow gives 255+255+0
		// = 510, above 384, so its check is black, while pure blue gives 255, so its check is
		// white.
		item.setBackgroundColor(c);
		// 浅色上用黑色勾，深色上用白色勾
		item.setTextColor(Color.red(c) + Color.green(c) + Color.blue(c) > 384 ? Color.BLACK : Color.WHITE);
		// This is an exact int match, alpha included, so a colour absent from the palette checks
		// no row.
		item.setText(c == color ? "✓" : "");
		return item;
	}

}
