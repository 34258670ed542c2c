/*
 * Lists the user's orders in the shared paged list base, fetching each page from the search
 * service with the base class's page and callback. It uses an order-specific empty image and text,
 * and a tap opens the order detail screen.
 */
package com.evronia.sport.ui.user.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.evronia.sport.R;
import com.evronia.sport.activity.my.OrderInfoActivity;
import com.evronia.sport.model.order.OrderListInfo;
import com.evronia.sport.rest.api.ApiFactory;
import com.evronia.sport.ui.base.BaseListFragment;
import com.evronia.sport.ui.user.adapter.MyOrderItemAapter;

/**
 * 我的订单
 */
public class MyOrderFragment extends BaseListFragment<OrderListInfo> {

	@Override
	public void initAdapter() {
		adapter = new MyOrderItemAapter(context);
	}

	@Override
	public void initView(View contentView) {
		super.initView(contentView);
		showEmpty(R.drawable.icon_empty_order, "暂无订单");

		// Set after super.initView so that the base setup does not overwrite it.
		loadOnCreate = false;
		setListPadding(15); 
	}

	@Override
	public void loadData() {
		ApiFactory.createSearchService().getOrderList(page, callback);
	}

	@Override
	public void onListItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The detail screen gets the order's status minus one as a string under "data", so a
		// status of 3 arrives as "2".
		startActivity(new Intent(context, OrderInfoActivity.class).putExtra("data", String.valueOf(((OrderListInfo) parent.getItemAtPosition(position)).getStatus() - 1)));
	}

}
