/*
 * Shows the outcome screen after an event signup. The caller's integer "type" extra picks between
 * the pending-review wording and the plain success wording. The submit button closes the screen
 * with result code 9999.
 */
package com.evronia.sport.ui.event;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.evronia.sport.R;
import com.evronia.sport.ui.base.BaseActivity;

/**
 * 赛事报名待审核界面
 */
public class EventSigupReviewActivity extends BaseActivity {
    @Bind(R.id.iv_result)
    ImageView iv_result;

    @Bind(R.id.tv_result)
    TextView tv_result;

    /**
     * 提交类型
     */
    private int signupType;

    @Override
    public int getLayoutId() {
        return R.layout.event_sigup_review;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void initViews() {
        Intent data = getIntent();
        // Without the extra, signupType stays 0; with the extra, 6 is the fallback when it holds
        // no int. Any value other than 1 takes the success branch, which keeps the layout's own
        // image and text.
        if (data.hasExtra("type")) {
            signupType = data.getIntExtra("type", 6);
        }
        if (signupType == 1) {
            setHeadTitle("等待审核");
            iv_result.setImageResource(R.drawable.icon_event_sigup_review);
            tv_result.setText("报名成功等待审核");
        } else {
            setHeadTitle("报名成功");
        }
        setStatusBarColor(R.color.head_yellow);
    }

    @Override
    public void loadData() {

    }

    @OnClick(R.id.btn_submit)
    public void onClick() {
        setResult(9999);
        dismissAndFinish();
    }
}
