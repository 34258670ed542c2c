/*
 * Shows a read-only confirmation of one person's entry before it is submitted, using the event,
 * group and personal details passed in the intent. initView builds one display row for each custom
 * field description, splitting them into a required section and an optional section, and stores
 * each row in customViewMap under its field name, with the description as the row's tag. loadData
 * then fills the fixed text views and the fee lines, and walks the entry's custom values, putting
 * each into the row that has the same name: as an image for type 2 and as text otherwise. The next
 * button sends the entry by user, event, group and member id, and the back action asks for
 * confirmation first.
 */
package com.evronia.sport.activity.event;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evronia.lib.util.BitmapUtils;
import com.evronia.lib.util.NetworkUtils;
import com.evronia.lib.util.StringUtils;
import com.evronia.lib.view.iosdialog.IosAlertDialog;
import com.evronia.sport.AppContext;
import com.evronia.sport.R;
import com.evronia.sport.activity.base.PayBaseActivity;
import com.evronia.sport.model.PersonalJoinInfo;
import com.evronia.sport.model.event.EventCustomDesc;
import com.evronia.sport.model.event.EventCustomValue;
import com.evronia.sport.model.event.EventGroup;
import com.evronia.sport.model.event.EventInfo;
import com.evronia.sport.rest.api.RestClient;
import com.evronia.sport.util.ConfirmDialogUtil;
import com.evronia.sport.util.CustomDescFilter;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.HashMap;
import java.util.List;

public class PersonalJoinSureActivity extends PayBaseActivity {
	
	@ViewInject(R.id.tv_sign_up_fee)
	private TextView signUpFeeText;
	
	@ViewInject(R.id.tv_insurancefee)
	private TextView insuranceFeeText;
	
	@ViewInject(R.id.tv_total_fee)
	private TextView totalFeeText;
	
	@ViewInject(R.id.btn_next)
	Button nextButton;
	
	@ViewInject(R.id.btn_back)
	private Button backButton;
	
	@ViewInject(R.id.tv_event_name)
	private TextView eventNameText;
	
	@ViewInject(R.id.tv_group_name)
	private TextView groupNameText;
	
	@ViewInject(R.id.tv_user_name)
	private TextView userNameText;
	
	@ViewInject(R.id.tv_user_cardno)
	TextView cardNoText;
	
	@ViewInject(R.id.tv_nationality)
	private TextView nationalityText;
	
	@ViewInject(R.id.tv_birthday)
	private TextView birthdayText;
	
	@ViewInject(R.id.tv_idcard_type)
	private TextView idCardTypeText;
	
	@ViewInject(R.id.tv_idcard)
	private TextView idCardText;
	
	@ViewInject(R.id.tv_sex)
	private TextView sexText;
	
	@ViewInject(R.id.tv_phone)
	private TextView phoneText;
	
	@ViewInject(R.id.iv_idcard_photo)
	private ImageView idCardPhotoView;
	
	@ViewInject(R.id.iv_healthy_photo)
	private ImageView healthPhotoView;
	
	@ViewInject(R.id.llyt_join_info)
	LinearLayout joinInfoLayout;
	
	@ViewInject(R.id.llyt_custom_requiredyes)
	private LinearLayout requiredCustomLayout;
	@ViewInject(R.id.llyt_custom_requiredno)
	private LinearLayout optionalCustomLayout;
	
	//个人报名信息
	private PersonalJoinInfo personalJoinInfo=new PersonalJoinInfo();
	//选中的组
	EventGroup eventGroup=null;
	//选中的赛事
	EventInfo eventInfo=null;
	/**
	 * Keys are field cnames and values are the row views; a later description with the same cname
	 * replaces the earlier entry, so only the last such row receives a value in loadData.
	 */
	private HashMap<String, View> customViewMap=new HashMap<String, View>();
	@Override
	public int getLayoutId() {
		return R.layout.layout_event_personal_join_sure;
	}

