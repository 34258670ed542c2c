/*
 * Lists the user's grade records page by page and opens EventResultDetailActivity for a tapped
 * row. loadData shows the empty view when there is no network; otherwise it hides the view and
 * asks getMyGradeList for the current page. The results go to the callback inherited from
 * RefreshListFragment.
 */
package com.evronia.sport.ui.event.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.evronia.lib.util.NetworkUtils;
import com.evronia.sport.R;
import com.evronia.sport.rest.api.ApiFactory;
import com.evronia.sport.ui.base.RefreshListFragment;
import com.evronia.sport.ui.event.EventResultDetailActivity;
import com.evronia.sport.ui.event.adapter.MyEventResultItemAdapter;
import com.evronia.sport.ui.event.model.EventMyGradeInfo;

/**
 * 我的成绩
 *
 */
public class MyGradeFragment extends RefreshListFragment<EventMyGradeInfo> {

	@Override
	public void initAdapter() {
		adapter = new MyEventResultItemAdapter(context);
	}

	@Override
	public void initView(View view) {
		super.initView(view);
		showEmpty(R.drawable.icon_emtry_myevent, "");
		loadOnCreate = false;
		setListPadding(15);
	}

	@Override
	public void loadData() {
		if (!NetworkUtils.isNetworkAvailable(getActivity())) {
			emptyView.setVisibility(View.VISIBLE);
		} else {
			emptyView.setVisibility(View.GONE);
			// Only the page number is sent; the server works out which user's grades to return.
			ApiFactory.createEventService().getMyGradeList(page, callback);				
		}	
	}

	@Override
	@SuppressLint("NewApi")
	public void onListItemClick(AdapterView<?> parent, View view, int position, long id) {
		EventMyGradeInfo item = (EventMyGradeInfo) parent.getAdapter().getItem(position);
		Intent i = new Intent(getActivity(), EventResultDetailActivity.class);
		// The record id goes in the "id" extra, which the detail screen reads.
		i.putExtra("id", item.getId());
		startActivity(i);
	}

	
}
