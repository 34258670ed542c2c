/*
 * Lists the member's messages in a swipe-to-delete list built on RefreshListFragment. loadData
 * requests a page only when a member is logged in. A swipe reveals one delete button that calls
 * the server and removes the row on success, and a tap opens the detail screen and marks the row
 * read. addMessage lets other code push a new message to the top. Loading on creation is turned
 * off before the base class sets up the list.
 */
package com.evronia.sport.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.evronia.lib.util.DeviceUtil;
import com.evronia.lib.view.swipemenulistview.MenuCreator;
import com.evronia.lib.view.swipemenulistview.SwipeMenuCreator;
import com.evronia.lib.view.swipemenulistview.SwipeMenuItem;
import com.evronia.lib.view.swipemenulistview.SwipeMenuListView;
import com.evronia.sport.AppContext;
import com.evronia.sport.R;
import com.evronia.sport.model.MemberMessage;
import com.evronia.sport.rest.api.ApiFactory;
import com.evronia.sport.rest.http.HttpCallback;
import com.evronia.sport.ui.base.RefreshListFragment;
import com.evronia.sport.ui.main.SportMessageDetailActivity;
import com.evronia.sport.ui.main.adapter.MessageAdapter;

import java.util.Calendar;

public class MessageFragment extends RefreshListFragment<MemberMessage> {


	@Override
	public int getLayoutId() {
		return R.layout.main_message_fragment;
	}

	@Override
	public void initAdapter() {
		adapter = new MessageAdapter(context);
	}

	@Override
	public void initView(View view) {
		// Cleared before the base initView runs, so that setup already sees the flag off.
		loadOnCreate = false;
		super.initView(view);
		initSwipeMenu();
		setEmptyIcon(R.drawable.icon_emtry_nomessage);
		// The empty view starts hidden; loadData decides later whether to show it.
		emptyView.setVisibility(View.GONE);
	}

	private void initSwipeMenu() {
		// The cast requires the layout's list to be a SwipeMenuListView.
		SwipeMenuListView swipelistview= (SwipeMenuListView) listView;
		swipelistview.setMenuCreator(new MenuCreator() {
			@Override
			public void create(SwipeMenuCreator menu) {
				// Each row gets a single menu item, so the click listener below only ever sees
				// index 0.
				SwipeMenuItem openItem = new SwipeMenuItem(context);
				openItem.setBackground(R.color.head_yellow);
				openItem.setWidth(DeviceUtil.dpToPx(context, 85.0F));
				openItem.setIcon(R.drawable.icon_message_del);
				menu.addMenuItem(openItem);
			}
		});
		// set OnMenuItemClickListener
		swipelistview.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(int position, SwipeMenuCreator menu, int index ) {
				switch (index) {
					case 0:
						deleteMessage(position);
						break;
				}
				return false;
			}
		});
	}

	@Override
	public void loadData() {
		// Without a member no request is made: the empty view is shown and finishRefresh ends the
		// refresh.
		if (AppContext.getInstance().getMember()!=null){
			emptyView.setVisibility(View.GONE);
			// page and callback come from the base class, which handles the response.
			ApiFactory.createIndexService().getMessages(page ,callback);
		}else{
			emptyView.setVisibility(View.VISIBLE);
			finishRefresh();
		}
	}

	@Override
	public void onListItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Taps less than 1000 ms after the last accepted one are ignored. With lastLocationTime at
		// 5000, a tap at 5800 is dropped, and one at 6100 is accepted and becomes the new mark.
		lastRequestTime = Calendar.getInstance().getTimeInMillis();
		if ((lastRequestTime - lastLocationTime) > 1000) {
			lastLocationTime = lastRequestTime;
			MemberMessage item = (MemberMessage) parent.getAdapter().getItem(position);
			Bundle bundle = new Bundle();
			bundle.putSerializable("data", item);
			DeviceUtil.startActivityWithBundle(context, SportMessageDetailActivity.class,bundle);
			// Only the local item is marked read; notifyDataSetChanged redraws its row.
			item.setReadstatus(1);
			adapter.notifyDataSetChanged();
		}
	}


	public void addMessage(MemberMessage messageinfo){
		if (emptyView.getVisibility()==View.VISIBLE){
			emptyView.setVisibility(View.GONE);
		}
		// New messages go to the front, and the empty view is hidden first so the list is visible.
		adapter.addItemFirst(messageinfo);
		adapter.notifyDataSetChanged();
	}
	
	/**
	 * 删除消息
	 */
	private void deleteMessage(final int position) {
		// removeAt in onSuccess reuses this same position captured at swipe time.
		MemberMessage  item = (MemberMessage) adapter.getItem(position);
		loadingDialog.showLoading("删除中...");
		ApiFactory.createIndexService().deleteMessage(item.getId(),new HttpCallback() {
			
			@Override
			public void onSuccess(String result) {
				// Every callback skips UI work once isActivityLocked reports true.
				if (!isActivityLocked()) {
					loadingDialog.hide();
					adapter.removeAt(position);
					adapter.notifyDataSetChanged();
				}
			}
			
			@Override
			public void onResponse(String result) {
				
			}
			
			@Override
			public void onFailure(String result) {
				if (!isActivityLocked()) {
					// On failure the loading text is replaced by the error message and the row
					// stays in the list.
					loadingDialog.showErrorTimed(result, 2);
				}
			}
			
			@Override
			public void onError(String errorNo, String strMsg) {
				if (!isActivityLocked()) {
					loadingDialog.showErrorTimed(strMsg, 2);
				}
			}
		});
		
	}

}
