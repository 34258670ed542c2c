/*
 * Shows, page by page, the members that a given member follows, using the refresh-list base class
 * and an AttentionAdapter. Tapping a row opens that member's home screen. The adapter's callback
 * opens an action sheet offering a private-chat greeting, plus unfollow on one's own list or
 * follow when ismutual is 0. A successful follow or unfollow updates or removes the row and posts
 * +1 or -1 on attention_count_change. loadData sends memberid, so it must be set first, and any
 * relation_state_change event reloads the list.
 */
package com.evronia.sport.ui.user.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.evronia.lib.view.ObjectCallback;
import com.evronia.lib.view.iosdialog.ActionSheetDialog;
import com.evronia.lib.util.DeviceUtil;
import com.evronia.sport.AppContext;
import com.evronia.sport.R;
import com.evronia.sport.model.user.MemberFansAttentionVo;
import com.evronia.sport.rest.api.ApiFactory;
import com.evronia.sport.rest.http.HttpCallback;
import com.evronia.sport.ui.LoginActivity;
import com.evronia.sport.ui.base.RefreshListFragment;
import com.evronia.sport.ui.user.activity.OtherHomeActivity;
import com.evronia.sport.ui.user.adapter.AttentionAdapter;
import com.evronia.sport.ui.user.bean.MemberInfoVo;

import io.rong.imkit.RongIM;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 【关注成员 列表】
 */
public class AttentionMembersFragment extends RefreshListFragment<MemberFansAttentionVo>{

	/**
	 * memberid is the owner of the list. It decides both which follow list the server returns and
	 * whether the viewer may unfollow.
	 */
	private String memberid;//用户主键id

	public String getMemberid(){
		return memberid;
	}
	
	public void setMemberid(String memberid) {
		this.memberid = memberid;
	}
	
	@Override
	public void initAdapter() {
		adapter = new AttentionAdapter(context);
	}
	
	@Override
	public void initView(View view) {
		super.initView(view);
		
		// This turns off loading on creation, so the first request waits for an explicit refresh
		// and memberid can be set before it.
		loadOnCreate = false;
		listView.setDivider(getResources().getDrawable(R.color.split_line_light_color));// 将Divider设置颜色
		listView.setDividerHeight(DeviceUtil.dpToPx(context, 0.5f));
		
		showEmpty(R.drawable.icon_empty_atteniton, "暂无关注用户");
		
		((AttentionAdapter)adapter).setListener(new ObjectCallback() {
			@Override
			public void onResult(Object obj) {
				// A logged-out viewer is sent to login with the slide-up animation instead.
				// showActionDialog depends on this, since it reads the current member's userid.
				if(AppContext.getInstance().getMember()==null){
					DeviceUtil.startActivity(context, LoginActivity.class);
					animateSlideUp();
				}else{
					final MemberFansAttentionVo data = (MemberFansAttentionVo)obj;
					showActionDialog(data);
				}
			}
		});
	}
	
	@Override
	public void loadData() {
		// The page number comes from the base class, and results go to the base class's callback.
		ApiFactory.createSearchService().getAttentionList(memberid, page, callback);
	}
	
	@Override
	public void onListItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		MemberFansAttentionVo data = (MemberFansAttentionVo)parent.getAdapter().getItem(position);
		Bundle extras = new Bundle();
		// The profile screen receives the row's userid under the key "id".
		extras.putString("id", data.getUserid());
		DeviceUtil.startActivityWithBundle(context, OtherHomeActivity.class, extras);
	}
	
	private void showActionDialog(final MemberFansAttentionVo data){
		ActionSheetDialog actionSheetDialog = new ActionSheetDialog(context)
				.builder().setCancelable(true).setCanceledOnTouchOutside(true)
				.addSheetItem("打招呼", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
			@Override
			public void onClick(int which) {
				// Chat starts only when a RongIM instance exists; otherwise the tap does nothing.
				if(RongIM.getInstance()!=null){//启动单聊会话
					RongIM.getInstance().startPrivateChat(context, data.getUserid(), data.getNickname());
				}
			}
		});
		// If memberid is null, equalsIgnoreCase returns false, so the follow branch is taken.
		if(AppContext.getInstance().getMember().getUserid().equalsIgnoreCase(memberid)){//只有自己查看自己的时候，才可以取消关注
			actionSheetDialog.addSheetItem("取消关注", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
				@Override
				public void onClick(int which) {
					unfollowMember(data);
				}
			});
		}else{
			// Follow is offered only while ismutual is 0. A successful follow sets it to 2, so the
			// next sheet for that row leaves the option out.
			if(data.getIsmutual()==0){
				actionSheetDialog.addSheetItem("关注", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
					@Override
					public void onClick(int which) {
						followMember(data);
					}
				});
			}
		}
		actionSheetDialog.show();
	}
	
	private void followMember(final MemberFansAttentionVo data){
		loadingDialog.showLoading("关注中");
		
		ApiFactory.createSearchService().addAttention(data.getUserid(), new HttpCallback() {
			@Override
			public void onResponse(String response) {
			}
			@Override
			public void onFailure(String message) {
				// Every callback checks isActivityLocked so the dialog is not used after the
				// screen is gone.
				if(!isActivityLocked())
					loadingDialog.showErrorTimed(message, 2);//失败
			}
			@Override
			public void onError(String errorNo, String strMsg) {
				if(!isActivityLocked())
					loadingDialog.showErrorTimed(strMsg, 2);//失败
			}
			@Override
			public void onSuccess(String response) {
				if(!isActivityLocked()){
					loadingDialog.showErrorTimed("关注成功", 1);
					
					data.setIsmutual(2);
					adapter.notifyDataSetChanged();
					// Posting +1 lets subscribers adjust a follow count without reloading.
					EventBus.getDefault().post(1, "attention_count_change");
				}
			}
		});
	}
	
	private void unfollowMember(final MemberFansAttentionVo data){
		loadingDialog.showLoading("取消关注");
		
		// Unlike the follow request, cancelling sends both the list owner's memberid and the
		// target's userid.
		ApiFactory.createSearchService().cancelAttention(memberid, data.getUserid(), new HttpCallback() {
			@Override
			public void onResponse(String response) {
			}
			@Override
			public void onFailure(String message) {
				if(!isActivityLocked())
					loadingDialog.showErrorTimed(message, 2);//失败
			}
			@Override
			public void onError(String errorNo, String strMsg) {
				if(!isActivityLocked())
					loadingDialog.showErrorTimed(strMsg, 2);//失败
			}
			@Override
			public void onSuccess(String response) {
				if(!isActivityLocked()){
					loadingDialog.showErrorTimed("取消关注成功", 1);
					
					// The row is dropped locally instead of reloading the page, and then the
					// matching -1 is posted.
					adapter.remove(data);
					adapter.notifyDataSetChanged();
					EventBus.getDefault().post(-1, "attention_count_change");
				}
			}
		});
	}
	
	/**
	 * 关注事件
	 */
	@Subscriber(tag="relation_state_change")
	public void onReceiveUpdateMsgNum(MemberInfoVo memberInfo) { 
		// Any relation change, whatever its payload, reloads the list through the base class.
		refreshData();
	}
	
}
