/*
 * Hosts the blacklist fragment declared in its layout and sets the page title; loading is left to
 * that fragment, so loadData does nothing.
 */
package com.evronia.sport.ui.user.activity;

import com.evronia.sport.R;
import com.evronia.sport.ui.base.BaseActivity;
import com.evronia.sport.ui.user.fragment.BlackListFragment;

/**
 * 黑名单
 */
public class BlackListActivity extends BaseActivity {

    private BlackListFragment blackListFragment;


    @Override
    public int getLayoutId() {
        return R.layout.user_blacklist;
    }

    @Override
    public void initViews() {
        setHeadTitle("黑名单");
        blackListFragment = (BlackListFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_black);
    }


    @Override
    public void loadData() {

    }
}
