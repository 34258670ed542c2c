/*
 * Shows a paged list of the users whom a given user follows. loadData asks the user service for
 * the page at pageIndex, passing listHelper as the callback. onDataLoaded parses the "page" info
 * and the "attentionlist" array and appends the rows through listHelper. Tapping a row opens that
 * user's profile, and an event-bus message tagged "del_attention_user" removes a user from the
 * list already shown.
 */
package com.evronia.sport.activity.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.evronia.lib.util.ActivityNavigator;
import com.evronia.lib.util.JsonUtil;
import com.evronia.lib.util.StringUtils;
import com.evronia.sport.AppContext;
import com.evronia.sport.R;
import com.evronia.sport.adapter.UserListAdapter;
import com.evronia.sport.activity.fragment.base.BaseListFragment;
import com.evronia.sport.activity.my.OtherPersionInfoActivity;
import com.evronia.sport.model.PageInfo;
import com.evronia.sport.model.UserListInfo;
import com.evronia.sport.rest.api.RestClient;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.simple.eventbus.Subscriber;

/**
 * 关注的用户列表
 * 
 */
public class AttentionMembersFragment extends BaseListFragment<UserListInfo>{
	
	/**
	 * Whose followed list is loaded; it must be set before loadData runs, or a toast is shown and
	 * nothing is requested.
	 */
	private String userId;
	
	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	@Override
	public void initAdapter() {
		adapter = new UserListAdapter(context);
	}
	
	@Override
	public void onPostInit() {
		
	}
	
	
	

	@Override
	public void onItemClick(AdapterView<?> parent,
			View arg1, int position, long arg3) {
		UserListInfo info = (UserListInfo) parent.getAdapter().getItem(position);
		
		if(AppContext.getInstance().getLoginUser() == null){
			Bundle bundle = new Bundle();
			bundle.putSerializable("data",info.getUserid());
			ActivityNavigator.start(context,OtherPersionInfoActivity.class,bundle);
			((Activity) context).overridePendingTransition(R.anim.in_from_right, R.anim.out_from_left);
		}else{
			String _uid = info.getUserid();
			if(!_uid.equalsIgnoreCase(AppContext.getInstance().getLoginUser().getUserid())){
				Bundle bundle = new Bundle();
				bundle.putString("data",_uid);
				ActivityNavigator.start(context,OtherPersionInfoActivity.class,bundle);
				finishWithAnimation();
			}
		}
		
	}
	
	@Override
	public void loadData() {
		if(!StringUtils.isEmpty(userId)){
			// The loading indicator appears only for the first page, so paging further down loads
			// without it.
			if(isFirstPage()){
				loadingHelper.show("加载中");
			}
			RestClient.getUserService().getAttentionList(userId, pageIndex, listHelper);
		}else
			Toast.makeText(context,"用户ID为空",Toast.LENGTH_SHORT).show();
	}
	
	@Override
	public void onDataLoaded(String response) {
		if(StringUtils.isEmpty(response))
			return;
		
		if(response.trim().equalsIgnoreCase("\"\""))
			return;
		
		try{
			JsonObject jsonObject = JsonUtil.parseObject(response);
			pageInfo = (PageInfo) JsonUtil.fromJson(jsonObject.get("page").getAsJsonObject().toString(), PageInfo.class);
			List<UserListInfo> listInfo = JsonUtil.fromJsonList(jsonObject.get("attentionlist").getAsJsonArray().toString(), new TypeToken<List<UserListInfo>>(){}.getType());
			listHelper.addData(listInfo);
		}catch(Exception ex){
			Log.e("xxxxx", ex != null?ex.getMessage():"未知错误");
		}
		
	}
	
	@Subscriber(tag="del_attention_user")
	protected void onDelAttentionUser(String eventid){
		if(StringUtils.isEmpty(eventid))
			return;
		List<UserListInfo> es = adapter.getItems();
		if(es != null && es.size() > 0){
			for(int i=0;i<es.size();i++){
				UserListInfo _info = es.get(i);
				if(_info.getUserid().equalsIgnoreCase(eventid)){
					adapter.removeItem(_info);
					adapter.notifyDataSetChanged();
					break;
				}
			}
		}
	}
}
