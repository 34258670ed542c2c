/*
 * Runs an individual event signup. A join-info fragment holds one person's form; the screen checks
 * the agreement box and the form, posts the signup, and opens the next screen based on the
 * returned status. Form data comes either from an earlier signup being edited or from a contact
 * picked in the contacts list, and both paths go through the fragment's fillFields. The group info
 * extra is read for the declaration link, the request body and the pay-screen extras. After any
 * handled status, the screen posts a signup-success event, returns result 9999 and closes.
 */
package com.evronia.sport.ui.event;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ScrollView;

import butterknife.Bind;
import butterknife.OnClick;

import com.evronia.lib.util.DeviceUtil;
import com.evronia.lib.util.LogUtil;
import com.evronia.sport.R;
import com.evronia.sport.constants.ApiUrls;
import com.evronia.sport.model.DataValidResult;
import com.evronia.sport.rest.api.ApiFactory;
import com.evronia.sport.rest.http.JsonHttpCallback;
import com.evronia.sport.ui.base.BaseActivity;
import com.evronia.sport.ui.base.WebViewActivity;
import com.evronia.sport.ui.event.fragment.EventMemberJoinInfoFragment;
import com.evronia.sport.ui.event.model.EventGroupDetailInfo;
import com.evronia.sport.ui.event.model.EventGroupSignupDetails;
import com.evronia.sport.ui.event.model.EventGroupSignupResult;
import com.evronia.sport.ui.event.model.EventSignupDetailInfo;
import com.evronia.sport.ui.user.activity.CommonContactsListActivity;
import com.evronia.sport.ui.user.bean.MemberPersonnelInfo;
import com.evronia.sport.util.ToastUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.simple.eventbus.EventBus;

/**
 *
 * 赛事个人报名.
 *
 */
public class PersonalJoinActivity extends BaseActivity{
    @Bind(R.id.scrollview)
    ScrollView scrollview;

    @Bind(R.id.cbx_agree)
    CheckBox cbx_agree;

    /**
     * Owns the form fields: validate produces the request's detail entry, and getViewMap exposes
     * the field views by key.
     */
    private EventMemberJoinInfoFragment joinInfoFragment;

    /**赛事分组信息,必传参数*/
    private EventGroupDetailInfo groupInfo;

    /**再次编辑时需要传递过来的报名数据*/
    private EventSignupDetailInfo signupDetailInfo;

    @Override
    public int getLayoutId() {
        return R.layout.event_personal_join;
    }

    @SuppressLint({"NewApi", "ResourceAsColor"}) @Override
    public void initViews() {
        setHeadTitle("赛事报名");
        setStatusBarColor(R.color.head_yellow);
        menuRight.setBackground(null);
        menuRight.setText("常用");
        menuRight.setVisibility(View.VISIBLE);

        Intent data= getIntent();
        // Callers must pass groupinfo, because setEventInfo, the declaration link, submit and the
        // pay screen all read it.
        groupInfo=(EventGroupDetailInfo)data.getSerializableExtra("groupinfo");
        joinInfoFragment=(EventMemberJoinInfoFragment)getSupportFragmentManager().findFragmentById(R.id.fragment_joininfo);
        String title=data.getStringExtra("title");
        joinInfoFragment.setEventInfo(title,groupInfo);
        // When editing, only the first entry of the earlier signup's detail list is filled in,
        // matching the single person this screen submits.
        if(data.hasExtra("data")) {
            signupDetailInfo= (EventSignupDetailInfo)data.getSerializableExtra("data");
            EventGroupSignupDetails detail = signupDetailInfo.getSignupinfo().getDetailslist().get(0);
            joinInfoFragment.fillFields(detail);
        }
    }

    @Override
    public void loadData() {

    }

    @OnClick({R.id.tv_event_declare,R.id.btn_submit,R.id.menu_right})
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_event_declare:{
                Bundle bundle=new Bundle();
                bundle.putString("title", "参赛声明");
                // The declaration page url is the base declaration url followed by the group's
                // event id.
                bundle.putString("url",ApiUrls.WebUrls.eventDeclareUrl+groupInfo.getEventid());
                DeviceUtil.startActivityWithBundle(context, WebViewActivity.class, bundle);
                slideInRight();
                break;
            }
            case R.id.btn_submit:{
                submit();
                break;
            }
            case R.id.menu_right:{
                // Opens the contacts list under request code 1308; the chosen contact comes back
                // in onActivityResult.
                startActivityForResult(new Intent(this,CommonContactsListActivity.class),1308);
                break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        switch(requestCode) {
            case 1308:{
                // A result without a data extra leaves the form unchanged. Otherwise the contact
                // is converted into a detail entry, which overwrites the form fields.
                if (data != null && data.hasExtra("data")) {
                    MemberPersonnelInfo managerData = (MemberPersonnelInfo) data.getSerializableExtra("data");
                    EventGroupSignupDetails details=new EventGroupSignupDetails();
                    details.fromMemberPersonnelInfo(managerData);
                    joinInfoFragment.fillFields(details);
                }
                break;
            }
        }
    }

