/*
 * Manages a team's member list for an event group. It loads the current members from the server
 * for the user, group and team, and shows them with a delete icon on each row. Tapping a row or
 * the add button opens TeamMemberEditActivity with request code 1411; any 1411 result clears the
 * list and reloads it from the server. Submit checks the network and the group's minimum and
 * maximum member counts. For a reviewed group it confirms and posts the member ids directly;
 * otherwise it hands the list to TeamMembersJoinSureActivity.
 */
package com.evronia.sport.activity.event;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.evronia.lib.adapter.BaseListAdapter;
import com.evronia.lib.util.ActivityNavigator;
import com.evronia.lib.util.NetworkUtils;
import com.evronia.lib.util.StringUtils;
import com.evronia.lib.view.iosdialog.IosAlertDialog;
import com.evronia.sport.AppContext;
import com.evronia.sport.R;
import com.evronia.sport.activity.base.PayBaseActivity;
import com.evronia.sport.model.CommonContactPersion;
import com.evronia.sport.model.PersonalJoinInfo;
import com.evronia.sport.model.event.EventGroup;
import com.evronia.sport.model.event.EventInfo;
import com.evronia.sport.model.event.LeaderInfo;
import com.evronia.sport.rest.api.RestClient;
import com.evronia.sport.util.ConfirmDialogUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.Serializable;
import java.util.List;

/**
 * 填写队员信息页面
 */
public class TeamMembersJoinActivity extends PayBaseActivity {
	@ViewInject(R.id.btn_back) private Button backButton;
	@ViewInject(R.id.btn_submit) private Button submitButton;
	@ViewInject(R.id.scrollview) private ScrollView scrollView;
	@ViewInject(R.id.tv_group_range) private TextView groupRangeText;
	@ViewInject(R.id.lv_members) private ListView memberListView;

	JoinMemberAdapter adapter;
	EventGroup eventGroup = null;
	EventInfo eventInfo = null;
	LeaderInfo leaderInfo;

	@Override
	public int getLayoutId() {
		return R.layout.layout_team_members_join;
	}

	@Override
	public void initView() {
		super.initView();

		// Without the group extra the page finishes. eventGroup stays null, which loadData checks.
		if (!getIntent().hasExtra("groupinfo")) {
			Toast.makeText(context, "赛事报名组对象为空......", Toast.LENGTH_LONG).show();
			finish();
			return;
		}

		if(headTitle != null)headTitle.setText("填写队员信息");

		eventGroup = (EventGroup)getIntent().getSerializableExtra("groupinfo");
		eventInfo = (EventInfo)getIntent().getSerializableExtra("eventinfo");
		leaderInfo = (LeaderInfo)getIntent().getSerializableExtra("leaderinfo");

		groupRangeText.setText("报名限制：" + eventGroup.getRangeInfo());

		adapter = new JoinMemberAdapter(context);
		memberListView.setAdapter(adapter);
	}