	@Override
	public void initView() {
		super.initView();
		//个人报名信息
		if(!getIntent().hasExtra("personaljoininfo")){
			Toast.makeText(context, "个人报名信息为空......", Toast.LENGTH_LONG).show();
			// finish() does not stop initView, so it returns here; loadData then shows nothing.
			finish();
			return;
		}
		this.eventGroup=(EventGroup)getIntent().getSerializableExtra("groupinfo");
		this.personalJoinInfo=(PersonalJoinInfo)getIntent().getSerializableExtra("personaljoininfo");
		this.eventInfo=(EventInfo)getIntent().getSerializableExtra("eventinfo");
		// eventinfo is not checked like personaljoininfo, so this line relies on that extra being
		// present.
		List<EventCustomDesc> allCustomDesc=this.eventInfo.getCustomlist();
		// With no custom list, both sections stay empty and customViewMap has no entries, so
		// loadData fills no custom rows.
		if(allCustomDesc!=null&&allCustomDesc.size()>0){
			List<EventCustomDesc> requiredlist= CustomDescFilter.filterRequired(allCustomDesc);
			for(int i=0;i<requiredlist.size();i++){
				EventCustomDesc m=requiredlist.get(i);
				View v;
				// Type 2 fields use the photo row with its blank-photo placeholder and link icon
				// hidden; other types use a text row whose drawables and hint are cleared and
				// whose text is grey.
				if(m.getType()==2){
					v = LayoutInflater.from(context).inflate(R.layout.list_item_select_photo, requiredCustomLayout, false);
					ImageView selectImageView=(ImageView)v.findViewById(R.id.iv_blank_photo);
					selectImageView.setVisibility(View.GONE);
					ImageView linkImageView=(ImageView)v.findViewById(R.id.iv_link);
					linkImageView.setVisibility(View.GONE);
				}else{
					v = LayoutInflater.from(context).inflate(R.layout.list_item_input_content, requiredCustomLayout, false);
					TextView cinput=(TextView)v.findViewById(R.id.tv_value);
					cinput.setTextColor(context.getResources().getColor(R.color.btn_gray));
					cinput.setCompoundDrawables(null, null, null, null);
					cinput.setHint("");
				}
				TextView tvname=(TextView)v.findViewById(R.id.tv_name);
				tvname.setText(m.getCname());
				tvname.setTextColor(context.getResources().getColor(R.color.btn_gray));
				requiredCustomLayout.addView(v);
				// The last row is followed by a full divider and earlier rows by an indented one;
				// with three required fields, rows 0 and 1 get divider_line_indent and row 2 gets
				// divider_line.
				if(i==requiredlist.size()-1){
					requiredCustomLayout.addView(LayoutInflater.from(context).inflate(R.layout.divider_line, requiredCustomLayout, false));
				}else{
					requiredCustomLayout.addView(LayoutInflater.from(context).inflate(R.layout.divider_line_indent, requiredCustomLayout, false));
				}
				// The tag keeps the description on the row so that loadData can tell photo rows
				// from text rows.
				v.setTag(m);
				customViewMap.put(m.getCname(), v);
			}
			// Optional fields go through the same row building as the required ones, but into the
			// second section.
			List<EventCustomDesc> optionnallist= CustomDescFilter.filterOptional(allCustomDesc);
			for(int i=0;i<optionnallist.size();i++){
				EventCustomDesc m=optionnallist.get(i);
				View v;
				if(m.getType()==2){
					v = LayoutInflater.from(context).inflate(R.layout.list_item_select_photo, optionalCustomLayout, false);
					ImageView selectImageView=(ImageView)v.findViewById(R.id.iv_blank_photo);
					selectImageView.setVisibility(View.GONE);
					ImageView linkImageView=(ImageView)v.findViewById(R.id.iv_link);
					linkImageView.setVisibility(View.GONE);
				}else{
					v = LayoutInflater.from(context).inflate(R.layout.list_item_input_content, optionalCustomLayout, false);
					TextView cinput=(TextView)v.findViewById(R.id.tv_value);
					cinput.setTextColor(context.getResources().getColor(R.color.btn_gray));
					cinput.setCompoundDrawables(null, null, null, null);
					cinput.setHint("");
				}
				TextView tvname=(TextView)v.findViewById(R.id.tv_name);
				tvname.setText(m.getCname());
				tvname.setTextColor(context.getResources().getColor(R.color.btn_gray));
				optionalCustomLayout.addView(v);
				if(i==optionnallist.size()-1){
					optionalCustomLayout.addView(LayoutInflater.from(context).inflate(R.layout.divider_line, requiredCustomLayout, false));
				}else{
					optionalCustomLayout.addView(LayoutInflater.from(context).inflate(R.layout.divider_line_indent, requiredCustomLayout, false));
				}
				v.setTag(m);
				customViewMap.put(m.getCname(), v);
			}
		}
		
	}

