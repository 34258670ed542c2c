/*
 * Lists the blacklisted members page by page, using the refresh-list base class and a
 * BlackUserItemAdapter. A tap opens the member's home screen. A long press immediately sends a
 * removal request and, on success, drops the row locally. A relation_state_change event reloads
 * the whole list.
 */
package com.evronia.sport.ui.user.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.evronia.lib.util.DeviceUtil;
import com.evronia.sport.R;
import com.evronia.sport.rest.api.ApiFactory;
import com.evronia.sport.rest.http.HttpCallback;
import com.evronia.sport.ui.base.RefreshListFragment;
import com.evronia.sport.ui.user.activity.OtherHomeActivity;
import com.evronia.sport.ui.user.adapter.BlackUserItemAdapter;
import com.evronia.sport.ui.user.bean.MemberBlacklistVo;
import com.evronia.sport.ui.user.bean.MemberInfoVo;

import org.simple.eventbus.Subscriber;

/**
 * 【黑名单列表】
 */
public class BlackListFragment extends RefreshListFragment<MemberBlacklistVo>{

	@Override
	public void initAdapter() {
		adapter = new BlackUserItemAdapter(context);
	}
	
	@Override
	public void initView(View view) {
		super.initView(view);
		
		listView.setDivider(getResources().getDrawable(R.color.split_line_color));// 将Divider设置颜色
		listView.setDividerHeight(DeviceUtil.dpToPx(context, 0.5f));
		
		showEmpty(R.drawable.icon_empty_black, "暂无黑名单用户");
		
		// Long-press removal asks for no confirmation; one press sends the request straight away.
		listView.setLongClickable(true); 
		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				MemberBlacklistVo data = (MemberBlacklistVo)parent.getAdapter().getItem(position);
				removeFromBlacklist(data);
				// Returning true consumes the event, so a normal click does not also fire and open
				// the profile.
				return true;
			}
		});
	}
	
	@Override
	public void loadData() {
		// The empty picture set up in initView is hidden before every page request, not only the
		// first.
		emptyView.setVisibility(View.GONE);//隐藏图片
		// Unlike the follow list, only the page number is sent, with no member id.
		ApiFactory.createSearchService().getBlacklist(page, callback);
	}
	
	@Override
	public void onListItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		MemberBlacklistVo data = (MemberBlacklistVo)parent.getAdapter().getItem(position);
		Bundle extras = new Bundle();
		extras.putString("id", data.getUserid());
		DeviceUtil.startActivityWithBundle(context, OtherHomeActivity.class, extras);
	}
	
	private void removeFromBlacklist(final MemberBlacklistVo data){
		loadingDialog.showLoading("移除中");
		
		// Only the target's userid is sent; the loading dialog stays up until one of the callbacks
		// replaces it.
		ApiFactory.createSearchService().removeBlacklist(data.getUserid(), new HttpCallback() {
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
					loadingDialog.showErrorTimed("移除黑名单成功", 1);
					
					// The row is removed locally, and unlike unfollow, no count event is posted.
					adapter.remove(data);
					adapter.notifyDataSetChanged();
				}
			}
		});
	}
	
	/**
	 * 关注事件
	 */
	@Subscriber(tag="relation_state_change")
	public void onReceiveUpdateMsgNum(MemberInfoVo memberInfo) { 
		// Reloads the blacklist whenever any relation change is broadcast, since the payload is
		// not checked.
		refreshData();
	}
	
}
