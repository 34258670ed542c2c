/*
 * Shows a team's registration summary for confirmation and then submits it. initView reads the
 * event, group, leader and member list from intent extras. It fills a three-row leader list and an
 * expandable list with one group per member, whose children are fixed personal fields followed by
 * the event's custom fields. loadData then shows the sign-up, insurance and total fees. Submitting
 * needs a network connection and sends every member id to the event service, while leaving the
 * page always goes through a confirmation dialog.
 */
package com.evronia.sport.activity.event;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.evronia.lib.util.DateUtil;
import com.evronia.lib.util.NetworkUtils;
import com.evronia.lib.view.iosdialog.IosAlertDialog;
import com.evronia.sport.AppContext;
import com.evronia.sport.R;
import com.evronia.sport.adapter.MembersExpandableAdapter;
import com.evronia.sport.adapter.SimpleItemAdapter;
import com.evronia.sport.activity.base.PayBaseActivity;
import com.evronia.sport.model.PersonalJoinInfo;
import com.evronia.sport.model.SimpleItem;
import com.evronia.sport.model.event.EventCustomDesc;
import com.evronia.sport.model.event.EventCustomValue;
import com.evronia.sport.model.event.EventGroup;
import com.evronia.sport.model.event.EventInfo;
import com.evronia.sport.model.event.LeaderInfo;
import com.evronia.sport.rest.api.RestClient;
import com.evronia.sport.util.ConfirmDialogUtil;
import com.evronia.sport.util.CustomDescFilter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

/**
 * 集体项目团队报名确认页面
 * 
 */
public class TeamMembersJoinSureActivity extends PayBaseActivity {
	
	@ViewInject(R.id.btn_back)
	private Button backButton13;
	
	@ViewInject(R.id.btn_submit)
	Button submitButton;
	
	@ViewInject(R.id.tv_name)
	private TextView nameText;
	
	@ViewInject(R.id.tv_sex)
	private TextView sexText;
	
	@ViewInject(R.id.tv_idcardno)
	private TextView idcardNoText;
	
	@ViewInject(R.id.tv_idcard)
	private TextView idcardText;
	
	@ViewInject(R.id.tv_nationality)
	private TextView nationalityText;
	
	
	
	@ViewInject(R.id.tv_birthday)
	private TextView birthdayText;
	
	@ViewInject(R.id.tv_phone)
	private TextView phoneText;
	
	@ViewInject(R.id.iv_idcard_photo)
	private ImageView idcardPhotoView;
	
	@ViewInject(R.id.iv_healthy_photo)
	private ImageView healthyPhotoView;
	
	@ViewInject(R.id.llyt_join_info)
	private LinearLayout joinInfoLayout; 
	
	@ViewInject(R.id.lv_leaderinfo)
	private ListView leaderListView; 

	@ViewInject(R.id.lv_membersinfo)
	private ExpandableListView membersListView; 
	
	@ViewInject(R.id.tv_sign_up_fee)
	private TextView signUpFeeText; 
	
	@ViewInject(R.id.tv_insurancefee)
	private TextView insuranceFeeText;
	
	@ViewInject(R.id.tv_total_fee)
	private TextView totalFeeText; 
	
	/**
	 * Both are read from the "groupinfo" and "eventinfo" extras in initView; eventGroup stays null
	 * when initView finishes early, and loadData relies on that to skip the fee display.
	 */
	EventGroup eventGroup = null;
	EventInfo eventInfo = null;
	
	// 团队领队信息
	private LeaderInfo leaderInfo;
	
	// 个人报名参赛信息
	List<PersonalJoinInfo> personalMembers;
	
	
	@Override
	public int getLayoutId() {
		return R.layout.layout_team_members_join_sure;
	}
	
