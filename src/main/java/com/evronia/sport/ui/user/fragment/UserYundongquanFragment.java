/*
 * Shows a paged feed of dynamics for the user id from setUserId, optionally topped by a header row
 * that opens the publish screen. loadData fetches page pageIndex. The scroll listener advances
 * pageIndex when scrolling stops at the bottom. refresh resets paging and clears the items, and it
 * also runs when an event with the refresh tag arrives. showHeader must be set before initView,
 * because it decides which rows are added and how click positions map to items.
 */
package com.evronia.sport.ui.user.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.evronia.lib.adapter.ListBaseAdapter;
import com.evronia.lib.util.DeviceUtil;
import com.evronia.lib.util.NetworkUtils;
import com.evronia.lib.view.jazzylistview.JazzyHelper;
import com.evronia.sport.AppContext;
import com.evronia.sport.R;
import com.evronia.sport.rest.api.ApiFactory;
import com.evronia.sport.rest.http.JsonHttpCallback;
import com.evronia.sport.ui.base.BaseFragment;
import com.evronia.sport.ui.user.activity.FriendsNewsDetailsActivity;
import com.evronia.sport.ui.user.activity.PublishNewsActivity;
import com.evronia.sport.ui.user.adapter.FriendDynamicAdapter2;
import com.evronia.sport.ui.user.bean.FrienddynamicInfo;
import com.evronia.sport.util.DensityUtil;
import com.evronia.sport.util.ToastUtil;

import java.util.List;

import org.simple.eventbus.Subscriber;

