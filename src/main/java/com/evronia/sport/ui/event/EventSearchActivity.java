/*
 * Event search screen: text typed in the head EditText becomes the keyword of the embedded
 * EventSearhFragment. A menu_right click runs loadData to search, and clearing the box resets the
 * keyword.
 */
package com.evronia.sport.ui.event;

import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import butterknife.OnClick;

import com.evronia.sport.R;
import com.evronia.sport.ui.base.BaseActivity;
import com.evronia.sport.ui.event.fragment.EventSearhFragment;

public class EventSearchActivity extends BaseActivity {

	private EditText searchEditText;

	private EventSearhFragment searchFragment;

	@Override
	public int getLayoutId() {
		return R.layout.event_search;
	}

	@Override
	public void initViews() {
		searchEditText = (EditText) findViewById(R.id.menu_head);
		searchEditText.setHint("请输入赛事名称");

		searchFragment = (EventSearhFragment) getSupportFragmentManager()
				.findFragmentById(R.id.fragment_event);

		bindSearchWatcher();
	}

	private void bindSearchWatcher() {
		searchEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Only an emptied box acts: the keyword is reset to "" without a refresh, so the
				// list changes on the next loadData.
				if (TextUtils.isEmpty(searchEditText.getText())) {
					searchFragment.setKeyword("");
				}
			}
		});
	}

	@Nullable
	@OnClick({ R.id.menu_right })
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.menu_right:
			loadData();
			break;
		default:
			break;
		}
	}

	@Override
	public void loadData() {
		// Text of only spaces is not empty, but trimming turns it into "" as well. For example, "
		// run " searches for "run". The keyboard is hidden after either branch.
		if (!TextUtils.isEmpty(searchEditText.getText())) {
			String keyword = searchEditText.getText().toString()
					.trim();
			searchFragment.setKeyword(keyword);
			searchFragment.refreshData();
		} else {
			searchFragment.setKeyword("");
			searchFragment.refreshData();
		}
		hideKeyboard(menuRight);
	}
}
