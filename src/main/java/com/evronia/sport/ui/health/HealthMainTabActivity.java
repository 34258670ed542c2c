/*
 * Shows a two-page health screen: a ViewPager with a step statistics fragment at index 0 and a
 * sport record fragment at index 1, plus two bottom tabs and a header menu for picking a sport
 * type. Tab clicks move the pager and show or hide the menu. Every page change, whether from a
 * swipe or a tab click, repaints the tab icons and colours through updateTabState. The menu opens
 * HealthMainTopRightActivity for a result under request code 1416, and the chosen type goes to the
 * sport fragment while its name appears on the menu. Both fragments load their data once, half a
 * second after the views are set up.
 */
package com.evronia.sport.ui.health;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.evronia.lib.adapter.FragmentTabAdapter;
import com.evronia.sport.R;
import com.evronia.sport.ui.base.BaseActivity;
import com.evronia.sport.ui.health.fragment.SportStatisticFragment;
import com.evronia.sport.ui.health.fragment.StepStatisticFragment;

import java.util.ArrayList;

/**
 * <br>类描述: 运动首页
 */
public class HealthMainTabActivity extends BaseActivity {

	@Bind(R.id.tv_tab_step)
	TextView tv_tab_step; //步数统计text
	@Bind(R.id.iv_tab_step)
	ImageView iv_tab_step;	
	
	@Bind(R.id.iv_tab_sport)
	ImageView iv_tab_sport;
	@Bind(R.id.tv_tab_sport)
	TextView tv_tab_sport; //运动记录text
	
	@Bind(R.id.viewpager)
	ViewPager viewpager;
	
	/**
	 * Holds both fragments in page order, and the adapter pages through this list.
	 */
	private ArrayList<Fragment> fragments;
	private SportStatisticFragment sportStatisticFragment; //运动记录
	private StepStatisticFragment stepStatisticFragment; //步数统计
	
	@Override
	public int getLayoutId() {
		return R.layout.health_main_tab;
	}

	@SuppressLint("NewApi")
	@Override
	public void initViews() {
		setHeadTitle("运动记录");
		
		// Clearing the background and adding a down-arrow drawable on the right makes the menu
		// look like a dropdown label.
		menuRight.setBackground(null);
		menuRight.setText("运动类型");
		menuRight.setVisibility(View.VISIBLE);
		Drawable right = getResources().getDrawable(R.drawable.icon_health_down);
		// setCompoundDrawables draws nothing unless the drawable has bounds, so they are set to
		// its own minimum size first.
		right.setBounds(0, 0, right.getMinimumWidth(), right.getMinimumHeight());
		menuRight.setCompoundDrawables(null, null, right, null);
		
		fragments = new ArrayList<Fragment>();		
		sportStatisticFragment = new SportStatisticFragment();
		stepStatisticFragment = new StepStatisticFragment();
		// The step tab selects page 0 and the sport tab page 1; the screen opens on the sport record.
		fragments.add(stepStatisticFragment);
		fragments.add(sportStatisticFragment); 	
		
		FragmentTabAdapter adapter = new FragmentTabAdapter(getSupportFragmentManager(), fragments);			
		viewpager.setAdapter(adapter);
		// Opening on page 1 shows the sport record first, which is why the right menu starts
		// visible.
		viewpager.setCurrentItem(1);
		viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Tab highlighting follows the pager rather than the click, so a swipe also
				// updates the tabs.
				updateTabState(position);
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
		
		//加载数据
		viewpager.postDelayed(new Runnable() {
			@Override
			public void run() {
				// This runs on the main thread 500 ms after being posted, so both loads happen
				// after initViews has returned.
				sportStatisticFragment.loadData();
				stepStatisticFragment.loadData();
			}
		}, 500);		
	}	
	

	//更新底部Tab状态
	private void updateTabState(int position) {			
		// Positions other than 0 and 1 leave the tabs unchanged.
		switch (position) {
		case 0:		
			iv_tab_step.setImageResource(R.drawable.icon_health_tab_steps_s);
			tv_tab_step.setTextColor(context.getResources().getColor(R.color.tab_current_color));
			iv_tab_sport.setImageResource(R.drawable.icon_health_tab_sport_un);
			tv_tab_sport.setTextColor(context.getResources().getColor(R.color.hint_color));
			break;
		case 1:		
			iv_tab_step.setImageResource(R.drawable.icon_health_tab_steps_un);
			tv_tab_step.setTextColor(context.getResources().getColor(R.color.hint_color));
			iv_tab_sport.setImageResource(R.drawable.icon_health_tab_sport_s);
			tv_tab_sport.setTextColor(context.getResources().getColor(R.color.tab_current_color));
			break;
		default:
			break;
		}
	}

	

	/**
	 * Data loading is left to the fragments through the delayed call in initViews.
	 */
	@Override
	public void loadData() {
	}

	@OnClick({ R.id.menu_right, R.id.tab_step, R.id.tab_sport})
	public void onClick(View v) {
		switch (v.getId()) {		
		case R.id.menu_right: {	//运动类型
			Intent intent = new Intent(context, HealthMainTopRightActivity.class);
			// 1416 must match the case in onActivityResult, or the chosen sport type is ignored.
			startActivityForResult(intent, 1416);
			break;
		}		
		case R.id.tab_step: { //步数统计
			viewpager.setCurrentItem(0);	
			// The sport type menu only applies to the sport record page, so it is hidden here and
			// shown again for the sport tab.
			menuRight.setVisibility(View.GONE);
			break;
		}			
		case R.id.tab_sport: { //运动记录
			viewpager.setCurrentItem(1);	
			menuRight.setVisibility(View.VISIBLE);
			break;
		}				
		default:
			break;
		}
	}
	
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 1416: { //运动类型
			// A picker closed without a choice returns no data, so the filter and the menu label
			// stay as they were.
			if(data != null && data.hasExtra("type")){
				// Type codes come from HealthMainTopRightActivity: 0 all, 1 run, 2 hiking, 3 walk,
				// 4 riding; SportStatisticAdapter uses the same values to pick icons.
				int sportType = data.getIntExtra("type", 0);
				String sportTypeName = data.getStringExtra("name");
				sportStatisticFragment.refreshPages(sportType);
				menuRight.setText(sportTypeName);
			}			
			break;
		}
		
		default:
			break;
		}
	}
	
}
