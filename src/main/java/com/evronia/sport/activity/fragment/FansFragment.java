/*
 * Shows a paged list of a given user's followers. loadData requests the page at pageIndex from the
 * user service, passing listHelper as the callback. onDataLoaded parses the "page" info and the
 * "fanslist" array and appends the rows through listHelper. Tapping a row opens that user's
 * profile.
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

/**
 * 用户的粉丝列表
 * 
 */
public class FansFragment extends BaseListFragment<UserListInfo>{
	
	/**
	 * Whose followers are loaded; if it is empty when loadData runs, a toast is shown instead of a
	 * request.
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
			// The loading indicator is shown only for the first page.
			if(isFirstPage()){
				loadingHelper.show("加载中");
			}
			RestClient.getUserService().getFansList(userId, pageIndex, listHelper);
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
			List<UserListInfo> listInfo = JsonUtil.fromJsonList(jsonObject.get("fanslist").getAsJsonArray().toString(), new TypeToken<List<UserListInfo>>(){}.getType());
			listHelper.addData(listInfo);
		}catch(Exception ex){
			Log.e("xxxxx", ex != null?ex.getMessage():"未知错误");
		}
	}
}
