/*
 * Shows all best records of one member in a grid. initViews reads the member id, wires the grid to
 * its adapter and then calls loadData, which fetches the records and passes them to the adapter.
 * Each callback first checks locked and does nothing once it is set.
 */
package com.evronia.sport.ui.user.activity;

import android.widget.GridView;

import com.evronia.sport.R;
import com.evronia.sport.rest.api.ApiFactory;
import com.evronia.sport.rest.http.JsonHttpCallback;
import com.evronia.sport.ui.base.BaseActivity;
import com.evronia.sport.ui.user.adapter.UserRecordlAdapter;
import com.evronia.sport.ui.user.bean.SportBestrecordVo;

import java.util.List;

/**
 * All best records of the member whose id comes in the "user_id" extra (the profile shows only the
 * first three).
 */
public class UserRecordActivity extends BaseActivity {
	private GridView recordGrid;
	private UserRecordlAdapter recordAdapter;
	private String userId;

	@Override
	public int getLayoutId() {
		return R.layout.user_record_activity;
	}

	@Override
	public void initViews() {
		setHeadTitle("运动记录");
		userId = getIntent().getStringExtra("user_id");
		recordGrid = (GridView) findViewById(R.id.user_record_gview);
		recordAdapter = new UserRecordlAdapter(context, false);
		recordGrid.setAdapter(recordAdapter);
		// loadData runs only after the grid and adapter exist, because its callback fills the
		// adapter.
		loadData();
	}

	@Override
	public void loadData() {
		// Without a member id there is nothing to fetch, so no request is sent and the grid stays
		// empty.
		if (userId == null) {
			return;
		}
		loadingDialog.showLoading("加载中");
		ApiFactory.createSearchService().getUserRecords(userId, new JsonHttpCallback<List<SportBestrecordVo>>() {
			@Override
			public void onDataParsed(List<SportBestrecordVo> records) {
				// locked is checked first, so a reply that arrives after it is set touches neither
				// the dialog nor the adapter.
				if (locked) {
					return;
				}
				loadingDialog.hide();
				// notifyDataSetChanged is needed after the adapter gets the records, or the grid
				// would not redraw them.
				recordAdapter.setItems(records);
				recordAdapter.notifyDataSetChanged();
			}

			@Override
			public void onFailure(String msg) {
				if (!locked) {
					// A failed request shows a fixed network error, while onError shows the
					// server's own message; both close themselves after a set time.
					loadingDialog.showErrorTimed("网络异常", 2);
				}
			}

			@Override
			public void onError(String code, String msg) {
				if (!locked) {
					loadingDialog.showErrorTimed(msg, 2);
				}
			}
		});
	}
}
