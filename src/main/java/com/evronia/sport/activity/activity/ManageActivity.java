/*
 * Shows a management menu for one activity, whose id arrives as the "data" intent extra, and
 * requests that activity's detail from the REST client. initView builds the menu rows, binds them
 * through ItemAdapter and sends row clicks to ManageItemClickListener. loadData passes the id and
 * the current user's id to getActivityDetail, and ActivityDetailCallback receives the reply.
 * detailInfo is replaced only when a screen started with request code 1400 returns result 9999
 * carrying an "activitydetailinfo" extra.
 */
package com.evronia.sport.activity.activity;

import android.content.Intent;
import android.widget.ListView;
import android.widget.Toast;

import com.evronia.sport.AppContext;
import com.evronia.sport.R;
import com.evronia.sport.activity.base.BaseActivity;
import com.evronia.sport.model.activity.ActivityDetailInfo;
import com.evronia.sport.rest.api.RestClient;
import com.evronia.sport.adapter.ItemAdapter;
import com.evronia.sport.vo.list.ListLeftItem;
import com.evronia.sport.vo.list.ListRightItem;
import com.evronia.sport.vo.list.ListViewItem;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动管理
 */
public class ManageActivity extends BaseActivity {

    @ViewInject(R.id.listview)
    ListView listView;
    ItemAdapter adapter;
    /**
     * Rows built only from a boolean sit between the three id-keyed entries, so list positions 0,
     * 2 and 4 hold ids "1", "2" and "3".
     */
    List<ListViewItem> items;

    ActivityDetailInfo detailInfo;

    @Override
    public int getLayoutId() {
        return R.layout.layout_activity_manage;
    }

    @Override
    public void initView() {
        if (headTitle != null) {
            headTitle.setText("活动管理");
        }
        // Without the "data" extra the screen shows a message and closes, and items, adapter and
        // the click listener are never set.
        if (getIntent() == null || !getIntent().hasExtra("data")) {
            Toast.makeText(context, "活动ID参数为空", Toast.LENGTH_SHORT).show();
            closeActivity();
        } else {
            items = new ArrayList<ListViewItem>();
            items.add(new ListViewItem("1", new ListLeftItem("活动信息管理",14), new ListRightItem("")));
            items.add(new ListViewItem(true));
            items.add(new ListViewItem("2", new ListLeftItem("活动成员管理",14), new ListRightItem("")));
            items.add(new ListViewItem(true));
            items.add(new ListViewItem("3", new ListLeftItem("活动通知管理",0,14), new ListRightItem("")));
            adapter = new ItemAdapter(context, items);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new ManageItemClickListener(this));
        }
    }

    @Override
    public void initListener() {

    }

    @Override
    public void loadData() {
        loadActivity(getIntent().getStringExtra("data"));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
        case 1400:
            // Any other result code, or a reply without the extra, keeps the previous detailInfo.
            if(resultCode == 9999 && data.hasExtra("activitydetailinfo")) {
                detailInfo = (ActivityDetailInfo)data.getSerializableExtra("activitydetailinfo");
            }
            break;
        default:
            break;
        }
    }
    

    private void loadActivity(String activityId) {
        loadingDialog.showLoading("加载中");
        // An empty user id is sent when there is no app context or no logged-in member, so guests
        // still request the detail.
        String userId = AppContext.getInstance() == null || AppContext.getInstance().getMember() == null ? "" : AppContext.getInstance().getMember().getUserid();
        RestClient.getInstance().getActivityDetail(userId, activityId, new ActivityDetailCallback(this));
    }
    
}
