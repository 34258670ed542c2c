/*
 * Sets a yellow status bar and the order-list header title, then finds the MyOrderFragment
 * declared in the layout and asks it to load its data. loadData does nothing.
 */
package com.evronia.sport.ui.user.activity;

import android.annotation.SuppressLint;

import com.evronia.sport.R;
import com.evronia.sport.ui.base.BaseActivity;
import com.evronia.sport.ui.user.fragment.MyOrderFragment;

public class MyOrderActivity extends BaseActivity {


    private MyOrderFragment myOrderFragment;

    @Override
    public int getLayoutId() {
        return R.layout.layout_activity_my_order;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void initViews() {
        setStatusBarColor(R.color.head_yellow);
        setHeadTitle("我的订单");
        // Relies on the layout declaring a MyOrderFragment under this id; if it is absent the
        // result is null and refreshData throws.
        myOrderFragment = (MyOrderFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_myorder);
        myOrderFragment.refreshData();
    }

    @Override
    public void loadData() {

    }
}
