/*
 * Collects the team and leader details for a team entry in one event group and saves them to the
 * server. initView reads the group and event from the intent, initListener attaches a click
 * listener to each editable row, and loadData asks the server to lock a quota place when a user is
 * logged in. Results that arrive in onActivityResult are routed by request code, and each accepted
 * value is written both to its view and to leaderInfo. submitTeam checks three displayed fields,
 * then builds a JSON object from leaderInfo and sends it through saveTeam.
 */
package com.evronia.sport.activity.event;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evronia.lib.util.NetworkUtils;
import com.evronia.lib.util.StringUtils;
import com.evronia.lib.view.iosdialog.IosAlertDialog;
import com.evronia.sport.AppContext;
import com.evronia.sport.R;
import com.evronia.sport.activity.base.BaseActivity;
import com.evronia.sport.model.CityInfo;
import com.evronia.sport.model.event.EventGroup;
import com.evronia.sport.model.event.EventInfo;
import com.evronia.sport.model.event.LeaderInfo;
import com.evronia.sport.rest.api.RestClient;
import com.evronia.sport.util.IdCardUtils;
import com.google.gson.JsonObject;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class TeamJoinActivity extends BaseActivity{
	
	@ViewInject(R.id.btn_back)
	private Button backButton;
	
	@ViewInject(R.id.tv_team_name)
	private TextView teamNameText;
	
	@ViewInject(R.id.tv_leader_name)
	private TextView leaderNameText;
	
	@ViewInject(R.id.tv_leader_idcard_type)
	TextView leaderIdCardTypeText;
	
	@ViewInject(R.id.tv_leader_cardno)
	TextView leaderCardNoText;
	
	@ViewInject(R.id.tv_leader_nationality)
	TextView leaderNationalityText;
	
	@ViewInject(R.id.tv_leader_phone)
	TextView leaderPhoneText;
	@ViewInject(R.id.tv_leader_city)
	private TextView leaderCityText;
	@ViewInject(R.id.tv_dress_color)
	private TextView dressColorText;
	//赛事信息
    EventInfo eventInfo=null;
    //组信息
    EventGroup eventGroup=null;
    //领队报名信息
    LeaderInfo leaderInfo=new LeaderInfo();
	@Override
	public int getLayoutId() {
		return R.layout.layout_team_join;
	}

	@Override
	public void initView() {
		// As in the other screens, finish() does not return, so it returns here; without a group
		// no quota is locked.
		if(!getIntent().hasExtra("groupinfo")){
            Toast.makeText(context, "赛事报名组对象为空......", Toast.LENGTH_LONG).show();
            finish();
            return;
        }
		// The title is only set when the base class provides a headTitle view.
		if(headTitle!=null){
			headTitle.setText(context.getResources().getString(R.string.team_info));
		}
        this.eventGroup=(EventGroup) getIntent().getSerializableExtra("groupinfo");
        this.eventInfo=(EventInfo)getIntent().getSerializableExtra("eventinfo");
        leaderIdCardTypeText.setTag(1);//默认身份证
	}

	@Override
	public void initListener() {
		((RelativeLayout) teamNameText.getParent()).setOnClickListener(new TeamNameClickListener(this));
		((RelativeLayout) leaderNameText.getParent()).setOnClickListener(new LeaderNameClickListener(this));
		// The card-type text itself takes the click, while the other rows attach their listeners
		// to a RelativeLayout parent, which must be the direct parent in the layout or the casts
		// fail.
		leaderIdCardTypeText.setOnClickListener(new LeaderIdCardTypeClickListener(this));
		((RelativeLayout) leaderCardNoText.getParent()).setOnClickListener(new LeaderCardNoClickListener(this));
		((RelativeLayout) leaderNationalityText.getParent()).setOnClickListener(new LeaderNationalityClickListener(this));
		((RelativeLayout)leaderPhoneText.getParent()).setOnClickListener(new LeaderPhoneClickListener(this));
		((RelativeLayout)leaderCityText.getParent()).setOnClickListener(new LeaderCityClickListener(this));
		((RelativeLayout)dressColorText.getParent()).setOnClickListener(new DressColorClickListener(this));
	}
	 @Override
	 public void loadData() {
	        // eventGroup is null when initView returned early, so no quota is locked in that case.
	        if (eventGroup == null) return;
	        //锁定名额
	        lockQuota();
	 }    
	 
	 @OnClick({R.id.btn_back, R.id.btn_next})
     public void onClick(View view){
         switch (view.getId()) {
         	case R.id.btn_back:
                 onBackPressed();
                 break;
             case R.id.btn_next:
             	if (!NetworkUtils.isNetworkConnected(getActivity())) {
         	        Toast.makeText(context, "网络未连接", Toast.LENGTH_SHORT).show();
         	      }else{
         	    	 submitTeam();
         	      }
                 break;
             default:
                 break;
         }
     }
    /**
     * Checks the displayed text rather than leaderInfo, in the order team name, leader name,
     * phone; only the first empty field gets a toast. Card number, city, dress colour and
     * nationality are not required at this step.
     */
    public boolean validateInput(){
    	boolean valid=false;
     	if(TextUtils.isEmpty(teamNameText.getText())){
     		Toast.makeText(context,"队伍名称不能为空", Toast.LENGTH_SHORT).show();	
     	}else if(TextUtils.isEmpty(leaderNameText.getText())){
     		Toast.makeText(context,"领队名称不能为空", Toast.LENGTH_SHORT).show();	
     	}else if(TextUtils.isEmpty(leaderPhoneText.getText())){
     		Toast.makeText(context,"手机号码不能为空", Toast.LENGTH_SHORT).show();	
     	}else{
     		valid=true;
     	}
     	return valid;
     }
    private void submitTeam(){
     	
     	 if (validateInput()) {
     		 String userId = AppContext.getInstance().getLoginUser().getUserid();
     		 String eventId = eventGroup.getEventid();
     		 String groupId = eventGroup.getId();
     		 //领队信息
     		 //队伍名称  名称  证件类型  证件号码  联系电话  衣服颜色  国籍 所在城市
     		 JsonObject obj=new JsonObject();
     		 // An existing team id is sent as id; when there is none, the object carries no id
     		 // property at all.
     		 if(!StringUtils.isEmpty(leaderInfo.getTeamid())){
     			 obj.addProperty("id",leaderInfo.getTeamid());
     		 }
     		 obj.addProperty("groupid", eventGroup.getId());
     		 obj.addProperty("teamname", leaderInfo.getTeamname());
     		 obj.addProperty("leadername", leaderInfo.getAllname());
     		 obj.addProperty("cardtype", leaderInfo.getCardtype());
     		 // Nationality is only added for card type 2; for other types the property is left
     		 // out.
     		 if(leaderInfo.getCardtype()==2){
     			 obj.addProperty("nationality", leaderInfo.getNationality());
     		 }
     		 obj.addProperty("cardno", leaderInfo.getCardnum());
     		 // citycode is filled from leaderInfo's city, and both city request codes below store
     		 // a display name there.
     		 obj.addProperty("citycode", leaderInfo.getCity());
     		 obj.addProperty("colour", leaderInfo.getDresscolor());
     		 obj.addProperty("phone", leaderInfo.getPhone());
     		 String teamJson=obj.toString();
     		loadingDialog.show("保存中");
     		 RestClient.getInstance().saveTeam(userId, eventId, groupId,teamJson, new SaveTeamCallback(this));
         }
    }
    
    
    @Override
    public void onBackPressed() {
        	IosAlertDialog dialog = new IosAlertDialog(context).builder().setTitle("提示")
        			.setMessage("确认退出该页面吗？")
        			.setPositiveButton("确定", new TeamExitListener(this))
        			.setNegativeButton("返回", new TeamCancelListener(this));
        	dialog.show();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        switch (requestCode) {
        
        // 1299 carries a CityInfo object, which is also kept as the view's tag, whereas 1310
        // carries plain text; both end in leaderInfo.setCity.
        case 1299:
			if (intent != null && intent.hasExtra("city")) {
				CityInfo city = (CityInfo) intent.getSerializableExtra("city");
				leaderCityText.setTag(city);
				leaderCityText.setText(city.getName());
				leaderInfo.setCity(city.getName());
		  	}
			break;
		case 1304:
			if (intent != null && intent.hasExtra("content")) {
				String content = intent.getStringExtra("content");
 			   	// An invalid ID number clears the view but leaves leaderInfo's previous card
 			   	// number in place, so submitTeam can still send that earlier number.
 			   	if(IdCardUtils.isValidIdCard(content)){
 			   		leaderCardNoText.setText(content);
 			   		leaderInfo.setCardnum(content);
 			   	}else{
 			   		leaderCardNoText.setText("");
 			   		Toast.makeText(context, "不合法身份证号码，请重新输入", Toast.LENGTH_SHORT).show();
 			   	}
			}
			break;
		// 1305 accepts the card number without any ID-card check.
		case 1305:
			if (intent != null && intent.hasExtra("content")) {
					String content = intent.getStringExtra("content");
	 			   	leaderCardNoText.setText(content);
	 			   	leaderInfo.setCardnum(content);
			  }
			break;
   	    case 1306:
			if (intent != null && intent.hasExtra("content")) {
				String content = intent.getStringExtra("content");
				// An empty nationality is ignored and the previous value is kept.
				if(!StringUtils.isEmpty(content)){
					leaderNationalityText.setText(content.toString());
	   				leaderInfo.setNationality(content.toString());
				}
			}
			break;
   	    case 1307:
			if (intent != null && intent.hasExtra("content")) {
				String content = intent.getStringExtra("content").trim();
				// A blank or non-mobile number only shows a toast; the previous phone number stays
				// in the view and in leaderInfo.
				if(StringUtils.isEmpty(content)||!StringUtils.isMobilePhone(content)){
					Toast.makeText(context, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
				}else{
					leaderPhoneText.setText(content.toString());
	   				leaderInfo.setPhone(content.toString());
				}
			}
			break;
		case 1309:
			if (intent != null && intent.hasExtra("content")) {
				String content = intent.getStringExtra("content").trim();
				// For team name, city, dress colour and leader name, a blank result after trimming
				// is ignored and the earlier value is kept.
				if(!StringUtils.isEmpty(content)){
	   				teamNameText.setText(content.toString());
	   				leaderInfo.setTeamname(content);
				}
			}
			break;
   	    case 1310:
			if (intent != null && intent.hasExtra("content")) {
				String content = intent.getStringExtra("content").trim();
				if(!StringUtils.isEmpty(content)){
					leaderCityText.setText(content.toString());
					leaderInfo.setCity(content);
				}
			}
			break;
		case 1311:
			if (intent != null && intent.hasExtra("content")) {
				String content = intent.getStringExtra("content").trim();
				if(!StringUtils.isEmpty(content)){
					dressColorText.setText(content.toString());
					leaderInfo.setDresscolor(content);
				}
			}
			break;
		case 1313:
			if (intent != null && intent.hasExtra("content")) {
				String content = intent.getStringExtra("content").trim();
				if(!StringUtils.isEmpty(content)){
					leaderNameText.setText(content.toString());
					leaderInfo.setAllname(content.toString());
				}
			}
			break;
		}
    }
    /**
     * 锁定名额
     */
    private void lockQuota() {
    	// Without an app instance or a logged-in user, no lock is requested and no loading dialog
    	// is shown.
    	if(AppContext.getInstance()!=null&&AppContext.getInstance().getLoginUser()!=null){
	        String userid = AppContext.getInstance().getLoginUser().getUserid();
	        String eventid =eventGroup.getEventid();
	        String groupid =eventGroup.getId();
	        loadingDialog.show("名额锁定中");
	        // TeamLockQuotaCallback, built on this activity, receives the lock result.
	        RestClient.getInstance().lockQuota(userid, eventid, groupid, new TeamLockQuotaCallback(this)); 
      }
   }
    
}