    private void submit(){
        // The agreement box is checked first, and form validation only runs once it is ticked.
        if(!cbx_agree.isChecked()){
            ToastUtil.showShortToast(context, "你未选中参赛条款");
        }else{
            DataValidResult validResult = joinInfoFragment.validate();
            if(validResult.isValid()) {
                JsonObject postData = new JsonObject();
                // id is sent only when an earlier signup was passed in; a new signup omits it.
                if(signupDetailInfo!=null) postData.addProperty("id", signupDetailInfo.getSignupinfo().getId());
                postData.addProperty("groupid", groupInfo.getId());
                // objecttype is sent as a string, made by appending an empty string to the group
                // type.
                postData.addProperty("objecttype", groupInfo.getGrouptype() + "");
                // detaillist always holds exactly one entry: the validated data for this one
                // person.
                JsonArray detaillist = new JsonArray();
                detaillist.add(validResult.getData());
                postData.add("detaillist", detaillist);
                LogUtil.errorWithTag("xxxxxxxxxxxxxxxxxxxxxxxxx",postData.toString());
                getLoadingDialog().showLoading("提交中");
                // The loading dialog is hidden only after a successful parse. Failures and server
                // errors show a message instead, and every callback does nothing while locked is
                // set.
                ApiFactory.createEventService().submitSignup(postData.toString(), new JsonHttpCallback<EventGroupSignupResult>() {
                    @Override
                    public void onDataParsed(EventGroupSignupResult data) {
                        onSignupResult((EventGroupSignupResult) data);
                    }

                    @Override
                    public void onFailure(String error) {
                        if (!locked) showMessage("网络异常", 2);
                    }

                    @Override
                    public void onError(String code, String description) {
                        if (!locked) showMessage(description, 2);
                    }

                    public void onSignupResult(EventGroupSignupResult data) {
                        if (!locked) {
                            LogUtil.errorWithTag("bbbbbbbbbbbbbbbbbbbbbbbbbbb",data.toString());
                            getLoadingDialog().hide();
                            handleSignupResult(data);
                        }
                    }
                });
            }else{
                // When a check fails, the scroll view moves to the y position in the window of the
                // view that validate reported. That view also takes focus if it is an EditText.
                View errorView=validResult.getView();
                int coords[]=new int[2];
                errorView.getLocationInWindow(coords);
                int height=coords[1];//距离顶部的距离
                //屏幕聚焦到该点
                scrollview.smoothScrollTo(0, height);
                //获取焦点
                if(errorView instanceof EditText){
                    EditText focusView=(EditText)errorView;
                    focusView.requestFocus();
                }
            }
        }
    }

    /**
     * 处理报名返回结果.
     */
    private void handleSignupResult(EventGroupSignupResult result){
        // Statuses 1 and 6 open the review screen, passing the status as its type extra. Status 4
        // opens the pay info screen and status 8 opens the policy pay screen. Any other status
        // does nothing, so this screen stays open.
        switch (result.getSignup().getStatus()){
            case 1:
            case 6:{
                Intent intent=new Intent(context,EventSigupReviewActivity.class);
                intent.putExtra("type", result.getSignup().getStatus());
                startActivityForResult(intent, 9997);
                EventBus.getDefault().post(1, "event_sigup_success");
                setResult(9999);
                dismissAndFinish();
                break;
            }
            case 4: {
                Intent intent = new Intent(context, EventSigupPayInfoActivity.class);
                intent.putExtra("group_type", groupInfo.getGrouptype());
                intent.putExtra("group_name", groupInfo.getGroupname());
                intent.putExtra("need_insurance", groupInfo.getNeedinsurance());
                intent.putExtra("event_signupfee", result.getSignup().getSignupfee());
                intent.putExtra("event_all_signupfee", result.getOrder().getAllentryfee());
                // members is 1 for this single-person signup.
                intent.putExtra("members", 1);
                intent.putExtra("order_no", result.getOrder().getOrderno());
                intent.putExtra("sigup_id", result.getSignup().getId());
                // The policy is passed only when the group's needinsurance equals 1.
                if (groupInfo.getNeedinsurance() == 1) {
                    intent.putExtra("policy", result.getPolicy());
                }
                //取出联系人姓名
                EditText et_allName = (EditText)joinInfoFragment.getViewMap().get("allname");
                intent.putExtra("allname", et_allName.getText().toString().trim());
                // As in the other branches, starting the next screen is followed by posting
                // event_sigup_success on EventBus with value 1, setting result 9999 for the caller
                // and closing this screen.
                startActivityForResult(intent, 9997);
                EventBus.getDefault().post(1, "event_sigup_success");
                setResult(9999);
                dismissAndFinish();
                break;
            }
            case 8:{
                Intent intent=new Intent(context,EventSigupPayInfoPolicyActivity.class);
                intent.putExtra("policy", result.getPolicy());
                startActivityForResult(intent, 9997);
                EventBus.getDefault().post(1, "event_sigup_success");
                setResult(9999);
                dismissAndFinish();
                break;
            }
        }
    }
}
