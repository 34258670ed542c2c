/*
 * Shows a paged, refreshable list of road books: either the user's own or those near the current
 * location, chosen by the myRoadbook flag. loadData first makes sure a location is cached in
 * AppContext; if none is, it starts a location request and re-enters itself once one arrives. It
 * then picks the service call by the flag, passing the shared searchInfo and page. Two event-bus
 * subscribers keep the list current: one drops a road book when a delete operation is posted, the
 * other swaps the search filter and refreshes.
 */
package com.evronia.sport.ui.discover.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.evronia.lib.util.DeviceUtil;
import com.evronia.lib.util.NetworkUtils;
import com.evronia.lib.view.ObjectCallback;
import com.evronia.sport.AppContext;
import com.evronia.sport.R;
import com.evronia.sport.rest.api.ApiFactory;
import com.evronia.sport.ui.assist.bean.MyRoadbookListInfo;
import com.evronia.sport.ui.base.RefreshListFragment;
import com.evronia.sport.ui.discover.RoadBookDetailActivity;
import com.evronia.sport.ui.discover.adapter.RoadBookItemAdapter;
import com.evronia.sport.ui.discover.model.Operation;
import com.evronia.sport.ui.discover.model.SearchInfo;
import com.amap.api.location.AMapLocation;

import org.simple.eventbus.Subscriber;

public class RoadBookListFragment extends RefreshListFragment<MyRoadbookListInfo> {

    private SearchInfo searchInfo;

    /**
     * True for the user's own road books, false for nearby ones; it picks the adapter mode, the
     * service call and which search events apply.
     */
    boolean myRoadbook;

    @Override
    protected void onRestoreState(Bundle savedInstanceState) {
        super.onRestoreState(savedInstanceState);
        // A fragment re-created by the system goes through the no-argument constructor, so the
        // flag is read back from the key written in onSaveInstanceState.
        myRoadbook = savedInstanceState.getBoolean("myroadbook", false);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("myroadbook", myRoadbook);
    }

    public RoadBookListFragment() {
    }

    public RoadBookListFragment(boolean myRoadbook) {
        this.myRoadbook = myRoadbook;
    }

    @Override
    public void initAdapter() {
        adapter = new RoadBookItemAdapter(context, myRoadbook);
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // The tab host starts loading through refreshData once a location is known.
        loadOnCreate = false;
        showEmpty(R.drawable.icon_emtry, "");
        setListPadding(15);
    }

    @Override
    public void initListeners() {
        super.initListeners();
    }

    @Override
    public void loadData() {
        AMapLocation location = AppContext.getInstance().getLocation();
        if (location == null) {
            // With no cached location, a location request runs; its callback caches the result,
            // stops locating and calls loadData again to reach the other branch.
            startLocation(new ObjectCallback() {
                @Override
                public void onResult(Object result) {
                    AMapLocation location = (AMapLocation) result;
                    AppContext.getInstance().setLocation(location);
                    stopLocation();
                    loadData();
                }
            });
        } else {
            // Offline, only the empty view is shown and no request is made.
            if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
                if (myRoadbook) {
                    ApiFactory.createRoadbookService().getMyRoadbookList(location.getLatitude(), location.getLongitude(), "", searchInfo, page, callback);
                } else {
                    // The nearby query also sends the location's area code as the city; searchInfo
                    // stays null until a search event arrives.
                    String city = location.getAdCode();
                    ApiFactory.createRoadbookService().getNearRoadbookList(location.getLatitude(), location.getLongitude(), city, "", searchInfo, page, callback);
                }
            }
        }
    }

    @Override
    public void onListItemClick(AdapterView<?> parent, View view, int position, long id) {
        MyRoadbookListInfo item = (MyRoadbookListInfo) parent.getAdapter().getItem(position);
        Bundle data = new Bundle();
        data.putString("id", item.id);
        DeviceUtil.startActivityWithBundle(context, RoadBookDetailActivity.class, data);
    }

    /**
     * 监听路书操作，删除时从列表移除
     */
    @Subscriber(tag = "sport_op")
    private void UpdataInfo(Operation info) {
        for (int i = 0; i < adapter.getCount(); i++) {
            MyRoadbookListInfo os = (MyRoadbookListInfo) adapter.getItem(i);
            // Only the first item with a matching id is handled: code 2 removes it, and any other
            // code leaves the list as it is.
            if (os.id.equals(info.id)) {
                switch (info.code) {
                    case 2:
                        adapter.removeAt(i);
                        adapter.notifyDataSetChanged();
                        break;
                }
                break;
            }
        }
    }

    /**
     * 监听搜索条件改变
     */
    @Subscriber(tag = "roadbook_search")
    public void onSearchChange(SearchInfo info) {
        // Each list takes only the search events meant for it. The own list needs page 1 and the
        // nearby list needs page 0, so an event with page 0 refreshes only the nearby list.
        if ((!myRoadbook || info.page == 1) && (myRoadbook || info.page == 0)) {
            searchInfo = info;
            refreshData();
        }
    }
}