	/**
	 * The back button and the system back key both reach the same confirmation dialog. Submit
	 * toasts and sends nothing when offline.
	 */
	@OnClick({R.id.btn_back,R.id.btn_submit})
	public void onClick(View v){
		switch(v.getId()){
		case R.id.btn_back:
			onBackPressed();
			break;
		case R.id.btn_submit:
			if(!NetworkUtils.isConnected(getActivity())){
				Toast.makeText(context, "网络未连接", Toast.LENGTH_SHORT).show();
				return;
			}
			submitJoin();
			break;
		}
	}
	
	/**
	 * Collects the ids the service needs and serialises the member list into a JSON string before
	 * starting the request. getLoginUser() is dereferenced directly, so a logged-in user is a
	 * precondition.
	 */
	private void submitJoin(){
		String userid = AppContext.getInstance().getLoginUser().getUserid();
		String eventid = eventInfo.getId();
		String eventgrouppid = eventGroup.getId();
		// The leader id sent to the service is the team id held by leaderInfo.
		String leaderid = leaderInfo.getTeamid();
		
		// Each member becomes {"teammemberid": id, "status": "1"}; two members give a two-element
		// array, and an empty list gives "[]".
		JsonArray array = new JsonArray();
		
		for(int i=0;i<personalMembers.size();i++){
			PersonalJoinInfo info = personalMembers.get(i);
			
			JsonObject object = new JsonObject();
			
			object.addProperty("teammemberid", info.getId());
			object.addProperty("status", "1");
			array.add(object);
		}
		String memberinfo = array.toString();
		
		// The loading dialog is shown before the request so the user sees progress while
		// SubmitCallback waits for the reply.
		this.loadingDialog.show("提交中");
		RestClient.getEventService().submitTeamJoin(userid, eventid, eventgrouppid, leaderid, memberinfo, new SubmitCallback(this));
	}
	
	@Override
	public void onBackPressed(){
		new IosAlertDialog(context).builder().setTitle("提示")
		.setMessage("确认退出该页面吗？")
		.setPositiveButton("确定", new ConfirmExitListener(this))
		.setNegativeButton("返回", new CancelExitListener(this))
		.show();
	}
	
