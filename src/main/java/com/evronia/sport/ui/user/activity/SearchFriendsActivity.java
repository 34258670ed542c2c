/*
 * Search screen whose header text field serves as the search box for an embedded friends fragment.
 * Searches start from the keyboard action or the right header button; both hand the trimmed text
 * to the fragment and hide the keyboard. Clearing the field, or a login event, calls the
 * fragment's showNetworkError. The login event also stores the member and connects RongIM with
 * that member's token.
 */
package com.evronia.sport.ui.user.activity;

import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.OnClick;

import com.evronia.lib.util.ObjectUtils;
import com.evronia.sport.AppContext;
import com.evronia.sport.R;
import com.evronia.sport.model.MemberInfo;
import com.evronia.sport.ui.base.BaseActivity;
import com.evronia.sport.ui.user.fragment.SearchFriendsFragment;

import org.simple.eventbus.Subscriber;

public class SearchFriendsActivity extends BaseActivity {
	private EditText searchEdit;
	private SearchFriendsFragment searchFragment;

	@Override
	public int getLayoutId() {
		return R.layout.user_search_friends;
	}

	@Override
	public void initViews() {
		searchEdit = (EditText) findViewById(R.id.menu_head);
		searchEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		searchEdit.setInputType(InputType.TYPE_CLASS_TEXT);
		searchEdit.setSingleLine(true);
		// The fragment comes from the layout and is used right away, so the layout must contain it
		// before initViews runs.
		searchFragment = (SearchFriendsFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_searchfriends);
		searchFragment.refreshData();
		searchEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
			}

			@Override
			public void afterTextChanged(Editable arg0) {
				// Emptying the field, e.g. deleting the last letter, makes the fragment call
				// showNetworkError.
				if (TextUtils.isEmpty(searchEdit.getText())) {
					searchFragment.showNetworkError();
				}
			}
		});
		searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int action, KeyEvent event) {
				// Search, send and the plain enter key are accepted. Text of only spaces passes
				// the first check but fails the trimmed one, so nothing is searched.
				if ((action == EditorInfo.IME_ACTION_SEARCH || action == EditorInfo.IME_NULL || action == EditorInfo.IME_ACTION_SEND) && !TextUtils.isEmpty(searchEdit.getText())) {
					String inputStr = searchEdit.getText().toString().trim();
					if (!ObjectUtils.isEmpty(inputStr)) {
						searchFragment.search(inputStr);
						hideKeyboard(menuRight);
					}
				}
				// Returning false leaves the event to the default handling as well.
				return false;
			}
		});
	}

	@Override
	public void loadData() {

	}

	@Nullable
	@OnClick({ R.id.menu_right })
	protected void onClick(View v) {
		switch (v.getId()) {
		case R.id.menu_right:
			// Only the raw text is checked, so "  " leads to search("").
			if (!TextUtils.isEmpty(searchEdit.getText())) {
				String str = searchEdit.getText().toString().trim();
				searchFragment.search(str);
				hideKeyboard(menuRight);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Handles events posted with the "login" tag.
	 */
	@Subscriber(tag = "login")
	public void login(MemberInfo obj) {
		AppContext.getInstance().setMember(obj);
		// The token is read back from the member just stored.
		AppContext.getInstance().connectRongIM(AppContext.getInstance().getMember().getRytoken());
		searchFragment.showNetworkError();
	}
}