public class UserYundongquanFragment extends BaseFragment implements
		AdapterView.OnItemClickListener {
	@Bind(R.id.listivew)
	ListView lv_home;
	
	private ListBaseAdapter adapter;
	/**
	 * One-based number of the page to request. The failure callbacks step it back by one when it
	 * is above 1, so the next bottom scroll asks for the same page again.
	 */
	private int pageIndex = 1;
	/**
	 * Set when a page comes back empty and checked by the scroll listener. Only refresh clears it.
	 */
	private  boolean noMoreData = false;
	private  boolean showHeader;
	private String userId;
	private JazzyHelper jazzyHelper;

	public boolean isShowHeader() {
		return showHeader;
	}
	public void setShowHeader(boolean showHeader) {
		this.showHeader = showHeader;
	}
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	@Override
	public int getLayoutId() {
		return R.layout.user_home_vp_fragment_layout;
	}

	@Override
	public void initView(View parent) {
		jazzyHelper = new JazzyHelper(context, null);
		jazzyHelper.setTransitionEffect(JazzyHelper.GROW);
		initAdapter();
		// Header and footer reuse one layout with different parts hidden. Both are added before
		// setAdapter, which older ListView versions require for header views.
		if(showHeader){
			View headerView=View.inflate(AppContext.getInstance(), R.layout.uesr_home_mood, null);
			lv_home.addHeaderView(headerView);
			headerView.findViewById(R.id.tv_today).setVisibility(View.VISIBLE);
			headerView.findViewById(R.id.iv_publish).setVisibility(View.VISIBLE);
			headerView.findViewById(R.id.ll_date).setVisibility(View.GONE);
			headerView.findViewById(R.id.ll_details).setVisibility(View.GONE);
			View footerView=View.inflate(AppContext.getInstance(), R.layout.uesr_home_mood, null);
			// The footer adds 40 dp of bottom padding, converted to pixels, below the last item.
			footerView.setPadding(0, 0, 0, DensityUtil.dpToPx(context, 40));
			lv_home.addFooterView(footerView);
			footerView.findViewById(R.id.tv_today).setVisibility(View.GONE);
			footerView.findViewById(R.id.iv_publish).setVisibility(View.GONE);
			footerView.findViewById(R.id.ll_date).setVisibility(View.GONE);
			footerView.findViewById(R.id.ll_details).setVisibility(View.GONE);
		}else {
			View footerView=View.inflate(AppContext.getInstance(), R.layout.uesr_home_mood, null);
			footerView.setPadding(0, 0, 0, DensityUtil.dpToPx(context, 40));
			lv_home.addFooterView(footerView);
			footerView.findViewById(R.id.tv_today).setVisibility(View.GONE);
			footerView.findViewById(R.id.iv_publish).setVisibility(View.GONE);
			footerView.findViewById(R.id.ll_date).setVisibility(View.GONE);
			footerView.findViewById(R.id.ll_details).setVisibility(View.GONE);
		}
		lv_home.setDivider(null);
		lv_home.setAdapter(adapter);
		initListener();
	}
	
	public void initAdapter(){
	    adapter = new FriendDynamicAdapter2(context);
	}
	public void refresh() {
		pageIndex = 1;
		noMoreData = false;
		// Items are cleared before loading, so page 1 replaces the feed instead of being appended
		// to it.
		adapter.clearItems();
		loadData();
	}
	@Override
	public void loadData() {
		// When offline, an error placeholder is added as a list header, padded 100 dp above and
		// 105 dp below, and the method returns without a request. Tapping the placeholder removes
		// that header and tries again.
		if(!NetworkUtils.isNetworkConnected(getActivity())){
			final View emptyView = LayoutInflater.from(context).inflate(
					R.layout.emtry_view, null);
			emptyView.setLayoutParams(new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT,
					AbsListView.LayoutParams.MATCH_PARENT));
			ImageView iv_empty = (ImageView) emptyView
					.findViewById(R.id.iv_empty);
			TextView tv_empty_info = (TextView) emptyView
					.findViewById(R.id.tv_empty_info);
			iv_empty.setImageResource(R.drawable.icon_emtry_nonetwork);
			tv_empty_info.setText("网络异常，请点击刷新");
			emptyView.setPadding(0,
					DensityUtil.dpToPx(context, 100), 0,
					DensityUtil.dpToPx(context, 105));
			lv_home.addHeaderView(emptyView);
			((View) iv_empty.getParent())
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							lv_home.removeHeaderView(emptyView);
							loadData();
						}
					});
			return;
		}
		ApiFactory.createSearchService().getFriendDynamics(userId, pageIndex,
				new JsonHttpCallback<List<FrienddynamicInfo>>() {
					@Override
					public void onDataParsed(List<FrienddynamicInfo> data) {
						onListReceived((List<FrienddynamicInfo>) data);
					}

					@Override
					public void onFailure(String message) {
						// Example: a failure on page 3 steps back to 2, and the next bottom scroll
						// increments to 3 again. Page 1 is never decremented.
						if (pageIndex > 1) {
							pageIndex--;
						}
						ToastUtil.showToast(context, message, 100);
					}

					@Override
					public void onError(String message, String detail) {
						if (pageIndex > 1) {
							pageIndex--;
						}
						ToastUtil.showToast(context, detail, 100);
					}

					public void onListReceived(List<FrienddynamicInfo> list) {
						if (isActivityLocked()) {
							return;
						}
						// Items are appended after those from earlier pages, and the adapter is
						// notified even for an empty page.
						adapter.addAll(list);
						adapter.notifyDataSetChanged();
						if (list == null || list.size() == 0) {
							// An empty first page gets an empty-state header, but only when there
							// is no publish header. An empty later page shows a completion toast.
							// In both cases noMoreData then stops further paging.
							if (pageIndex == 1 && !showHeader) {
								final View emptyView = LayoutInflater.from(
										context).inflate(R.layout.emtry_view,
										null);
								emptyView
										.setLayoutParams(new AbsListView.LayoutParams(
												AbsListView.LayoutParams.MATCH_PARENT,
												AbsListView.LayoutParams.MATCH_PARENT));
								ImageView iv_empty = (ImageView) emptyView
										.findViewById(R.id.iv_empty);
								TextView tv_empty_info = (TextView) emptyView
										.findViewById(R.id.tv_empty_info);
								iv_empty.setImageResource(R.drawable.icon_empty_dynamic);
								tv_empty_info.setText("暂无动态");
								emptyView
										.setPadding(
												0,
												DensityUtil
														.dpToPx(context,
																100),
												0,
												DensityUtil
														.dpToPx(context,
																105));
								lv_home.addHeaderView(emptyView);
							}
							if (pageIndex != 1) {
								ToastUtil.showToast(context, "已加载全部", 100);
							}

							noMoreData = true;
						}
					}
				});
	}
	private void initListener() {
		lv_home.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Both scroll callbacks are forwarded to the JazzyHelper so it can apply its grow
				// transition.
				jazzyHelper.onScrollStateChanged(view, scrollState);
				switch (scrollState) {
				case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
					// getCount includes the header and footer rows, so this holds once the footer,
					// the last row, is visible when scrolling stops.
					if (view.getLastVisiblePosition() == (view.getCount() - 1)
							&& !noMoreData) {
						// No further page is requested while the app has no current member.
						if (AppContext.getInstance().getMember() == null) {
							return;
						}
						pageIndex++;
						loadData();
					}
					break;
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
								 int visibleItemCount, int totalItemCount) {
				jazzyHelper.onScroll(view, firstVisibleItem, visibleItemCount,
						totalItemCount);
			}
		});
		lv_home.setOnItemClickListener(this);

	}
	@Override
	public void onItemClick(AdapterView<?> arg0, View view, int position,
							long arg3) {
		// With the header, position 0 is the publish row and items start at position 1. Example:
		// with 5 items, positions 1 to 5 open items 0 to 4, and position 6, the footer, is
		// ignored.
		if(showHeader){
			if(position==0){
				// Opens the publish screen for a result with request code 1027, then plays the
				// enter animation.
				DeviceUtil.startActivityForResult2(context, PublishNewsActivity.class,
						1027);
				animateEnter();
			}else if(position ==0||position>adapter.getItems().size()){
			}else {
				Intent detailIntent = new Intent(getActivity(),
						FriendsNewsDetailsActivity.class);
				detailIntent.putExtra("id",
						((FrienddynamicInfo) adapter.getItems().get(position-1)).getId());
				getActivity().startActivityForResult(detailIntent,1028);
			}
		}else {
			// Without the header, positions map straight to items, and the footer at position
			// items.size() falls outside this check.
			if (position < adapter.getItems().size()) {
				Intent detailIntent = new Intent(getActivity(),
						FriendsNewsDetailsActivity.class);
				detailIntent.putExtra("id",
						((FrienddynamicInfo) adapter.getItems().get(position)).getId());
				getActivity().startActivity(detailIntent);
			}
		}
	}
	
	/**
	 * Called for events posted with this tag. The int argument is ignored and the feed reloads
	 * from page 1.
	 */
	@Subscriber(tag = "yundongquan_refresh")
	public void onReceiveUpdateYundongquan(int nouse) {
		refresh();
	}
}
