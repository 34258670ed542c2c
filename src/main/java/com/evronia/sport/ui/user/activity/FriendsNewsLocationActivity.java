/*
 * Runs a place search for friend news: the header's ClearEditText takes a keyword, which reaches
 * the embedded location fragment either from the keyboard's search action or from the right header
 * button. Emptying the field resets the fragment's keyword to "" and reloads it.
 */
package com.evronia.sport.ui.user.activity;

import android.annotation.SuppressLint;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import butterknife.OnClick;

import com.evronia.lib.util.ObjectUtils;
import com.evronia.lib.view.ClearEditText;
import com.evronia.sport.R;
import com.evronia.sport.ui.base.BaseActivity;
import com.evronia.sport.ui.user.fragment.FriendsNewsLocationFragment;
import com.evronia.sport.util.ToastUtil;

/**
 * @API 位置搜索
 */
public class FriendsNewsLocationActivity extends BaseActivity {

    private FriendsNewsLocationFragment locationFragment;
    private ClearEditText searchEdit;

    @Override
    public int getLayoutId() {
        return R.layout.layout_activity_friends_news_location;
    }

    @SuppressLint({"NewApi", "ResourceAsColor"})
    @Override
    public void initViews() {
        setStatusBarColor(R.color.head_yellow);
        searchEdit = (ClearEditText) findViewById(R.id.menu_head);
        // The search action, single-line text input and hint make the keyboard offer a search key
        // that reports IME_ACTION_SEARCH to the editor listener below.
        searchEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchEdit.setInputType(InputType.TYPE_CLASS_TEXT);
        searchEdit.setSingleLine(true);
        searchEdit.setHint("输入搜索地点");
        locationFragment = (FriendsNewsLocationFragment) getSupportFragmentManager()
                .findFragmentById(R.id.fragment_friend_location);
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Acts only when the field becomes empty: the keyword is reset to "" and the
                // fragment reloads, while non-empty edits wait for an explicit search.
                if (editable.toString() == null || editable.toString().trim() == null
                        || editable.toString().length() == 0) {
                    locationFragment.setKeyword("");
                    locationFragment.loadData();
                }
            }
        });

        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // IME_NULL covers the Enter key of a hardware keyboard and IME_ACTION_SEND a
                // keyboard that reports send instead of search.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL
                        || actionId == EditorInfo.IME_ACTION_SEND) {
                    // The text is trimmed before the emptiness check, so whitespace-only input is
                    // skipped; the keyboard is hidden only after a real keyword is set.
                    if (!TextUtils.isEmpty(searchEdit.getText())
                            && !ObjectUtils.isEmpty(searchEdit.getText().toString().trim())) {
                        locationFragment.setKeyword(searchEdit.getText().toString().trim());
                        locationFragment.showNetworkError();
                        hideKeyboard(menuRight);
                    }
                }

                // Returning false leaves the event unconsumed, so the framework still applies its
                // default handling.
                return false;
            }
        });
    }

    @Override
    public void loadData() {
    }

    @OnClick({R.id.menu_right, R.id.menu_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.menu_right:
                // The right button feeds the keyword the same way as the keyboard search, and
                // shows a short toast asking for a keyword when the field is empty.
                if (searchEdit.getText().toString() != null && searchEdit.getText().toString().length() != 0) {
                    locationFragment.setKeyword(searchEdit.getText().toString().trim());
                    locationFragment.showNetworkError();
                } else {
                    ToastUtil.showShortToast(context, "请输入关键字！");
                }

                break;
            case R.id.menu_back:
                dismissAndFinish();
                break;
        }
    }
}
