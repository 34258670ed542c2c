/*
 * Runs the individual sign-up form for one event group. It reads the group and event from the
 * launching intent, passes them to the embedded member form fragment, and asks the server to lock
 * a quota place for the logged-in user. Submission depends on the group's review flag: groups with
 * ifreview 1 show a confirmation dialog once the fragment validates, and other groups go straight
 * to the fragment's submitForm. A contact returned from the common contacts list under request
 * 1308 is copied into the fragment only when the fragment accepts its sex and birthday. The back
 * button and the system back action both go through a confirmation dialog.
 */
package com.evronia.sport.activity.event;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evronia.lib.util.ActivityNavigator;
import com.evronia.lib.util.NetworkUtils;
import com.evronia.lib.view.iosdialog.IosAlertDialog;
import com.evronia.sport.AppContext;
import com.evronia.sport.R;
import com.evronia.sport.activity.base.PayBaseActivity;
import com.evronia.sport.activity.fragment.EventMemberJoinInfoFragment;
import com.evronia.sport.activity.my.CommonContactsListActivity;
import com.evronia.sport.model.CommonContactPersion;
import com.evronia.sport.model.PersonalJoinInfo;
import com.evronia.sport.model.event.EventGroup;
import com.evronia.sport.model.event.EventInfo;
import com.evronia.sport.rest.api.RestClient;
import com.evronia.sport.util.ConfirmDialogUtil;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 名额锁定
 * 个人信息填写
 */
public class PersonalJoinActivity extends PayBaseActivity{
    
    @ViewInject(R.id.btn_back)
    private Button backButton;
    
    @ViewInject(R.id.btn_submit)
    private Button submitButton;
    
    @ViewInject(R.id.tv_group_range)
	private TextView groupRangeText;
    
    @ViewInject(R.id.llyt_tips)
    private LinearLayout tipsLayout;
    
    /**
     * Form fragment declared in the layout under R.id.memberjoin; all validation, submission and
     * contact filling go through this reference, so it must be found in initView before any click
     * arrives.
     */
    private EventMemberJoinInfoFragment memberJoinFragment;
    
    //赛事信息
    EventInfo eventInfo=null;
    //组信息
    EventGroup eventGroup=null;
    //个人信息
    PersonalJoinInfo personalJoinInfo=new PersonalJoinInfo();
    @Override
    public int getLayoutId() {
        return R.layout.layout_event_personal_join;
    }

