/*
 * Edits one team member's entry form, which lives in an embedded fragment fed with the group,
 * event and leader objects from the intent, plus an optional existing member record used to
 * prefill it. Submitting checks connectivity first, then lets the fragment validate and send the
 * form. The fragment's success callback returns the resulting PersonalJoinInfo to the caller under
 * "data" with RESULT_OK. A contact picker opened with request code 1308 can also prefill the form,
 * but only when the fragment accepts that contact's sex and birthday.
 */
package com.evronia.sport.activity.event;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evronia.lib.util.ActivityNavigator;
import com.evronia.lib.util.NetworkUtils;
import com.evronia.lib.view.iosdialog.IosAlertDialog;
import com.evronia.sport.AppContext;
import com.evronia.sport.R;
import com.evronia.sport.activity.base.BaseActivity;
import com.evronia.sport.activity.fragment.EventMemberJoinInfoFragment;
import com.evronia.sport.activity.my.CommonContactsListActivity;
import com.evronia.sport.model.CommonContactPersion;
import com.evronia.sport.model.PersonalJoinInfo;
import com.evronia.sport.model.event.EventGroup;
import com.evronia.sport.model.event.EventInfo;
import com.evronia.sport.model.event.LeaderInfo;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 队员信息编辑页面
 */
public class TeamMemberEditActivity extends BaseActivity {
	@ViewInject(R.id.btn_back) private Button backButton;
	@ViewInject(R.id.tv_group_range) private TextView groupRangeText;
	@ViewInject(R.id.llyt_tips) private LinearLayout tipsLayout;

	private EventMemberJoinInfoFragment memberJoinFragment;
	private EventInfo eventInfo = null;
	private EventGroup eventGroup = null;
	private LeaderInfo leaderInfo;
	private PersonalJoinInfo personalJoinInfo;

	@Override
	public int getLayoutId() {
		return R.layout.layout_event_team_member_edit;
	}

	@Override
	public void initView() {
		// The group extra is required because later lines dereference eventGroup. Without it the
		// page finishes before the fragment or text views are touched.
		if (!getIntent().hasExtra("groupinfo")) {
			Toast.makeText(context, "赛事报名组对象为空......", Toast.LENGTH_LONG).show();
			finish();
			return;
		}

		eventGroup = (EventGroup)getIntent().getSerializableExtra("groupinfo");
		eventInfo = (EventInfo)getIntent().getSerializableExtra("eventinfo");
		leaderInfo = (LeaderInfo)getIntent().getSerializableExtra("leaderinfo");

		if (getIntent().hasExtra("personaljoininfo")) {
			personalJoinInfo = (PersonalJoinInfo)getIntent().getSerializableExtra("personaljoininfo");
		}

		// The fragment is declared in the layout, so it can be looked up here without being
		// created. It gets group, event and leader data before any optional prefill.
		memberJoinFragment = (EventMemberJoinInfoFragment)getSupportFragmentManager().findFragmentById(R.id.memberjoin);
		memberJoinFragment.setEventData(eventGroup, eventInfo);
		memberJoinFragment.setLeaderInfo(leaderInfo);

		if (personalJoinInfo != null) {
			memberJoinFragment.setPersonalInfo(personalJoinInfo);
		}

		groupRangeText.setText("报名限制：" + eventGroup.getRangeInfo());
	}

	@Override
	public void initListener() {
	}

	@Override
	public void loadData() {
	}

	@OnClick({ R.id.btn_submit, R.id.btn_back, R.id.common_contact })
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_submit:
				if (!NetworkUtils.isNetworkAvailable(getActivity())) {
				    Toast.makeText(context,"网络未连接",Toast.LENGTH_SHORT).show();
				} else {
					submit();
				}
				break;
			case R.id.btn_back:
				this.onBackPressed();
				break;

			case R.id.common_contact:
				Bundle bundle = new Bundle();
				bundle.putString("user_id", AppContext.getInstance().getCurrentUser().getUserid());
				// Request code 1308 must match the case handled in onActivityResult.
				ActivityNavigator.startForResult(context, CommonContactsListActivity.class, 1308);
				animateBack();
				break;
		}
	}

	private void submit() {
		// The result is set only inside the fragment's success callback. If validation or sending
		// does not succeed, nothing is returned to the caller from here.
		memberJoinFragment.submitForm(new SubmitCallback() {
			@Override
			public void onSuccess(PersonalJoinInfo info) {
				Intent i = new Intent();
				i.putExtra("data", info);
				setResult(RESULT_OK, i);
				
				animateBack();
			}
		});
	}

	@Override 
	public void onBackPressed(){
		// Only the positive button leaves, through backToHome. The negative handler is empty, so
		// the user stays on the form.
		new IosAlertDialog(context).builder().setTitle("提示").setMsg("确认退出该页面吗？")
			.setPositiveButton("确定", new OnClickListener() {
				public void onClick(View v) {
					backToHome();
				}
			}).setNegativeButton("返回", new OnClickListener() {
				public void onClick(View v) {
				}
			}).show();
	}

	@Override 
	protected void onActivityResult(int requestCode,int resultCode, Intent data) {  
		super.onActivityResult(requestCode,resultCode,data);

		switch (requestCode) {
			case 1308:
				// Both checks are evaluated on every picked contact before either result is used.
				if (null != data && data.hasExtra("data")) {
					CommonContactPersion contactPersion = (CommonContactPersion)data.getSerializableExtra("data");
					//校验性别和生日
					boolean isCheckSex = memberJoinFragment.checkSex(contactPersion.getSex());
					boolean isCheckBirthday = memberJoinFragment.checkBirthday(contactPersion.getBirthday());

					// The contact is applied only when both checks pass. For example, if sex
					// passes and birthday fails, the form is left unchanged.
					if (isCheckSex && isCheckBirthday) {
						memberJoinFragment.setPersonalInfo(new PersonalJoinInfo().parse(contactPersion));
					}
				}
				break;
		}
	}
}
