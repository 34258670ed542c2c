/*
 * Lets the user pick a sport type and returns the choice to the activity that started it. Each of
 * the five rows finishes the activity with a result intent holding an int "type" and a display
 * "name". A touch outside the window, or any touch the rows do not consume, closes it without
 * setting a result.
 */
package com.evronia.sport.ui.health;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.evronia.sport.R;

public class HealthMainTopRightActivity extends Activity {


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.health_top_right_dialog);
		setFinishOnTouchOutside(true); //点击外部关闭		
		initClickListeners();
	}
	
	
	/**
	 * Row order need not follow the codes: riding is 4 and hiking is 2, matching the icon mapping
	 * in SportStatisticAdapter.
	 */
	private void initClickListeners() {
		LinearLayout sportTypeAll = (LinearLayout) findViewById(R.id.sport_type_all);		
		sportTypeAll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finishWithResult(0, "全部");
			}
		});
		
		LinearLayout sportTypeRun = (LinearLayout) findViewById(R.id.sport_type_run);		
		sportTypeRun.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finishWithResult(1, "跑步");
			}
		});
		
		LinearLayout sportTypeRiding = (LinearLayout) findViewById(R.id.sport_type_riding);		
		sportTypeRiding.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finishWithResult(4, "骑行");
			}
		});
		
		LinearLayout sportTypeHiking = (LinearLayout) findViewById(R.id.sport_type_hiking);		
		sportTypeHiking.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finishWithResult(2, "登山");
			}
		});
		
		LinearLayout sportTypeWalk = (LinearLayout) findViewById(R.id.sport_type_walk);		
		sportTypeWalk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finishWithResult(3, "步行");
			}
		});
	}
	
	/**
	 * HealthMainTabActivity.onActivityResult reads the "type" and "name" keys and ignores any
	 * result that lacks "type".
	 */
	private void finishWithResult(int sportType, String name){
		Intent intent = new Intent();
		intent.putExtra("type", sportType);
		intent.putExtra("name", name);
		setResult(Activity.RESULT_OK, intent);
		finish();
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		finish(); //点击外部关闭
		return true;
	}
}
