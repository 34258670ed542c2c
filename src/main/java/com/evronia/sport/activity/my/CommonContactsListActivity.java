/*
 * Shows the logged-in user's saved sign-up contacts as a read-only list of names and card numbers,
 * with taps handled by ContactItemClickListener. initView captures the user id and sets up the
 * adapter, or finishes and opens LoginActivity when nobody is logged in. loadData then fetches the
 * contacts through RestClient for that stored id, after a network check, into a ContactsCallback.
 */
package com.evronia.sport.activity.my;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.evronia.lib.adapter.BaseListAdapter;
import com.evronia.lib.util.ActivityNavigator;
import com.evronia.lib.util.NetworkUtils;
import com.evronia.sport.AppContext;
import com.evronia.sport.R;
import com.evronia.sport.activity.LoginActivity;
import com.evronia.sport.activity.base.BaseActivity;
import com.evronia.sport.model.CommonContactPersion;
import com.evronia.sport.rest.api.RestClient;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

public class CommonContactsListActivity extends BaseActivity {

	@ViewInject(R.id.listview)
	private ListView listView;

	/**
	 * Captured once in initView; loadContacts sends this value, not a fresh lookup of the current
	 * user.
	 */
	private String userId;
	
	CommonContactsAdapter adapter;
	
	@Override
	public int getLayoutId() {
		return R.layout.layout_event_common_contact;
	}

	@Override
	public void initView() {
		if (headTitle != null) {
			headTitle.setText(context.getResources().getString(R.string.common));
		}

		if (AppContext.getInstance().getUser() == null) {
			// The activity finishes before the login screen starts, so backing out of login does
			// not return to an empty list. The adapter is not created on this path.
			finish();
			ActivityNavigator.startActivity(context, LoginActivity.class);
		} else {
			userId = AppContext.getInstance().getUser().getUserid();
			adapter = new CommonContactsAdapter(context);
			listView.setAdapter(adapter);
		}
	}

	@Override
	public void initListener() {
		listView.setOnItemClickListener(new ContactItemClickListener(this));
	}

	@Override
	public void loadData() {
		loadContacts();
	}

	private void loadContacts() {
		if (!NetworkUtils.isConnected(getActivity())) {
			Toast.makeText(context, "网络未连接", Toast.LENGTH_SHORT).show();
			return;
		} else {
			// The loading dialog is shown only once the request will be sent; ContactsCallback
			// receives the response.
			this.loadingDialog.show("加载中");
			RestClient.getInstance().getCommonContacts(userId, new ContactsCallback(this));
		}
	}

	class CommonContactsAdapter extends BaseListAdapter<CommonContactPersion> {

		public CommonContactsAdapter(Context context) {
			super(context);
		}

		public CommonContactsAdapter(Context context, List<CommonContactPersion> data) {
			super(context, data);
		}

		@Override
		public View getView(int position, View contentView, ViewGroup parent) {
			CommonContactsHolder holder = null;

			if (contentView == null) {
				holder = new CommonContactsHolder();

				contentView = LayoutInflater.from(context).inflate(R.layout.list_item_common_contact, parent, false);
				holder.nameView = (TextView) contentView.findViewById(R.id.tv_user_name);
				holder.cardView = (TextView) contentView.findViewById(R.id.tv_user_cardno);
				contentView.setTag(holder);
			} else {
				holder = (CommonContactsHolder) contentView.getTag();
			}

			// Reads the backing list straight from the adapter, so position must be within the
			// list's current size.
			CommonContactPersion persion = this.getList().get(position);
			holder.nameView.setText(persion.getAllname());
			holder.cardView.setText(persion.getCardno());
			return contentView;
		}

		private class CommonContactsHolder {
			public TextView nameView;
			public TextView cardView;
		}

	}

}
