/*
 * Hosts an InterestSelectFragment for picking hobbies and returns its selection. OK puts
 * getSelectedHobbies() as JSON in the "data" extra and finishes with result code 1302, the same
 * code ChooseHobbyActivity returns.
 */
package com.evronia.sport.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.evronia.sport.R;
import com.evronia.sport.activity.base.BaseActivity;
import com.evronia.sport.activity.fragment.InterestSelectFragment;
import com.evronia.lib.util.JsonUtil;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * grid样式的运动选择兴趣爱好
 * Activity
 */
public class GridSportHobbySelectActivity extends BaseActivity {
	@ViewInject(R.id.filter_edit)
	private EditText filterEdit;
	@ViewInject(R.id.btn_search)
	private Button searchButton;
	@ViewInject(R.id.listview)
	private ListView listView;
	private InterestSelectFragment interestFragment;

	@Override
	public int getLayoutId() {
		return R.layout.layout_soprt_second_hobby_select;
	}

	@Override
	public void initView() {
		// The fragment is looked up by id once here; onClick relies on this lookup having found
		// it.
		interestFragment = (InterestSelectFragment) getSupportFragmentManager().findFragmentById(R.id.interestselect);
		if (headTitle != null) {
			headTitle.setText("选择兴趣爱好");
		}
	}

	@Override
	public void initListener() {
	}

	@Override
	public void loadData() {
	}

	@OnClick({ R.id.btn_ok })
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_ok:
				Intent i = new Intent();
				// The caller receives the selection as a JSON string and has to parse it back
				// itself.
				i.putExtra("data", JsonUtil.toJson(interestFragment.getSelectedHobbies()));
				setResult(1302, i);
				closeActivity();
				break;
		}
	}
}