    @Override
    public void initView() {
        super.initView();
        // finish() only schedules the close, so the method returns right after it; with no
        // "groupinfo" extra, eventGroup would stay null and the eventGroup calls below would throw.
        if(!getIntent().hasExtra("groupinfo")){
            Toast.makeText(context, "赛事报名组对象为空......", Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        this.eventGroup=(EventGroup) getIntent().getSerializableExtra("groupinfo");
        // Unlike groupinfo, eventinfo is not checked for presence, yet submitJoinRequest reads its
        // id directly.
        this.eventInfo=(EventInfo)getIntent().getSerializableExtra("eventinfo");
        memberJoinFragment=(EventMemberJoinInfoFragment)getSupportFragmentManager().findFragmentById(R.id.memberjoin);
        memberJoinFragment.setEventData(eventGroup, eventInfo);
        // A review flag of 1 hides the tips block and relabels the submit button with the review
        // text; any other value shows the tips and keeps the layout's label.
        if(eventGroup.getIfreview()==1){
        	tipsLayout.setVisibility(View.GONE);
        	submitButton.setText("提交审核");
        }else{
        	tipsLayout.setVisibility(View.VISIBLE);
        }
        groupRangeText.setText("报名限制："+eventGroup.getRangeInfo());
    }
    
    @Override
    public void initListener() {
        super.initListener();
    }
    
    @Override
    public void loadData() {
        super.loadData();
        // eventGroup is still null when initView returned early, and lockQuota dereferences it, so
        // nothing is locked in that case.
        if(eventGroup==null){
            return;
        }
        //锁定名额
        lockQuota();
    }
    
    @OnClick({R.id.btn_back, R.id.btn_submit, R.id.common_contact})
    public void onClick(View view){
        switch (view.getId()) {
        	case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.btn_submit:
            	if (!NetworkUtils.isNetworkConnected(getActivity())) {
        	        Toast.makeText(context, "网络未连接", Toast.LENGTH_SHORT).show();
        	      } else {
        	    	 submitJoin();
        	      }
                break;
            case R.id.common_contact:
                Bundle bundle = new Bundle();
                bundle.putString("user_id", AppContext.getInstance().getLoginUser().getUserid());
                // 1308 is the request code that onActivityResult matches to read the picked
                // contact.
                ActivityNavigator.startActivityForResult(context, CommonContactsListActivity.class, 1308);
                animateBack();
                break;
            default:
                break;
        }
    }
    
    /**
     * 提交表单信息
     */
    private void submitJoin(){
    	if (!NetworkUtils.isNetworkConnected(getActivity())) {
	        Toast.makeText(context, "网络未连接", Toast.LENGTH_SHORT).show();
	    } else {    	
    		// The review flag chooses the path: 1 goes through the confirmation dialog, and any
    		// other value submits at once.
    		if(eventGroup.getIfreview()==1){
    			showReviewConfirmDialog();
	    	}else{
	    		submitDirect();
	    	}
	    }
    }
    /**
     * 确认提交审核 
     */
    private void showReviewConfirmDialog(){
    	// The dialog only appears when the fragment's validation passes, so invalid input never
    	// reaches the confirm step.
    	if(memberJoinFragment.validateForm()){
	    	IosAlertDialog dialog=new IosAlertDialog(context).builder().setTitle("确认提交吗？")
					.setMessage("组委会将对您提交的选手信息进行审核噢！")
					.setPositiveButton("确认提交", new ConfirmSubmitListener(this))
					.setNegativeButton("暂不提交", new DeferSubmitListener(this));
	    	dialog.show();
    	}
    }
    /**
     * 直接提交
     */
    final void submitDirect(){
    	if (!NetworkUtils.isNetworkConnected(getActivity())) {
	        Toast.makeText(context, "网络未连接", Toast.LENGTH_SHORT).show();
	    } else {
    		// The fragment performs the submission itself; its outcome comes back through
    		// JoinResultCallback, which is built on this activity.
    		memberJoinFragment.submitForm(new JoinResultCallback(this));
    	}
    }
    
    @Override
    protected void onPaySuccess() {
    	// Hook from the pay base class; it shows the join dialog with a callback bound to this
    	// activity.
    	ConfirmDialogUtil.createJoinDialog(context, new PayDialogCallback(this)).show();
    }
    /**
     * 提交报名申请
     */
    final void submitJoinRequest(){
    	this.loadingDialog.show("提交中");
    	String userid=AppContext.getInstance().getLoginUser().getUserid();
    	String eventid=eventInfo.getId();
    	String groupid=eventGroup.getId();
    	// Nothing in this class reassigns personalJoinInfo, so the member id comes from the object
    	// created at field initialization.
    	String memberid=personalJoinInfo.getId();
    	RestClient.getInstance().submitPersonalJoin(userid, eventid,groupid,memberid, new JoinRequestCallback(this));
    	
    }
    
    @Override
    public void onBackPressed() {
    	IosAlertDialog dialog = new IosAlertDialog(context).builder().setTitle("提示")
    			.setMessage("确认退出该页面吗？")
    			.setPositiveButton("确定", new ExitConfirmListener(this))
    			.setNegativeButton("返回", new ExitCancelListener(this));
    	dialog.show();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        switch (requestCode) {
            case 1308:
                if (intent != null && intent.hasExtra("data")) {
                    CommonContactPersion person = (CommonContactPersion) intent.getSerializableExtra("data");
                    // Both checks must pass; a contact that fails either is ignored and the form
                    // keeps its current values.
                    if(memberJoinFragment.checkSex(person.getSex())&&memberJoinFragment.checkBirthday(person.getBirthday())){
                    	memberJoinFragment.setPersonalInfo(new PersonalJoinInfo().parse(person));
                    }
                }
                break;
            default:
                break;
        }
    }
    
    /*
     * 锁定名额
     */
    private void lockQuota() {
        String userid = AppContext.getInstance().getLoginUser().getUserid();
        // The event id here is taken from the group, while submitJoinRequest takes it from
        // eventInfo.
        String eventid =eventGroup.getEventid();
        String groupid =eventGroup.getId();
        loadingDialog.show("名额锁定中");
        RestClient.getInstance().lockQuota(userid, eventid, groupid, new LockQuotaCallback(this)); 
    }
    
}
