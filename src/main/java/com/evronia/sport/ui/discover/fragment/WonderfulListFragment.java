/*
 * Shows a paged, refreshable list of Wonderful items fetched from the wonderful service, and opens
 * a detail screen when an item is tapped.
 */
package com.evronia.sport.ui.discover.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.evronia.lib.util.NetworkUtils;
import com.evronia.sport.R;
import com.evronia.sport.rest.api.ApiFactory;
import com.evronia.sport.ui.base.RefreshListFragment;
import com.evronia.sport.ui.discover.WonderfulDetailActivity;
import com.evronia.sport.ui.discover.adapter.WonderfulItemAdapter;
import com.evronia.sport.ui.discover.model.Wonderful;

public class WonderfulListFragment extends RefreshListFragment<Wonderful> {

    @Override
    public void initAdapter() {
        adapter = new WonderfulItemAdapter(context);
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        showEmpty(R.drawable.icon_emtry, "");
        loadOnCreate = false;
        setListPadding(15);
    }

    @Override
    public void initListeners() {
        super.initListeners();
    }

    @Override
    public void loadData() {
        // Offline, the empty view is shown and no request is sent; online, the current page is
        // requested with the base class's callback.
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
            ApiFactory.createWonderfulService().getWonderfulList(page, callback);
        }
    }

    @Override
    public void onListItemClick(AdapterView<?> parent, View view, int position, long id) {
        Wonderful item = (Wonderful) parent.getAdapter().getItem(position);
        Intent intent = new Intent(getActivity(), WonderfulDetailActivity.class);
        // The whole item travels in the intent under "data", rather than only an id as in the
        // road-book list.
        intent.putExtra("data", item);
        startActivity(intent);
        animateEnter();
    }
}
