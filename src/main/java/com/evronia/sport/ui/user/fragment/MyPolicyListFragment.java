/*
 * Lists the user's coverage entries through the shared paged list base, with one request per page
 * and its own empty image and text. Rows lead nowhere when tapped.
 */
package com.evronia.sport.ui.user.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.evronia.sport.R;
import com.evronia.sport.rest.api.ApiFactory;
import com.evronia.sport.ui.base.BaseListFragment;
import com.evronia.sport.ui.user.adapter.PolicyItemAapter;
import com.evronia.sport.ui.user.bean.PolicyListItem;

/**
 * 我的保障
 */
public class MyPolicyListFragment extends BaseListFragment<PolicyListItem> {

	@Override
	public void initAdapter() {
		adapter = new PolicyItemAapter(context);
	}

	@Override
	public void initView(View contentView) {
		super.initView(contentView);
		showEmpty(R.drawable.icon_empty_order, "暂无保障");
		// Cleared after super.initView, as in the order list, so the base setup cannot reset it.
		loadOnCreate = false;
		setListPadding(15); 
	}

	@Override
	public void loadData() {
		ApiFactory.createSearchService().getPolicyList(page, callback);
	}

	/**
	 * Left empty on purpose: tapping a coverage row does nothing.
	 */
	@Override
	public void onListItemClick(AdapterView<?> parent, View view, int position, long id) {

	}

}
