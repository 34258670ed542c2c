/*
 * Declares a BaseActivity subclass that reports layout id 0 and leaves its view, listener and data
 * hooks empty.
 */
package com.evronia.sport;

import com.evronia.sport.activity.base.BaseActivity;

/*
 * 支付成功
 */
public class PayOKActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return 0;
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
