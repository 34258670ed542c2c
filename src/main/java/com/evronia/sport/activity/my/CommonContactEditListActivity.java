/*
 * Lists the current user's saved sign-up contacts and lets each row be edited or deleted. Loading
 * checks the network, sends the user to LoginActivity and closes if nobody is logged in, then
 * fetches contacts through RestClient into a ContactsLoadCallback. Rows carry their position on
 * the edit and delete buttons for the listener classes. Deletion goes through deleteContact, which
 * posts the request with a DeleteContactCallback that also gets the caller's BannerCallback. A
 * result with request code 1410 reloads the adapter, clears the local contacts list and fetches
 * again.
 */
package com.evronia.sport.activity.my;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.evronia.lib.adapter.BaseListAdapter;
import com.evronia.lib.util.ActivityNavigator;
import com.evronia.lib.util.NetworkUtils;
import com.evronia.lib.util.StringUtils;
import com.evronia.lib.view.BannerCallback;
import com.evronia.sport.AppContext;
import com.evronia.sport.R;
import com.evronia.sport.activity.LoginActivity;
import com.evronia.sport.activity.base.BaseActivity;
import com.evronia.sport.activity.fragment.CommonContactEditFragment;
import com.evronia.sport.model.CommonContactPersion;
import com.evronia.sport.rest.api.RestClient;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

public class CommonContactEditListActivity extends BaseActivity {

	@ViewInject(R.id.lv_members)
	ListView memberList;

	@ViewInject(R.id.btn_add)
	private Button addButton;

	CommonContactEditFragment editFragment;
	CommonContactEditAdapter adapter;

	/**
	 * Local copy of the loaded contacts; onActivityResult clears it before each refetch so entries
	 * are not added twice.
	 */
	List<CommonContactPersion> contacts = new ArrayList<CommonContactPersion>();

	@Override
	public int getLayoutId() {
		return R.layout.layout_common_contact;
	}

	@Override
	public void initView() {
		if (headTitle != null) {
			headTitle.setText("常用报名信息");
		}

		adapter = new CommonContactEditAdapter(context);
		memberList.setAdapter(adapter);
	}

	@Override
	public void initListener() {
		addButton.setOnClickListener(new AddButtonListener(this));
		memberList.setOnItemClickListener(new ItemClickListener(this));
	}

	@Override
	public void loadData() {
		loadContacts();
	}

	/**
	 * Without a network only a toast is shown. Otherwise saving is handed to editFragment, and
	 * AddContactCallback handles the outcome.
	 */
	private void showAddDialog() {
		if (!NetworkUtils.isConnected(getActivity())) {
			Toast.makeText(context, "网络未连接", Toast.LENGTH_SHORT).show();
			return;
		} else {
			editFragment.saveContact(new AddContactCallback(this));
		}
	}

	final void onSubmitDone() {
	}

	class CommonContactEditAdapter extends BaseListAdapter<CommonContactPersion> {

		public CommonContactEditAdapter(Context context) {
			super(context);
		}

		public CommonContactEditAdapter(Context context, List<CommonContactPersion> persions) {
			super(context, persions);
		}

		/**
		 * A linear scan comparing ids without regard to case, so "A1" matches "a1". It returns the
		 * first match, or -1 when no item matches or the list is empty.
		 */
		public int findPositionById(String id) {
			for (int i = 0; i < this.getCount(); i++) {
				CommonContactPersion persion = this.getItem(i);
				if (persion.getId().equalsIgnoreCase(id)) {
					return i;
				}
			}
			return -1;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			CommonContactEditHolder holder = null;
			if (convertView == null) {
				holder = new CommonContactEditHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.list_item_team_members_edit, null);

				holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
				holder.editButton = (ImageView) convertView.findViewById(R.id.iv_edit);
				holder.deleteButton = (ImageView) convertView.findViewById(R.id.iv_delete);
				convertView.setTag(holder);
			} else {
				holder = (CommonContactEditHolder) convertView.getTag();
			}

			CommonContactPersion item = this.getItem(position);
			if (!StringUtils.isEmpty(item.getAllname())) {
				holder.nameView.setText(item.getAllname());
			}

			// Position tags let the shared listener classes tell which contact was tapped. They
			// are reset on every bind, because a recycled row may have shown another position
			// before.
			holder.deleteButton.setTag(position);
			holder.deleteButton.setOnClickListener(new DeleteButtonListener(this));

			holder.editButton.setTag(position);
			holder.editButton.setOnClickListener(new EditButtonListener(this));

			return convertView;
		}

		private class CommonContactEditHolder {
			public TextView nameView;
			public ImageView deleteButton;
			public ImageView editButton;
		}

	}

	private void loadContacts() {
		if (!NetworkUtils.isConnected(getActivity())) {
			Toast.makeText(context, "网络未连接", Toast.LENGTH_SHORT).show();
			return;
		}
		// With no logged-in user, no request is sent: the login screen opens and this activity
		// closes.
		if (AppContext.getInstance().getUser() == null) {
			ActivityNavigator.startActivity(context, LoginActivity.class);
			closeActivity();
			return;
		}
		String userId = AppContext.getInstance().getUser().getUserid();
		this.loadingDialog.show("加载中");
		RestClient.getInstance().getCommonContacts(userId, new ContactsLoadCallback(this));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// 1410 is the request code for screens that change contacts; the list is rebuilt from the
		// server instead of patched locally.
		case 1410:
			adapter.reload();
			contacts.clear();
			loadContacts();
			break;
		default:
			break;
		}
	}

	public void deleteContact(String cid, BannerCallback ac) {
		// It returns without a dialog or request when there is no app instance or no user, so the
		// caller's BannerCallback is then never passed on.
		if (AppContext.getInstance() == null || AppContext.getInstance().getUser() == null) {
			return;
		}

		String userId = AppContext.getInstance().getUser().getUserid();
		this.loadingDialog.show("删除中");
		RestClient.getInstance().deleteCommonContact(userId, cid, new DeleteContactCallback(this, ac));

	}

}
