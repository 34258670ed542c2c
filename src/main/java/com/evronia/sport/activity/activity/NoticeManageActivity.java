/*
 * Publishes a notice for one activity, whose id comes from the "data" intent extra. The submit
 * button calls submitNotice, and editor actions on the content field go to
 * SubmitEditorActionListener. submitNotice checks the title first and then the content. It then
 * sends both trimmed texts with the user id and activity id to publishNotice, and
 * NoticePublishCallback handles the reply.
 */
package com.evronia.sport.activity.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.evronia.sport.AppContext;
import com.evronia.sport.R;
import com.evronia.sport.activity.base.BaseActivity;
import com.evronia.sport.rest.api.RestClient;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 活动通知管理
 */
public class NoticeManageActivity extends BaseActivity {

    @ViewInject(R.id.et_title)
    private EditText titleEdit;
    
    @ViewInject(R.id.et_content)
    private EditText contentEdit;
    
    private String activityId;

    @Override
    public int getLayoutId() {
        return R.layout.layout_activity_notice_manage;
    }

    @Override
    public void initView() {
        if (getIntent() == null || !getIntent().hasExtra("data")) {
            Toast.makeText(context, "活动参数为空", Toast.LENGTH_SHORT).show();
            closeActivity();
        } else {
            activityId = getIntent().getStringExtra("data");
            if (headTitle != null) {
                headTitle.setText(context.getResources().getString(R.string.activity_notice_manager));
            }
        }
    }

    @Override
    public void initListener() { 
        contentEdit.setOnEditorActionListener(new SubmitEditorActionListener(this));
    }

    @Override
    public void loadData() {
        
    }
    
    @OnClick({ R.id.btn_submit })
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_submit:
            submitNotice();
            break;
        default:
            break;
        }
    }
    
    final void submitNotice() {
        // Emptiness is checked on the raw text, so whitespace-only input passes; for example "  "
        // passes this check and is sent as "" after trimming.
        if (TextUtils.isEmpty(titleEdit.getText())) {
            Toast.makeText(context, "通知标题不能为空", Toast.LENGTH_SHORT).show();
        }
        else if(TextUtils.isEmpty(contentEdit.getText())) {
            Toast.makeText(context, "通知内容不能为空", Toast.LENGTH_SHORT).show();
        }
        else {
            String title = titleEdit.getText().toString().trim();
            String content = contentEdit.getText().toString().trim();
            // getMember is dereferenced without a check, so submitting requires a logged-in
            // member.
            String userId = AppContext.getInstance().getMember().getUserid();
            // The loading dialog is shown before the asynchronous request, and the request's
            // outcome is handled by the callback.
            loadingDialog.showLoading("通知发布中");
            RestClient.getInstance().publishNotice(userId, activityId, title, content, new NoticePublishCallback(this));
        }
    }
}
