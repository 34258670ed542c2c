/*
 * Shows the activity order information layout; it only supplies the layout id, and its view,
 * listener and data hooks are empty.
 */
package com.evronia.sport.activity.activity;

import com.evronia.sport.R;
import com.evronia.sport.activity.base.BaseActivity;

/**
 * 我的活动订单
 */
public class MyJoinOrderInfoActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.layout_activity_order_info;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void loadData() {

    }  
}