	@Override
	public void loadData() {
		super.loadData();
		// eventInfo is still null when initView returned early, and in that case nothing on the
		// screen is filled in.
		if (eventInfo == null) return;
		//赛事信息
		eventNameText.setText(eventInfo.getName());
		//组名
		groupNameText.setText(eventGroup.getGroupname());
		//个人信息		
		userNameText.setText(personalJoinInfo.getAllname());
		// The card number is shown both here and in idCardText further down.
		cardNoText.setText(personalJoinInfo.getCardnum());
		//生日
		birthdayText.setText(personalJoinInfo.getBirthday());
		//证件类型
		if(personalJoinInfo.getCardtype()==2){
			idCardTypeText.setText("护照");
			((LinearLayout) nationalityText.getParent().getParent()).setVisibility(View.VISIBLE);
		}
		// Sex codes 0 to 3 map to the four labels; any other value leaves the text as the layout
		// defines it.
		switch (personalJoinInfo.getSex()) {
			case 0:
				sexText.setText("保密");
				break;
			case 1:
				sexText.setText("男");
				break;
			case 2:
				sexText.setText("女");
				break;
			case 3:
				sexText.setText("不限");
				break;
		}
		//证件号码
		idCardText.setText(personalJoinInfo.getCardnum());
		//国籍
		nationalityText.setText(personalJoinInfo.getNationality());
		//手机号
		phoneText.setText(personalJoinInfo.getPhone());
		//费用
		signUpFeeText.setText(String.valueOf(eventGroup.getPrice()+"/元"));
		insuranceFeeText.setText(String.valueOf(eventGroup.getInsuranceprice()+"/元"));
		// The inner parentheses make price plus insurance evaluate before the suffix is appended,
		// so for numeric fields a price of 100 and insurance of 20 display as 120/元.
		totalFeeText.setText(String.valueOf((eventGroup.getPrice()+eventGroup.getInsuranceprice())+"/元"));
		//自定义字段
		for (EventCustomValue c : personalJoinInfo.getCustomlist()) {
			
			String name=c.getName();
			// Values whose name has no matching row are skipped, and so are empty ones.
			if(customViewMap.containsKey(name)){
				if(StringUtils.isEmpty(c)){
					continue;
				}
				View v=customViewMap.get(name);
				// The description stored in the tag decides the rendering: type 2 loads the bitmap
				// from the value's file path into iv_photo, and any other type shows the value as
				// text.
				if(((EventCustomDesc)v.getTag()).getType()==2){
					ImageView imgView=(ImageView)v.findViewById(R.id.iv_photo);
					imgView.setImageBitmap(BitmapUtils.loadBitmap(c.getFilepath()));
				}else{
					TextView cinput=(TextView)v.findViewById(R.id.tv_value);
					cinput.setText(c.getValue());
				}
			}
		}
	}

	@Override
	public void initListener() {
		super.initListener();
		((RelativeLayout) userNameText.getParent()).setOnClickListener(new ContactPickListener(this));
	}
	
	
	@OnClick({R.id.btn_back, R.id.btn_next})
    public void onClick(View view){
        switch (view.getId()) {
        	case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.btn_next:
            	// Without a network connection only a toast is shown and no request is made.
            	if (!NetworkUtils.isNetworkConnected(getActivity())) {
        	        Toast.makeText(context, "网络未连接", Toast.LENGTH_SHORT).show();
        	      }else{
        	    	 submitJoin();
        	      }
                break;
            default:
                break;
        }
    }
    /**
     * 保存报名信息
     */
    private void submitJoin(){
    	// The loading dialog is shown before the request is sent; SaveJoinCallback, built on this
    	// activity, receives the outcome.
    	this.loadingDialog.show("提交中");
    	String userid=AppContext.getInstance().getLoginUser().getUserid();
    	String eventid=eventInfo.getId();
    	String groupid=eventGroup.getId();
    	// The member id is taken from the object passed in the personaljoininfo extra.
    	String memberid=personalJoinInfo.getId();
    	RestClient.getInstance().submitPersonalJoin(userid, eventid,groupid,memberid, new SaveJoinCallback(this));
    }
    

    @Override
    public void onBackPressed() {
    	IosAlertDialog dialog = new IosAlertDialog(context).builder().setTitle("提示")
    			.setMessage("确认退出该页面吗？")
    			.setPositiveButton("确定", new SureExitListener(this))
    			.setNegativeButton("返回", new SureCancelListener(this));
    	dialog.show();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
		
    }
    
    @Override
    protected void onPaySuccess() {
    	// Hook from the pay base class; it shows the join-confirm dialog with a callback bound to
    	// this activity.
    	ConfirmDialogUtil.createJoinSureDialog(context, new SurePayDialogCallback(this)).show();
    }
    
}
