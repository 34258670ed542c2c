/*
 * Dialog-styled activity offering five event-status tabs, each wired to its own click listener
 * class that receives the activity. It closes on an outside tap in two ways: through
 * setFinishOnTouchOutside, and through its own onTouchEvent check against the bounds of the dialog
 * layout.
 */
package com.evronia.sport.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evronia.sport.R;

public class StatusFitlerActivity extends Activity {

	/** dialog 布局 **/
	private LinearLayout dialogLayout;
	private TextView allTab;
	private TextView notStartedTab;
	private TextView enrollingTab;
	private TextView startedTab;
	private TextView endedTab;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.event_status_top_center_dialog);
		setFinishOnTouchOutside(true);
		initViews();
		initListeners();

	}

	private void initViews() {
		// Views are looked up before initListeners runs, because that method calls
		// setOnClickListener on each tab.
		dialogLayout = (LinearLayout) findViewById(R.id.main_dialog_layout);
		allTab = (TextView) findViewById(R.id.tv_all);
		notStartedTab = (TextView) findViewById(R.id.tv_weikais);
		enrollingTab = (TextView) findViewById(R.id.tv_baomingzhong);
		startedTab = (TextView) findViewById(R.id.tv_yikaishi);
		endedTab = (TextView) findViewById(R.id.tv_yijieshu);
	}

	private void initListeners() {
		allTab.setOnClickListener(new AllTabClickListener(this));
		notStartedTab.setOnClickListener(new NotStartedClickListener(this));
		enrollingTab.setOnClickListener(new EnrollingClickListener(this));
		startedTab.setOnClickListener(new StartedClickListener(this));
		endedTab.setOnClickListener(new EndedClickListener(this));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only a press that starts outside closes the dialog; all other events go to the default
		// handling.
		if (event.getAction() == MotionEvent.ACTION_DOWN
				&& this.isTouchOutside(this, event)) {
			this.finish();
			return true;
		}
		return super.onTouchEvent(event);
	}

	private boolean isTouchOutside(Activity activity, MotionEvent event) {
		final int x = (int) event.getX();
		final int y = (int) event.getY();
		// The system touch slop widens the inside area. With a slop of 16 and a width of 300, x =
		// 310 still counts as inside, while x = 317 or x = -20 counts as outside.
		final int slop = ViewConfiguration.get(activity)
				.getScaledWindowTouchSlop();
		final View decorView = this.dialogLayout;

		return (x < (-slop)) || (y < (-slop))
				|| (x > (decorView.getWidth() + slop))
				|| (y > (decorView.getHeight() + slop));
	}
}
