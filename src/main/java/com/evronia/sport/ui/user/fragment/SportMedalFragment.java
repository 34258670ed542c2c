/*
 * Shows a user's sport medals in a grid, for the id given by setUserId and restored from the saved
 * instance state on recreation. initView must run before loadData: it creates the grid, its
 * adapter and the click listener, and it fetches the host activity's loading dialog, which
 * loadData uses at once. loadData shows a loading indicator and then either attaches a tappable
 * offline placeholder that retries, or requests the medals. When the request succeeds it fills the
 * grid, or attaches an empty-state view if no medals come back. Failure and error callbacks
 * replace the indicator with a timed message.
 */
package com.evronia.sport.ui.user.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evronia.lib.adapter.ListBaseAdapter;
import com.evronia.lib.util.NetworkUtils;
import com.evronia.sport.R;
import com.evronia.sport.rest.api.ApiFactory;
import com.evronia.sport.rest.http.JsonHttpCallback;
import com.evronia.sport.ui.base.BaseActivity;
import com.evronia.sport.ui.base.BaseFragment;
import com.evronia.sport.ui.user.activity.MedalDetailActivity;
import com.evronia.sport.ui.user.adapter.UserMedalAdapter;
import com.evronia.sport.ui.user.bean.UserMedalInfo;
import com.evronia.sport.widget.LoadingDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SportMedalFragment extends BaseFragment {

	private GridView medalGrid;
	private ListBaseAdapter medalAdapter;
	private String userId;
	private List<UserMedalInfo> medals = new ArrayList<UserMedalInfo>();
	private LoadingDialog loadingDialog;
	/**
	 * Keeps repeated offline loads from attaching more than one placeholder. Only a received list
	 * clears it.
	 */
	private boolean networkErrorShown = false;

	public void setUserId(String userId) {
		this.userId = userId;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {

		super.onSaveInstanceState(outState);
		// Stored under the key that onCreate reads back.
		outState.putSerializable("userid", userId);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			userId = (String) savedInstanceState.getSerializable("userid");
		}

	}

	@Override
	public int getLayoutId() {
		return R.layout.user_medal_sport;
	}

	@Override
	public void initView(View parent) {
		medalGrid = (GridView) parent.findViewById(R.id.sport_medal_gview);
		medalAdapter = new UserMedalAdapter(context, false);
		medalGrid.setAdapter(medalAdapter);
		medalGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// Any tap before data arrives, or on a position past the received medals, returns
				// without opening the detail screen.
				if (medals.size() == 0 || medals.size() <= position) {
					return;
				}
				Intent detailsIntent = new Intent(context,
						MedalDetailActivity.class);
				detailsIntent.putExtra("medal", (Serializable) (medals
						.get(position)));
				getActivity().startActivity(detailsIntent);
			}
		});
		// The cast requires the host activity to be a BaseActivity.
		loadingDialog = ((BaseActivity) (getActivity())).getLoadingDialog();
	}

	@Override
	public void loadData() {
		loadingDialog.showLoading("加载中");
		if (!NetworkUtils.isNetworkConnected(getActivity())) {
			loadingDialog.showErrorTimed("网络异常！", 2);
			final View emptyView = LayoutInflater.from(context).inflate(
					R.layout.emtry_view, null);
			emptyView.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			ImageView iv_empty = (ImageView) emptyView
					.findViewById(R.id.iv_empty);
			TextView tv_empty_info = (TextView) emptyView
					.findViewById(R.id.tv_empty_info);
			// A placeholder is inflated on each offline call, but it is attached only when none is
			// shown yet.
			if (!networkErrorShown) {
				iv_empty.setImageResource(R.drawable.icon_emtry_nonetwork);

				tv_empty_info.setText("网络异常，请点击刷新");
				((ViewGroup) medalGrid.getParent()).addView(emptyView);
				medalGrid.setEmptyView(emptyView);
				networkErrorShown = true;
			}
			((View) iv_empty.getParent())
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {

							// The retry leaves the placeholder attached. While offline,
							// networkErrorShown stays true, so no second placeholder is added. As
							// the grid's empty view, the placeholder shows only while the adapter
							// has no items.
							loadData();

						}
					});
		} else {
			ApiFactory.createSearchService().getUserMedals(2, userId,
					new JsonHttpCallback<List<UserMedalInfo>>() {

						@Override
						public void onDataParsed(List<UserMedalInfo> data) {
							onListReceived((List<UserMedalInfo>) data);
						}

						@Override
						public void onResponse(String response) {

						}

						@Override
						public void onFailure(String message) {
							// Each callback returns early while isActivityLocked() is true,
							// leaving the dialog untouched.
							if (isActivityLocked()) {
								return;
							}
							loadingDialog.showErrorTimed(message, 2);
						}

						@Override
						public void onError(String message, String detail) {
							if (isActivityLocked()) {
								return;
							}
							// For errors the user sees the detail text, not the message.
							loadingDialog.showErrorTimed(detail, 2);

						}

						public void onListReceived(List<UserMedalInfo> list) {
							if (isActivityLocked()) {
								return;
							}
							// The indicator shown at the start of loadData is closed here when a
							// list arrives.
							loadingDialog.hide();
							networkErrorShown = false;
							medals = list;
							if (medals.size() > 0) {
								medalAdapter.addAll(medals);
								medalAdapter.notifyDataSetChanged();
							} else {
								// An empty result attaches a different layout from the offline
								// placeholder. It is set as the grid's empty view, so it shows
								// while the adapter has no items.
								final View emptyView = LayoutInflater.from(
										context).inflate(
										R.layout.nonetwork_view, null);
								emptyView
										.setLayoutParams(new ViewGroup.LayoutParams(
												ViewGroup.LayoutParams.MATCH_PARENT,
												ViewGroup.LayoutParams.MATCH_PARENT));
								LinearLayout llyt_no_network = (LinearLayout) emptyView
										.findViewById(R.id.llyt_no_network);
								((ViewGroup) medalGrid.getParent())
										.addView(emptyView);
								medalGrid.setEmptyView(emptyView);
							}

						}

					});
		}

	}

}
