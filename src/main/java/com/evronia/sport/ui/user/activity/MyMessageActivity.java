/*
 * Shows a message screen that so far has only a header. The header title is set, the right-hand
 * header text is hidden, and the back button closes the activity. loadData fetches nothing.
 */
package com.evronia.sport.ui.user.activity;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.evronia.sport.AppContext;
import com.evronia.sport.R;
import com.evronia.sport.ui.base.BaseActivity;

public class MyMessageActivity extends BaseActivity {

    @Bind(R.id.rlyt_head)
    RelativeLayout mHead;
    @Bind(R.id.tv_head)
    TextView mTvHead;
    @Bind(R.id.btn_back)
    Button btn_back;
    @Bind(R.id.tv_right)
    TextView mHeadRight;

    @Override
    public int getLayoutId() {
        // Sets the inherited statusBarApplied flag as a side effect of supplying the layout id.
        statusBarApplied = true;
        return R.layout.layout_activity_my_message;
    }

    @Override
    public void initViews() {
        // mHead must already be bound here, since it is passed to applyStatusBarPadding.
        AppContext.applyStatusBarPadding(this, mHead);
        mTvHead.setText("我的消息");
        mHeadRight.setVisibility(View.GONE);
    }

    @Override
    public void loadData() {
    }


    @OnClick(R.id.btn_back)
    public void onClick(View view) {
        // Only the back button has a case; clicks from any other id do nothing.
        switch (view.getId()) {
            case R.id.btn_back:
                dismissAndFinish();
                break;
        }
    }
}
