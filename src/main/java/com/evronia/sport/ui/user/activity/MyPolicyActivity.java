/*
 * Sets a yellow status bar and the policy-list header title, then finds the MyPolicyListFragment
 * placed in the layout and refreshes it. loadData is empty.
 */
package com.evronia.sport.ui.user.activity;

import android.annotation.SuppressLint;

import com.evronia.sport.R;
import com.evronia.sport.ui.base.BaseActivity;
import com.evronia.sport.ui.user.fragment.MyPolicyListFragment;

public class MyPolicyActivity extends BaseActivity {


    private MyPolicyListFragment myPolicyListFragment;

    @Override
    public int getLayoutId() {
        return R.layout.layout_activity_my_policy;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void initViews() {
        setStatusBarColor(R.color.head_yellow);
        setHeadTitle("我的保障");
        // A fragment missing from this id yields null, so refreshData would throw; a different
        // fragment type fails the cast.
        myPolicyListFragment = (MyPolicyListFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_mypolicy);
        myPolicyListFragment.refreshData();
    }

    @Override
    public void loadData() {

    }
}
