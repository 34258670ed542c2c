/*
 * Collects a search filter and returns it to the calling screen. The keyword comes from the edit
 * box and the hobby codes from the InterestSelectFragment selection. The search button, the OK
 * button and the keyboard action through KeywordEditorActionListener all lead to submitFilter. It
 * returns result code 1302 with "name" and "hobbys" extras and then closes.
 */
package com.evronia.sport.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.evronia.sport.R;
import com.evronia.sport.activity.base.BaseActivity;
import com.evronia.sport.activity.fragment.InterestSelectFragment;
import com.evronia.sport.model.HobbyInfo;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.Map;

public class SportTypeFilterActivity extends BaseActivity {

	@ViewInject(R.id.filter_edit)
	private EditText keywordEdit;
	@ViewInject(R.id.btn_search)
	private Button searchButton;
	private InterestSelectFragment interestFragment;

	@Override
	public int getLayoutId() {
		return R.layout.layout_soprt_type_filter;
	}

	@Override
	public void initView() {
		// submitFilter depends on this fragment, so the layout must contain it and initView must
		// run before any submit.
		interestFragment = (InterestSelectFragment) getSupportFragmentManager()
				.findFragmentById(R.id.interestselect);
	}

	@Override
	public void initListener() {
		keywordEdit.setOnEditorActionListener(new KeywordEditorActionListener(
				this));
	}

	@Override
	public void loadData() {

	}

	@OnClick({ R.id.btn_ok, R.id.btn_search })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_search:
		case R.id.btn_ok:
			submitFilter();
			break;
		default:
			break;
		}
	}

	final void submitFilter() {
		String keyword = "";
		if (!TextUtils.isEmpty(keywordEdit.getText())) {
			keyword = keywordEdit.getText().toString().trim();
		}
		String hobbys = "";
		// Joins the selected codes with commas in the map's iteration order; codes 3 and 7 give
		// "3,7", and an empty selection leaves "".
		for (Map.Entry<String, HobbyInfo> item : interestFragment
				.getSelectedHobbies().entrySet()) {
			HobbyInfo hobby = item.getValue();
			hobbys += hobby.getCode() + ",";
		}
		hobbys = hobbys.length() > 0 ? hobbys.substring(0, hobbys.length() - 1)
				: hobbys;

		Intent mIntent = new Intent();
		Bundle mBundle = new Bundle();
		mBundle.putString("name", keyword);
		mBundle.putString("hobbys", hobbys);
		mIntent.putExtras(mBundle);
		// Uses result code 1302 rather than RESULT_OK.
		this.setResult(1302, mIntent);
		closeActivity();
	}
}
