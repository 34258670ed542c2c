/*
 * Form screen for adding, editing or deleting one team member entry of an event signup, returning
 * the outcome to its caller. initViews reads group info, an optional existing entry and a title
 * from the launching intent and hands them to the embedded join-info fragment, which owns the
 * fields, their filling and their validation. Whether an entry was passed decides the mode: the
 * right menu button then either offers deletion or opens a contacts list whose pick is copied into
 * the form. Submitting validates through the fragment, turns the valid data into
 * EventGroupSignupDetails with Gson and finishes with RESULT_OK, a type code and the entry; an
 * invalid form scrolls to the failing field instead.
 */
package com.evronia.sport.ui.event;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.evronia.lib.util.ObjectUtils;
import com.evronia.lib.view.ObservableScrollView;
import com.evronia.lib.view.iosdialog.IosDialogBuilder;
import com.evronia.sport.R;
import com.evronia.sport.model.DataValidResult;
import com.evronia.sport.ui.base.BaseActivity;
import com.evronia.sport.ui.event.fragment.EventMemberJoinInfoFragment;
import com.evronia.sport.ui.event.model.EventGroupDetailInfo;
import com.evronia.sport.ui.event.model.EventGroupSignupDetails;
import com.evronia.sport.ui.user.activity.CommonContactsListActivity;
import com.evronia.sport.ui.user.bean.MemberPersonnelInfo;
import com.google.gson.Gson;

public class EditTeamMemberActivity extends BaseActivity {

    /**
     * Declared in the layout and looked up in initViews; every fill and validate call goes through
     * it.
     */
    private EventMemberJoinInfoFragment joinInfoFragment;
    /**
     * Non-null only when the intent carried a "data" extra, which is edit mode; it decides the
     * menu label, the result type and whether the id is kept.
     */
    private EventGroupSignupDetails signupDetails;

    @Bind(R.id.scrollview)
    ObservableScrollView scrollview;
    private EventGroupDetailInfo groupInfo;
     /**
      * onResume scrolls back to this offset only when it exceeds 100 pixels.
      */
     private int scrollOffset;

    @Override
    public int getLayoutId() {
        return R.layout.event_team_edit_member;
    }

    @Override
    @SuppressLint({"NewApi", "ResourceAsColor"})
    public void initViews() {
        setHeadTitle("赛事报名");
        setStatusBarColor(R.color.head_yellow);
        // Removing the background leaves the menu button showing only the text label set below.
        menuRight.setBackground(null);
        menuRight.setVisibility(View.VISIBLE);
 
        Intent intent = getIntent();

        groupInfo = (EventGroupDetailInfo) intent.getSerializableExtra("groupinfo");
         if (intent.hasExtra("data")) {
            signupDetails = (EventGroupSignupDetails) intent.getSerializableExtra("data");
        } 
        String title = intent.getStringExtra("title");

        joinInfoFragment = (EventMemberJoinInfoFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_joininfo);
        joinInfoFragment.setEventInfo(title, groupInfo);
        // The label set here doubles as the mode flag: onClick compares the text against 删除 to
        // choose deletion over contact selection.
        if (signupDetails != null) {
            joinInfoFragment.fillFields(signupDetails);
            menuRight.setText("删除");
         } else {
            menuRight.setText("常用");
        }

        // Letting the scroll view take focus before its children keeps the form's EditText fields
        // from receiving initial focus.
        scrollview.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        scrollview.setFocusable(true);
        scrollview.setFocusableInTouchMode(true);
        scrollview.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent ev) {
                 // Returning false never consumes the touch, so normal scrolling still happens.
                 return false;
            }
        });
    }

    private void initFocusState() {
    }

    @Override
    public void loadData() {

    }


    @Override
    protected void onResume() {
        super.onResume();
         if (scrollOffset>100) {
            scrollview.smoothScrollTo(0, scrollOffset);
        }

    }

    @OnClick({R.id.menu_right, R.id.btn_submit})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.menu_right:
                if (menuRight.getText().toString().equalsIgnoreCase("删除")) {
                    showDeleteConfirmDialog();
                } else {
                    // Request code 1308 is the one onActivityResult handles.
                    startActivityForResult(new Intent(this, CommonContactsListActivity.class), 1308);
                }
                break;
            case R.id.btn_submit:
                submitForm();
                joinInfoFragment.validate();
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1308:
                // Only the presence of the "data" extra is checked, not resultCode; the picker is
                // reachable only in add mode, so signupDetails stays null and a later submit still
                // reports an add.
                if (data != null && data.hasExtra("data")) {
                    MemberPersonnelInfo memberPersonnelInfo = (MemberPersonnelInfo) data.getSerializableExtra("data");
                    EventGroupSignupDetails memberInfo = new EventGroupSignupDetails();
                    memberInfo.fromMemberPersonnelInfo(memberPersonnelInfo);
                    joinInfoFragment.fillFields(memberInfo);
                }

                break;

        }
    }

    private void showDeleteConfirmDialog() {
        new IosDialogBuilder(context).builder().setTitle("提示").setMessage("确认删除该成员吗？").setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent resultIntent = new Intent();
                //  1=添加，2=编辑，3 刪除
                Bundle bundle = new Bundle();
                bundle.putInt("type", 3);

                // The delete option appears only when signupDetails is set, so the existing entry
                // normally travels with the delete result.
                if (signupDetails != null) {
                    bundle.putSerializable("data", signupDetails);
                }
                resultIntent.putExtras(bundle);
                setResult(RESULT_OK, resultIntent);
                dismissAndFinish();
            }

        }).setNegativeButton("返回", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }).show();
    }

    private void submitForm() {

        // The result carries either the form data or the view that failed validation.
        DataValidResult result = joinInfoFragment.validate();
        if (result.isValid()) {
            Gson gson = new Gson();
            EventGroupSignupDetails info = gson.fromJson(result.getData(), EventGroupSignupDetails.class);
            Intent resultIntent = new Intent();
            //  1=添加，2=编辑，3 刪除
            Bundle bundle = new Bundle();
            // Editing keeps the existing id; a new member gets one from ObjectUtils.generateId().
            if (signupDetails != null) {
                bundle.putInt("type", 2);
                info.setId(signupDetails.getId());
            } else {
                info.setId(ObjectUtils.generateId());
                bundle.putInt("type", 1);
            }
            bundle.putSerializable("data", info);
            resultIntent.putExtras(bundle);
            setResult(RESULT_OK, resultIntent);
            dismissAndFinish();
        } else {
            View errorView = result.getView();
            // The failing view's grandparent is cast to LinearLayout; any other nesting in the
            // fragment layout throws ClassCastException here.
            LinearLayout testLinear = (LinearLayout) errorView.getParent().getParent();
            scrollview.scrollTo(0, testLinear.getTop());
            if (errorView instanceof EditText)
                ((EditText) errorView).findFocus();


        }
    }
}