	@Override
	public void initListener() {
		memberListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				//编辑选中的队员
				PersonalJoinInfo personalJoinInfo = (PersonalJoinInfo)adapter.getItem(position);
				Bundle bundle = new Bundle();
				bundle.putSerializable("groupinfo", eventGroup);
				bundle.putSerializable("eventinfo", eventInfo);
				bundle.putSerializable("leaderinfo", leaderInfo);
				bundle.putSerializable("personaljoininfo", personalJoinInfo);

				// Both editing and adding use 1411. onActivityResult reloads the list from the
				// server for that code, whatever the result.
				ActivityNavigator.startForResultWithBundle(context, TeamMemberEditActivity.class, bundle, 1411);
				animateBack();
			}
		});
	}

	@Override
	public void loadData() {
		// eventGroup is null only when initView finished early. The guard keeps loadMembers from
		// dereferencing it.
		if (eventGroup == null) return;
		loadMembers();
	}

	@OnClick({ R.id.btn_back, R.id.btn_submit, R.id.btn_add })
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_back:
				this.onBackPressed();
				break;
			case R.id.btn_submit:
				submit();
				break;
			case R.id.btn_add:
				Bundle bundle = new Bundle();
				bundle.putSerializable("groupinfo", eventGroup);
				bundle.putSerializable("eventinfo", eventInfo);
				bundle.putSerializable("leaderinfo", leaderInfo);
				ActivityNavigator.startForResultWithBundle(context, TeamMemberEditActivity.class, bundle, 1411);
				animateBack();
				break;
		}
	}

	/**
	 * 提交
	 */
	private void submit() {
		if(!NetworkUtils.isNetworkAvailable(getActivity())){
		    Toast.makeText(context,"网络未连接", Toast.LENGTH_SHORT).show();
		    return;
		}

		// The count is the adapter's current rows, including any deleted locally with the row
		// icon. For example, with minnum 3 and 2 rows, a toast appears and nothing is submitted.
		if (adapter.getCount() < eventGroup.getMinnum()) {
			Toast.makeText(context, "队伍最少人数为:" + eventGroup.getMinnum(), Toast.LENGTH_SHORT).show();
			return;
		}

		if (adapter.getCount() > eventGroup.getMaxnum()) {
			Toast.makeText(context, "队伍最多人数为:" + eventGroup.getMaxnum(), Toast.LENGTH_SHORT).show();
			return;
		}

		/**
		 * 需要审核的直接提交, 否则跳转到确认页面
		 */
		if (eventGroup.getIfreview() == 1) {
			confirmSubmit();
		} else {
			Intent intent = new Intent(context, TeamMembersJoinSureActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("groupinfo", eventGroup);
			bundle.putSerializable("eventinfo", eventInfo);
			bundle.putSerializable("leaderinfo", leaderInfo);
			// The list returned by getList must be Serializable at runtime for this extra to be
			// written.
			bundle.putSerializable("members", (Serializable) adapter.getList());
			intent.putExtras(bundle);
			startActivityForResult(intent, 9997);
			animateBack();
		}
	}

	private void confirmSubmit() {
		new IosAlertDialog(context).builder().setTitle("确认提交吗？")
			.setMsg("组委会将对您提交的选手信息进行审核噢！").setPositiveButton("确认提交", new OnClickListener() {
				@Override
				public void onClick(View v) {
					submitMembers();
				}
			}).setNegativeButton("暂不提交", new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Declining only runs animateBack, and the member list is kept.
					animateBack();
				}
			}).show();
	}

	/**
	 * 提交选手信息
	 */
	final void submitMembers() {
		// userId, eventId, groupId and teamId come from the current user and the three intent
		// objects, so all must be non-null here.
		String userId = AppContext.getInstance().getCurrentUser().getUserid();
		String eventId = eventInfo.getId();
		String groupId = eventGroup.getId();
		String teamId = leaderInfo.getTeamid();
		JsonArray jsonArray = new JsonArray();

		// Each row becomes one object with its member id and a status of "1". For example, rows
		// with ids a and b give
		// [{"teammemberid":"a","status":"1"},{"teammemberid":"b","status":"1"}].
		for (int i = 0; i < this.adapter.getList().size(); i++) {
			PersonalJoinInfo personalJoinInfo = (PersonalJoinInfo)this.adapter.getList().get(i);

			JsonObject participantObject = new JsonObject();
			participantObject.addProperty("teammemberid", personalJoinInfo.getId());
			participantObject.addProperty("status", "1");
			jsonArray.add(participantObject);
		}

		String participantsStr = jsonArray.toString();
		loadingDialog.show("提交中");
		// Failure handling is left to AbstractRestCallback. On success the page sets RESULT_OK and
		// then calls onBackPressed, which still asks the user to confirm before finishing.
		RestClient.getInstance().submitTeamMembers(userId, eventId, groupId, teamId, participantsStr, new AbstractRestCallback<String>(context) {
			@Override
			public void success(String data) {
				loadingDialog.dismiss();
				Intent i = new Intent();
				setResult(Activity.RESULT_OK, i);
				TeamMembersJoinActivity.this.onBackPressed();
			}
		});
	}

	@Override
	protected void onPaySuccess() {
		// The result dialog's confirm action goes home and sets RESULT_OK with an empty intent.
		ConfirmDialogUtil.createJoinResultDialog(context, new ConfirmDialogUtil.JoinEventResultCallback() {
			@Override
			public void sure() {
				backToHome();
				Intent i = new Intent();
				setResult(Activity.RESULT_OK, i);
			}
		}).show();
	}

	@Override 
	public void onBackPressed(){
		new IosAlertDialog(context).builder().setTitle("提示").setMsg("确认退出该页面吗？")
			.setPositiveButton("确定", new OnClickListener() {
				public void onClick(View v) {
					// Unlike the edit page, confirming here finishes only this activity.
					finish();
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
			// A group sex of 1 or 2 requires the contact's sex to match, and a mismatch shows a
			// toast and leaves the switch. Any other group sex accepts every contact.
			case 1308:
				if (null != data && data.hasExtra("data")) {
					CommonContactPersion contactPersion = (CommonContactPersion)data.getSerializableExtra("data");
					//校验性别
					if (eventGroup.getSex() == 1) { //男性
						if (contactPersion.getSex() != this.eventGroup.getSex()) {
							Toast.makeText(context, "仅限男性", Toast.LENGTH_SHORT).show();
							break;
						}
					} else if (this.eventGroup.getSex() == 2) { //女性
						if (contactPersion.getSex() != this.eventGroup.getSex()) {
							Toast.makeText(context, "仅限女性", Toast.LENGTH_SHORT).show();
							break;
						}
					}
				}
				break;

			case 1411:
				// The list is cleared before reloading, so the server's list replaces any local
				// state, such as rows deleted but not submitted.
				adapter.clear();
				loadMembers();
				break;
		}
	}

	private void loadMembers() {
		String userId = AppContext.getInstance().getCurrentUser().getUserid();
		String groupId = eventGroup.getId();
		String teamId = leaderInfo.getTeamid();

		loadingDialog.show("队伍成员获取中");

		// On success the server list replaces the adapter's list. On failure the dialog is
		// dismissed and the existing rows stay.
		RestClient.getInstance().getTeamMembers(userId, groupId, teamId, new AbstractRestCallback<List<PersonalJoinInfo>>(context) {
			@Override
			public void success(List<PersonalJoinInfo> data) {
				loadingDialog.dismiss();
				adapter.setList(data);
				adapter.notifyDataSetChanged();
			}

			@Override
			public void failure(String errorMsg) {
				loadingDialog.dismiss();
			}
		});
	}
	
	class JoinMemberAdapter extends BaseListAdapter<PersonalJoinInfo>{
		
		public JoinMemberAdapter(Context context) {
			super(context);
		}

		public JoinMemberAdapter(Context context, List<PersonalJoinInfo> datas) {
			super(context, datas);
		}
		
		/**
		 * Compares ids ignoring case and returns the first matching index, or -1 when no row
		 * matches or the list is empty.
		 */
		public int indexOfId(String id) {
			for(int i=0; i<getCount(); i++) {
				if(((PersonalJoinInfo)getItem(i)).getId().equalsIgnoreCase(id)) {
					return i;
				}
			}
			
			return -1;
		}
		
		/**
		 * Rewrites only the name text of a row that is currently on screen, without rebinding the
		 * whole list. Positions outside the visible range are ignored, and an empty name leaves
		 * the old text in place.
		 */
		public void updateItemName(ListView lv, int pos) {
			int visiblePos = lv.getFirstVisiblePosition(); 
			int offset = lv.getLastVisiblePosition(); 
			
			if(pos >= visiblePos && pos <= offset) {
			    View view = lv.getChildAt(pos - visiblePos + 1);  
			    if (view.getTag() instanceof ViewHolder) {
			    	ViewHolder holder = (ViewHolder)view.getTag();
			    	PersonalJoinInfo memberEntity = (PersonalJoinInfo)this.getItem(pos);

					if(!StringUtils.isEmpty(memberEntity.getAllname())){
						holder.nameText.setText(memberEntity.getAllname());  
					}
			    }
			}
		}
		
		/**
		 * A member whose id matches an existing row ignoring case only updates that row's name.
		 * Otherwise the member is appended. In both cases the list is refreshed afterwards.
		 */
		public void updateOrAddMember(ListView lv, PersonalJoinInfo personalJoinInfo) {
			boolean found = false;
			if(this.getList() != null && this.getList().size() > 0)
			for(int i=0; i<this.getCount(); i++) {
				PersonalJoinInfo temp = (PersonalJoinInfo)getItem(i);
				if(personalJoinInfo.getId().equalsIgnoreCase(temp.getId())) {
					temp.setAllname(personalJoinInfo.getAllname());
					updateItemName(lv, i);
					found = true;
					break;
				}
			}
			
			if(!found) {
				addItem(personalJoinInfo);
			}
			
			this.notifyDataSetChanged();
		}
		
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if(convertView==null){
				holder = new ViewHolder();

				convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_team_members_edit,null);
				holder.nameText = (TextView)convertView.findViewById(R.id.tv_name);
				holder.deleteIcon = (ImageView)convertView.findViewById(R.id.iv_delete);

				convertView.setTag(holder);

			}else{
				holder = (ViewHolder)convertView.getTag();
			}

			PersonalJoinInfo memberEntity = (PersonalJoinInfo)this.getItem(position);

			// The name is always reassigned, so a recycled row does not show a previous member's
			// name.
			if(!StringUtils.isEmpty(memberEntity.getAllname())){
				holder.nameText.setText(memberEntity.getAllname());  
			} else {
				holder.nameText.setText("");
			}

			// The current position is stored on the icon at every bind, so a recycled icon removes
			// the row it now shows. invalidateViews then rebinds the rows and refreshes these
			// tags. For example, deleting row 1 of 3 calls remove(1), and the former row 2 is
			// re-tagged 1.
			holder.deleteIcon.setTag(position);
			holder.deleteIcon.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					int idx = (Integer)v.getTag();
					remove(idx);
					memberListView.invalidateViews();
				}
			});
			return convertView;
		}

		private class ViewHolder {
			public TextView nameText;
			public ImageView deleteIcon;
		}
	}
}
