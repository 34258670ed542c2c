/*
 * Shows three intro pages in a ViewPager with a dot indicator, then hands over to hobby selection.
 * The start button records in SharedPreferences that the guide has been seen. It then opens
 * ChooseHobbyActivity in first-launch mode and finishes this activity, so back does not return
 * here.
 */
package com.evronia.sport.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;

import com.evronia.lib.adapter.PageListAdapter;
import com.evronia.lib.view.pagecontrol.PageControlView;
import com.evronia.sport.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;

/**
 * 启动引导页面
 * Activity
 */
@ContentView(R.layout.layout_guide)
public class GuideActivity extends Activity {
	@ViewInject(R.id.viewpager)
	private ViewPager viewPager;
	private ArrayList<View> pageViews;
	@ViewInject(R.id.dotview)
	PageControlView pageControl;
	private PageListAdapter pageAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Injects the @ContentView layout and the @ViewInject fields; it must run before
		// initPages, which uses viewPager and pageControl.
		ViewUtils.inject(this);
		initPages();
	}

	private void initPages() {
		LayoutInflater inflater = LayoutInflater.from(this);
		pageViews = new ArrayList<View>();
		pageViews.add(inflater.inflate(R.layout.whats1, null));
		pageViews.add(inflater.inflate(R.layout.whats2, null));
		pageViews.add(inflater.inflate(R.layout.whats6, null));
		pageAdapter = new PageListAdapter(pageViews, new ArrayList<String>());
		viewPager.setAdapter(pageAdapter);
		// The dot count is taken from the page list, so it matches however many pages are added
		// above.
		pageControl.setCount(pageViews.size());
		viewPager.setOnPageChangeListener(new GuidePageChangeListener(GuideActivity.this));
	}

	/**
	 * Public with a single View parameter, the form an XML android:onClick handler needs.
	 */
	public void startbutton(View v) {
		markFirstLaunchDone();
		enterMain();
	}

	private void enterMain() {
		Intent intent = new Intent(this, ChooseHobbyActivity.class);
		intent.putExtra("first_pref", true);
		startActivity(intent);
		finish();
	}

	private void markFirstLaunchDone() {
		SharedPreferences preferences = getSharedPreferences("com.evronia.sport", 0);
		SharedPreferences.Editor ed = preferences.edit();
		ed.putBoolean("first_pref", false);
		// commit writes synchronously, so the flag is stored before the next activity starts.
		ed.commit();
	}
}
