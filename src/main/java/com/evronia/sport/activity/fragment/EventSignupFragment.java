/*
 * Lists the member's event sign-up orders for one status and lets unpaid ones be paid. initView
 * reads the status argument and attaches the adapter and empty view; loadContent then calls
 * refreshData, which always requests page 1 from RestClient and hands the result to the adapter. A
 * pay button passes its order to the hosting activity's pay menu, so the fragment must sit in a
 * PayBaseActivity.
 */
package com.evronia.sport.activity.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.evronia.lib.adapter.ListBaseAdapter;
import com.evronia.lib.util.StringUtils;
import com.evronia.sport.R;
import com.evronia.sport.activity.base.PayBaseActivity;
import com.evronia.sport.activity.fragment.base.BaseFragment;
import com.evronia.sport.model.order.OrderListInfo;
import com.evronia.sport.rest.api.RestClient;
import com.evronia.sport.rest.client.HttpCallback;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

/**
 * The member's event sign-up orders in one state, the argument "event_signup_status": 1 unpaid
 * (each with a pay button that opens the screen's pay menu for its order number and fee), 2 paid,
 * 3 invalid. The first page is loaded when shown and again by refreshData.
 */
public class EventSignupFragment extends BaseFragment {

	@ViewInject(R.id.listview)
	private ListView listView;

	private OrderAdapter adapter;

	/**
	 * Both the status asked of the server and what decides whether rows show a pay button; set
	 * once in initView.
	 */
	private int status;

	@Override
	public int getLayoutId() {
		return R.layout.fragment_event_signup;
	}

	@Override
	public void initView(View parent) {
		// A missing argument bundle and a missing key both give 1, the unpaid list.
		status = getArguments() != null ? getArguments().getInt("event_signup_status", 1) : 1;
		adapter = new OrderAdapter(context);
		listView.setAdapter(adapter);
		// The empty view is shown whenever the adapter reports no items.
		listView.setEmptyView(parent.findViewById(R.id.tv_empty));
	}

	@Override
	public void initData() {
	}

	@Override
	public void loadContent() {
		refreshData();
	}

	/** Loads the first page of the orders again. */
	public void refreshData() {
		RestClient.getInstance().getOrderList(status, 1, new HttpCallback<List<OrderListInfo>>() {
			@Override
			public void result(boolean isSuc, boolean isCache, List<OrderListInfo> obj, Exception ex) {
				// The answer can arrive after the fragment has left its activity; getActivity() is
				// then null and the result is dropped before any view or context is touched.
				if (getActivity() == null) {
					return;
				}
				if (isSuc) {
					// The adapter receives the page 1 result and the list is redrawn.
					adapter.setItems(obj);
					adapter.notifyDataSetChanged();
				} else if (!StringUtils.isEmpty(ex.getMessage())) {
					Toast.makeText(context, ex.getMessage(), Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void finish() {
			}
		});
	}

	class OrderAdapter extends ListBaseAdapter<OrderListInfo> {

		OrderAdapter(Context context) {
			super(context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are recycled and only a missing convertView is inflated, so every text, the
			// button's visibility and its listener are set again on each call to avoid showing
			// another order's data.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.list_item_event_signup, parent, false);
			}
			final OrderListInfo order = getItem(position);
			((TextView) convertView.findViewById(R.id.tv_event_title)).setText(order.getEventname());
			((TextView) convertView.findViewById(R.id.tv_user_name)).setText(order.getMembername());
			((TextView) convertView.findViewById(R.id.tv_user_ordernum)).setText(order.getOrderno());
			((TextView) convertView.findViewById(R.id.tv_order_moneynum)).setText(
					StringUtils.formatRmbString(order.getFee()));
			Button payButton = (Button) convertView.findViewById(R.id.btn_pay);
			// Only status 1 shows the button; statuses 2 and 3 hide it with GONE so it takes no
			// space in the row.
			payButton.setVisibility(status == 1 ? View.VISIBLE : View.GONE);
			// A new listener is made on each bind and captures this row's order, so a recycled row
			// pays the order it now shows.
			payButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					((PayBaseActivity) getActivity()).showPayMenu(v, order.getOrderno(), order.getFee());
				}
			});
			return convertView;
		}
	}
}
