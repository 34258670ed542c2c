/*
 * Shows one user's medals in a grid, for the id given by setUserId and restored from the saved
 * instance state when the fragment is recreated. initView must run before loadData, because
 * loadData and its callback use the grid and adapter created there. When offline, loadData shows a
 * timed error and attaches a tappable placeholder that retries. Otherwise it requests the medals
 * and either fills the grid, padding it with blank items up to three, or attaches an empty-state
 * view. The click listener reads the medals list and placeholderCount that the callback writes, so
 * blank padding items never open the detail screen.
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

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MedalEventFragment extends BaseFragment {
	private GridView medalGrid;
	private ListBaseAdapter medalAdapter;
	private String userId;
	private List<UserMedalInfo> medals = new ArrayList<UserMedalInfo>();
	/**
	 * Set once an offline placeholder is attached, so repeated offline loads don't stack more
	 * placeholders. A retry tap or a received response clears it.
	 */
	private boolean networkErrorShown = false;
	/**
	 * Number of blank padding items at the end of medals. The click listener ignores every
	 * position from medals.size() minus this count onward.
	 */
	private int placeholderCount = 0;
	public void setUserId(String userId) {
		this.userId = userId;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {

		super.onSaveInstanceState(outState);
		// Stored under the key that onCreate reads back, so a recreated fragment keeps the user id
		// without setUserId being called again.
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
		return R.layout.user_medal_event;
	}

	@Override
	public void initView(View parent) {

		medalGrid = (GridView) parent.findViewById(R.id.event__medal_gview);
		medalAdapter = new UserMedalAdapter(context, false);
		medalGrid.setAdapter(medalAdapter);
		medalGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// Example: one medal is padded to three with placeholderCount 2, so the limit is 3
				// - 2 = 1 and taps on positions 1 and 2 return here.
				if (medals.size() == 0
						|| position >= medals.size() - placeholderCount) {
					return;
				}
				Intent detailsIntent = new Intent(context,
						MedalDetailActivity.class);
				// The medal is passed as a Serializable extra, so this cast fails unless
				// UserMedalInfo is serializable.
				detailsIntent.putExtra("medal", (Serializable) (medals
						.get(position)));
				getActivity().startActivity(detailsIntent);
			}
		});

	}

	@Override
	public void loadData() {
		if (!NetworkUtils.isNetworkConnected(getActivity())) {
			((BaseActivity) (getActivity())).getLoadingDialog().showErrorTimed(
					"网络异常！", 2);
			final View emptyView = LayoutInflater.from(context).inflate(
					R.layout.emtry_view, null);
			emptyView.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			ImageView iv_empty = (ImageView) emptyView
					.findViewById(R.id.iv_empty);
			TextView tv_empty_info = (TextView) emptyView
					.findViewById(R.id.tv_empty_info);
			// A fresh placeholder is inflated on every offline call, but it is attached to the
			// grid's parent only when none is shown yet.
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

							// Detaches this placeholder, then retries. A retry that is still
							// offline attaches a new placeholder.
							((ViewGroup) medalGrid.getParent())
									.removeView(emptyView);
							networkErrorShown = false;
							loadData();
						}
					});
		} else {
			ApiFactory.createSearchService().getUserMedals(1, userId,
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

						}

						@Override
						public void onError(String message, String detail) {

						}

						public void onListReceived(List<UserMedalInfo> list) {
							if (isActivityLocked()) {
								return;
							}
							networkErrorShown = false;
							// The received list itself becomes medals, so the padding below is
							// added to that same list object.
							medals = list;

							if (medals != null && medals.size() > 0) {
								// pad to three items with blank placeholders
								UserMedalInfo info = new UserMedalInfo();
								// The same blank instance fills each padding slot. Lists of three
								// or more medals are not padded.
								if (medals.size() == 1) {
									medals.add(info);
									medals.add(info);
									placeholderCount = 2;
								} else if (medals.size() == 2) {
									medals.add(info);
									placeholderCount = 1;
								}
								medalAdapter.addAll(medals);
								medalAdapter.notifyDataSetChanged();
							} else {
								final View emptyView = LayoutInflater.from(
										context).inflate(R.layout.emtry_view,
										null);
								emptyView
										.setLayoutParams(new ViewGroup.LayoutParams(
												ViewGroup.LayoutParams.MATCH_PARENT,
												ViewGroup.LayoutParams.MATCH_PARENT));
								ImageView iv_empty = (ImageView) emptyView
										.findViewById(R.id.iv_empty);
								TextView tv_empty_info = (TextView) emptyView
										.findViewById(R.id.tv_empty_info);
								iv_empty.setImageResource(R.drawable.icon_empty_medal);
								tv_empty_info.setText("暂未获得勋章");
								((ViewGroup) medalGrid.getParent())
										.addView(emptyView);
								medalGrid.setEmptyView(emptyView);
							}

						}
					});

		}
	}

}
