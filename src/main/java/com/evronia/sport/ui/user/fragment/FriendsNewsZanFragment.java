/*
 * Lists the users who liked one post, page by page, from the search service. The post is read as a
 * Serializable FrienddynamicInfo from the host activity's "data" extra, and loadData requests
 * likes for its id and the base class's current page. Tapping a row opens the signed-in user's own
 * home when the liker's createid equals the member's userid, ignoring case; otherwise it opens the
 * other user's home with that id.
 */
package com.evronia.sport.ui.user.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.evronia.lib.util.DeviceUtil;
import com.evronia.sport.AppContext;
import com.evronia.sport.R;
import com.evronia.sport.ui.base.RefreshListFragment;
import com.evronia.sport.ui.user.activity.OtherHomeActivity;
import com.evronia.sport.ui.user.activity.UserHomeActivity;
import com.evronia.sport.ui.user.adapter.DynamicZanAdapter;
import com.evronia.sport.ui.user.bean.DynamicZanListInfo;
import com.evronia.sport.ui.user.bean.FrienddynamicInfo;
import com.evronia.sport.rest.api.ApiFactory;

public class FriendsNewsZanFragment extends RefreshListFragment<DynamicZanListInfo> {

    FrienddynamicInfo dynamicInfo;

    @Override
    public int getLayoutId() {
        return R.layout.layout_material_refresh2;
    }

    @Override
    public void initAdapter() {
        loadOnCreate = true;
        adapter = new DynamicZanAdapter(context);
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        refreshLayout.setLoadMore(true);
        // Without a "data" extra, only a long toast is shown and dynamicInfo keeps its prior
        // value.
        if (getActivity().getIntent() != null && getActivity().getIntent().hasExtra("data")) {
            dynamicInfo = (FrienddynamicInfo) getActivity().getIntent().getSerializableExtra("data");
        } else {
            Toast.makeText(context, "动态详情信息对象为空，请传递参数", Toast.LENGTH_LONG).show();
        }

        initJazzyHelper();

        // autoRefresh starts the first load.
        refreshLayout.autoRefresh();
    }

    @Override
    public void initListeners() {
        super.initListeners();
    }

    @Override
    public void loadData() {
        callback.setEntityClass(DynamicZanListInfo.class);
        ApiFactory.createSearchService().getDynamicLikes(dynamicInfo.getId(), page, callback);
    }

    @Override
    public void onListItemClick(AdapterView<?> parent, View v, int position, long id) {
        // No header is added, so position indexes the adapter directly; when no member is signed
        // in, the other-user branch runs.
        if (AppContext.getInstance().getMember() != null && AppContext.getInstance().getMember().getUserid().equalsIgnoreCase(((DynamicZanListInfo) adapter.getItem(position)).getCreateid()))
            DeviceUtil.startActivity(context, UserHomeActivity.class);
        else {
            Bundle data = new Bundle();
            data.putString("id", ((DynamicZanListInfo) adapter.getItem(position)).getCreateid());
            DeviceUtil.startActivityWithBundle(context, OtherHomeActivity.class, data);
        }
    }
}
