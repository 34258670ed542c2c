package com.evronia.sport.activity.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.evronia.sport.AppContext;
import com.evronia.sport.R;
import com.evronia.sport.activity.base.BaseActivity;
import com.evronia.sport.activity.fragment.InterestSelectFragment;
import com.evronia.sport.model.HobbyInfo;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Picks the sports of an activity in the hobby list, opened for a result: "title", and "data",
 * the codes already chosen joined by ",". It returns the chosen hobbies (a List of HobbyInfo) as
 * "data"; at least one is needed.
 */
public class BestHobbyActivity extends BaseActivity {

	/**
	 * Holds the chosen hobbies by code, which is what this screen reads back.
	 */
	private InterestSelectFragment interestFragment;

	@Override
	public int getLayoutId() {
		return R.layout.layout_best_hobby;
	}

	/**
	 * Only codes found in the app's hobby list are preselected; unknown codes are dropped, and
	 * repeats collapse because the map is keyed by code. An empty or missing "data" starts with
	 * nothing chosen.
	 */
	@Override
	public void initView() {
		if (headTitle != null) {
			headTitle.setText(getIntent().getStringExtra("title"));
		}
		interestFragment = (InterestSelectFragment) getSupportFragmentManager().findFragmentById(R.id.interestselect);
		String codes = getIntent().getStringExtra("data");
		if (!TextUtils.isEmpty(codes)) {
			List<String> chosen = Arrays.asList(codes.split(","));
			for (HobbyInfo hobby : AppContext.getInstance().getHobbies()) {
				if (chosen.contains(hobby.getCode())) {
					interestFragment.getSelectedHobbies().put(hobby.getCode(), hobby);
				}
			}
		}
	}

	@Override
	public void initListener() {
	}

	@Override
	public void loadData() {
	}

	/**
	 * values() is copied into an ArrayList so it can travel as a Serializable extra; its order
	 * follows the fragment's map.
	 */
	@OnClick({R.id.btn_ok})
	public void onClick(View v) {
		if (interestFragment.getSelectedHobbies().isEmpty()) {
			Toast.makeText(context, "请选择项目", Toast.LENGTH_SHORT).show();
			return;
		}
		Intent data = new Intent();
		data.putExtra("data", new ArrayList<HobbyInfo>(interestFragment.getSelectedHobbies().values()));
		setResult(RESULT_OK, data);
		closeActivity();
	}
}
