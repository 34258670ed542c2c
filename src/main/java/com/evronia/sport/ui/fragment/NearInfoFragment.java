/*
 * Shows content near a location. setLocation stores coordinates and a keyword, and loadData sends
 * them in one request whose result is rebuilt into a mixed list of section headers, road books and
 * events. The adapter holds plain Objects, so onListItemClick dispatches on the runtime type: a
 * header opens the matching tab screen, and an event or road book opens its detail screen. Until
 * setLocation is called the coordinates are 0 and the keyword null. Load-more is disabled, so each
 * load replaces the whole list.
 */
package com.evronia.sport.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.evronia.lib.util.DeviceUtil;
import com.evronia.sport.R;
import com.evronia.sport.model.EventListInfo;
import com.evronia.sport.model.SimpleItem;
import com.evronia.sport.model.main.NearIndex;
import com.evronia.sport.rest.api.ApiFactory;
import com.evronia.sport.rest.http.JsonHttpCallback;
import com.evronia.sport.ui.assist.bean.MyRoadbookListInfo;
import com.evronia.sport.ui.base.RefreshListFragment;
import com.evronia.sport.ui.discover.DiscoverMainTabActivity;
import com.evronia.sport.ui.discover.RoadBookDetailActivity;
import com.evronia.sport.ui.event.EventDetailsActivity;
import com.evronia.sport.ui.event.EventMainTabActivity;
import com.evronia.sport.ui.main.adapter.NearInfoAdapter;

public class NearInfoFragment extends RefreshListFragment<Object> {

	private double latitude, longitude;
	private String keyword;

	@Override
	public void initAdapter() {
		adapter = new NearInfoAdapter(context);
		// Loading on creation is off, so nothing is fetched until a load is triggered, normally
		// after setLocation.
		loadOnCreate = false;
	}
	
	@Override
	public void initView(View view) {
		super.initView(view);
		// Sets the icon and text shown whenever the empty view is made visible below.
		showEmpty(R.drawable.icon_emtry_location,"附近没有内容");
		refreshLayout.setLoadMore(false);
		setListPadding(2);
	}

	@Override
	public void loadData() {
		// Both failure paths show an error, show the empty view and end the refresh, but leave any
		// earlier items in the adapter.
		ApiFactory.createIndexService().getNearIndex(latitude , longitude,keyword,new JsonHttpCallback<NearIndex>() {

			@Override
			public void onFailure(String strMsg) {
				if (!isActivityLocked()) {
					loadingDialog.showErrorTimed("网络异常", 2);
					emptyView.setVisibility(View.VISIBLE);
					finishRefresh();
				}
			}

			@Override
			public void onError(String errorNo, String strMsg) {
				if (!isActivityLocked()) {
					loadingDialog.showErrorTimed(strMsg, 2);
					emptyView.setVisibility(View.VISIBLE);
					finishRefresh();
				}
			}

			@Override
			public void onDataParsed(NearIndex json) {
				showNearIndex((NearIndex) json);
			}

			public void showNearIndex(NearIndex index) {
				if (!isActivityLocked()) {
					// The list is cleared before rebuilding, so a response with no sections ends
					// with an empty adapter and the empty view.
					adapter.clearItems();
					if (index != null) {
						SimpleItem itemeventt;
						// Stays true until at least one non-empty section has been added.
						boolean flag=true;
						if (index.getRoadbooklist() != null && index.getRoadbooklist().size()>0) {
							// Each section starts with a header SimpleItem whose type tells
							// onListItemClick where to go: 2 for road books, 1 for events. Road
							// books come first.
							itemeventt = new SimpleItem("附近的路书", "更多",2);
							adapter.addItem(itemeventt);
							adapter.addAll(index.getRoadbooklist());
							flag=false;
						}
						if (index.getEventlist() != null && index.getEventlist().size()>0) {
							itemeventt = new SimpleItem("附近的赛事", "更多",1);
							adapter.addItem(itemeventt);
							adapter.addAll(index.getEventlist());
							flag=false;
						}
						// Only a non-empty result notifies the adapter; otherwise the empty view
						// is shown.
						if (flag){
							emptyView.setVisibility(View.VISIBLE);
						}else{
							adapter.notifyDataSetChanged();
						}
					}else{
						emptyView.setVisibility(View.VISIBLE);
					}
					// Runs whether or not the index was null, so the refresh always ends on
					// success.
					finishRefresh();
				}
			}

		});
	}

	@Override
	public void onListItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object itemData = parent.getAdapter().getItem(position);
		if (itemData instanceof SimpleItem) {
			// Type 1 headers open the events tab screen; any other type, including 2, opens the
			// discover screen.
			if (((SimpleItem)itemData).getType()==1){
				DeviceUtil.startActivity(context, EventMainTabActivity.class);
				animateEnter();
			}else{
				DeviceUtil.startActivity(context, DiscoverMainTabActivity.class);
				animateEnter();
			}
		} else if (itemData instanceof EventListInfo) {
			EventListInfo eventInfo = (EventListInfo) itemData;
			// Events pass their id as an intent extra, while road books below pass theirs in a
			// bundle through DeviceUtil.
			Intent detailIntent = new Intent(getActivity(), EventDetailsActivity.class);
			detailIntent.putExtra("id", eventInfo.getId());
			this.startActivity(detailIntent);
			animateEnter();
		} else if (itemData instanceof MyRoadbookListInfo) {
			MyRoadbookListInfo eventInfo = (MyRoadbookListInfo) itemData;
			Bundle bundle = new Bundle();
			bundle.putString("id", eventInfo.id);
			DeviceUtil.startActivityWithBundle(context, RoadBookDetailActivity.class, bundle);
			animateEnter();
		}
	}
	
	/**
	 * 设置位置
	 */
	public void setLocation(double latitude, double longitude, String keyword){
		// Only stores the values and reloads nothing, so a load must be triggered afterwards.
		this.latitude = latitude;
		this.longitude = longitude;
		this.keyword = keyword;
	}


}