	@Override
	public void initView() {
		super.initView();
		
		// finish() does not return from this method, so with no "groupinfo" extra it returns here
		// and loadData shows nothing.
		if(!getIntent().hasExtra("groupinfo")){
			Toast.makeText(context, "报名信息为空......", Toast.LENGTH_LONG).show();
			this.finish();
			return;
		}
		
		// The casts assume the extras hold these types. personalMembers must not be null, because
		// the loop below and loadData both call size() on it.
		eventInfo = (EventInfo)getIntent().getSerializableExtra("eventinfo");
		eventGroup = (EventGroup)getIntent().getSerializableExtra("groupinfo");
		leaderInfo = (LeaderInfo)getIntent().getSerializableExtra("leaderinfo");
		personalMembers = (ArrayList<PersonalJoinInfo>)getIntent().getSerializableExtra("members");
		
		
		//领队信息
		List<SimpleItem> infos = new ArrayList<SimpleItem>();
		// The leader section is always exactly three rows: team name, leader name and leader
		// phone.
		infos.add(new SimpleItem("队伍名称", leaderInfo.getTeamname()));
		infos.add(new SimpleItem("领队姓名", leaderInfo.getAllname()));
		infos.add(new SimpleItem("领队手机", leaderInfo.getPhone()));
		
		SimpleItemAdapter adapter = new SimpleItemAdapter(context,infos);
		leaderListView.setAdapter(adapter);
		
		
		
		//参赛人员
		List<List<SimpleItem>> childInfos = new ArrayList<List<SimpleItem>>();
		
		
		// Entry i of childInfos belongs to member i, because the adapter pairs the two lists by
		// position.
		for(int i=0;i<personalMembers.size();i++){
			PersonalJoinInfo joininfo = personalMembers.get(i);
			List<SimpleItem> grouplist = new ArrayList<SimpleItem>();
			
			grouplist.add(new SimpleItem("姓名", joininfo.getAllname()));
			// A sex code of 1 shows as male, and any other value shows as female.
			grouplist.add(new SimpleItem("性别", joininfo.getSex() == 1?"男":"女"));
			int age = DateUtil.getAge(joininfo.getBirthday());
			grouplist.add(new SimpleItem("年龄", String.valueOf(age)));
			grouplist.add(new SimpleItem("身份证", joininfo.getCardnum()));
			grouplist.add(new SimpleItem("手机", joininfo.getPhone()));
			
			// Custom fields are appended only when the event defines some. The left-filtered
			// fields are added first and the right-filtered ones after them, so the order of the
			// filter results is the display order.
			List<EventCustomDesc> customlist = eventInfo.getCustomlist();
			if(customlist != null && customlist.size() > 0) {
				List<EventCustomDesc> leftcustoms = CustomDescFilter.filterLeft(customlist);
				
				for(int m=0;m<leftcustoms.size();m++) {
					
					EventCustomDesc cdesc = leftcustoms.get(m);
					EventCustomValue cvalue = joininfo.getEventCustomValueByName(cdesc.getCname());
					
					// Type-2 fields become items marked as type 2, and their value is replaced by
					// the member's file id when the member has a value for that field. Other types
					// show the stored text, or an empty string when the member has no value.
					if(cdesc.getType() == 2) {
						SimpleItem item = new SimpleItem(cdesc.getCname(),joininfo.getPhone());
						
						item.setType(2);
						if(cvalue != null) {
							item.setValue(cvalue.getFileid());
						}
						grouplist.add(item);
					}else   {
						if(cvalue != null) {
							grouplist.add(new SimpleItem(cdesc.getCname(),cvalue.getValue()));
						} else {
							grouplist.add(new SimpleItem(cdesc.getCname(),""));
						}
					}
				}
				
				// The right-side fields use the same rules as the left-side loop above.
				List<EventCustomDesc> rightcustoms = CustomDescFilter.filterRight(customlist);
				
				for(int m=0;m<rightcustoms.size();m++) {
					EventCustomDesc cdesc = rightcustoms.get(m);
					EventCustomValue cvalue = joininfo.getEventCustomValueByName(cdesc.getCname());
					
					if(cdesc.getType() == 2) {
						SimpleItem item = new SimpleItem(cdesc.getCname(),joininfo.getPhone());
						item.setType(2);
						if(cvalue != null) {
							item.setValue(cvalue.getFileid());
						}
						grouplist.add(item);
					}else   {
						if(cvalue != null) {
							grouplist.add(new SimpleItem(cdesc.getCname(),cvalue.getValue()));
						} else {
							grouplist.add(new SimpleItem(cdesc.getCname(),""));
						}
					}
				}
			}
			
			childInfos.add(grouplist);
		}
		
		// The members are passed as the groups and childInfos as the children of each group.
		// setGroupIndicator(null) removes the default expand arrow.
		MembersExpandableAdapter membersAdapter = new MembersExpandableAdapter(context,this.personalMembers,childInfos);
		membersListView.setAdapter(membersAdapter);
		membersListView.setGroupIndicator(null);
	}
	
	
	@Override
	public void initListener() {
		super.initListener();
	}
	
	@Override
	public void loadData() {
		super.loadData();
		if (eventGroup == null) return;
		double signupprice = eventGroup.getPrice();
		double sbx = eventGroup.getInsuranceprice() * personalMembers.size();
		
		// Only chargetype 1 charges the sign-up price per member; otherwise the price is one flat
		// amount for the team. Insurance is always charged per member.
		if(eventGroup.getChargetype() == 1) {
			signupprice *= personalMembers.size();
		}
		
		signUpFeeText.setText(String.valueOf(signupprice) + "/元");
		insuranceFeeText.setText(String.valueOf(sbx) + "/元");
		
		double zongji = (signupprice+sbx);
		
		totalFeeText.setText(String.valueOf(zongji) + "/元");
	}
	
	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onPaySuccess() {
		ConfirmDialogUtil.create(context, new RetryListener(this)).show();
	}

}
