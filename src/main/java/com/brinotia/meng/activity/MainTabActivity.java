/*
 * Builds the main screen as a ViewPager of four fragments and a bar of four tab views, tied by
 * index so that tab i shows page i. A tab click moves the pager, and the pager's page-change
 * listener then marks the matching tab. Both paths therefore end in showTab. The static instance
 * lets other code switch pages through selectTab while this screen exists.
 */
package com.brinotia.meng.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import com.brinotia.meng.R;
import com.brinotia.meng.adapter.ViewPagerFragmentAdapter;
import com.brinotia.meng.fragment.GameFragment;
import com.brinotia.meng.fragment.HomeFragment;
import com.brinotia.meng.fragment.SettingFragment;
import com.brinotia.meng.fragment.StoryFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The main screen: study, games, stories and settings as pages, with a bottom bar that mirrors
 * the shown page.
 */
public class MainTabActivity extends FragmentActivity implements View.OnClickListener {

	/**
	 * The most recently created screen; it is null before onCreate finishes and after that screen
	 * is destroyed.
	 */
	private static MainTabActivity instance;

	private ViewPager mViewPager;
	private LinearLayout[] tabs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main_tab);

		// This order must match the fragment order below, since the array index doubles as the
		// page index.
		tabs = new LinearLayout[] { (LinearLayout) findViewById(R.id.ll_tab_home), (LinearLayout) findViewById(R.id.ll_tab_game),
				(LinearLayout) findViewById(R.id.ll_tab_story), (LinearLayout) findViewById(R.id.ll_tab_setting) };
		for (LinearLayout tab : tabs) {
			tab.setOnClickListener(this);
		}

		List<Fragment> fragments = new ArrayList<Fragment>();
		fragments.add(new HomeFragment());
		fragments.add(new GameFragment());
		fragments.add(new StoryFragment());
		fragments.add(new SettingFragment());
		mViewPager = (ViewPager) findViewById(R.id.vp_main);
		mViewPager.setAdapter(new ViewPagerFragmentAdapter(getSupportFragmentManager(), fragments));
		mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showTab(position);
			}
		});
		// The listener reports only page changes, so the first tab is marked here by hand.
		showTab(0);
		// Set last, so selectTab never reaches a screen whose pager is still null.
		instance = this;
	}

	/**
	 * Turns the running main screen to page i.
	 */
	public static void selectTab(int i) {
		// Does nothing while no main screen exists, so callers need no check of their own.
		if (instance != null) {
			instance.mViewPager.setCurrentItem(i);
		}
	}

	@Override
	public void onClick(View v) {
		// Finds the clicked view by identity, and its index becomes the page.
		for (int i = 0; i < tabs.length; i++) {
			if (tabs[i] == v) {
				mViewPager.setCurrentItem(i);
			}
		}
	}

	private void showTab(int position) {
		for (int i = 0; i < tabs.length; i++) {
			// Exactly one tab ends up selected; a position outside 0 to 3 leaves all four
			// unselected.
			tabs[i].setSelected(i == position);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A newer screen may already have replaced instance; clearing only our own keeps that
		// newer one reachable.
		if (instance == this) {
			instance = null;
		}
	}

}
