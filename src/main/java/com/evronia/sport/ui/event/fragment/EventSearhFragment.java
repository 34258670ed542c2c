/*
 * Searches events by a keyword the caller sets with setKeyword. loadData shows the empty view when
 * there is no network; otherwise it hides the view and requests the current page through the
 * inherited callback. Tapping a row opens EventDetailsActivity with that event's id.
 */
package com.evronia.sport.ui.event.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.evronia.lib.util.NetworkUtils;
import com.evronia.sport.R;
import com.evronia.sport.model.EventListInfo;
import com.evronia.sport.rest.api.ApiFactory;
import com.evronia.sport.ui.base.RefreshListFragment;
import com.evronia.sport.ui.event.EventDetailsActivity;
import com.evronia.sport.ui.event.adapter.EventItemAdapter;

public class EventSearhFragment extends RefreshListFragment<EventListInfo> {

	/**
	 * Null until setKeyword is called, and passed to getEventList unchanged.
	 */
	private String keyword;
	
	@Override
	public void initAdapter() {
		adapter = new EventItemAdapter(context);
		loadOnCreate = false;
	}

	@Override
	public void initView(View view) {
		super.initView(view);
		showEmpty(R.drawable.icon_emtry_myevent, "暂无符合条件的赛事");
		// Hidden right after it is set up, so no "no results" placeholder shows before the first
		// search.
		emptyView.setVisibility(View.GONE);
	}
	
	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}
	
	@Override
	public void loadData() {
		if (!NetworkUtils.isNetworkAvailable(getActivity())) {
			emptyView.setVisibility(View.VISIBLE);
		}else {
			emptyView.setVisibility(View.GONE);
			// The keyword is the only filter sent; the other filter arguments are empty strings.
			ApiFactory.createEventService().getEventList(keyword, "", "", page, callback);			
		}
	}

	public void onQueryChanged(String query) {
	}
	
	@Override
	public void onListItemClick(AdapterView<?> parent, View view, int position, long id) {
		EventListInfo item = (EventListInfo) parent.getAdapter().getItem(position);
		Intent i = new Intent(getActivity(), EventDetailsActivity.class);
		i.putExtra("id", item.getId());
		startActivity(i);
		animateEnter();
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
}
