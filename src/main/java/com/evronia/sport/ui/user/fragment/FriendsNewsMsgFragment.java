/*
 * Shows messages stored on the device in the "msgsharedpf" SharedPreferences file, with no network
 * call. Each entry maps a numeric-string key to the JSON of one DynamicMsgInfo. A refresh reads
 * every entry, sorts the keys from largest to smallest number, and shows the first 10; a load-more
 * (loadMode 2) walks the same sorted keys 10 at a time. A long press deletes one entry from the
 * file, the key list and the adapter at the same position, while showNetworkError offers to clear
 * them all. After a refresh or a clear-all, "refresh_msg_num" is posted so other listeners can
 * zero their new-message counts.
 */
package com.evronia.sport.ui.user.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

import com.evronia.lib.view.iosdialog.IosDialogBuilder;
import com.evronia.sport.R;
import com.evronia.sport.ui.base.RefreshListFragment;
import com.evronia.sport.ui.user.activity.FriendsNewsDetailsActivity;
import com.evronia.sport.ui.user.adapter.DynamicMsgAdapter;
import com.evronia.sport.ui.user.bean.DynamicMsgInfo;
import com.evronia.sport.util.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;

public class FriendsNewsMsgFragment extends RefreshListFragment<DynamicMsgInfo> {

    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;
    /**
     * Sorted keys in the same order as the adapter rows, so index i names the stored entry for row
     * i; single deletes depend on this alignment.
     */
    private List<String> msgKeys = new ArrayList<>();
    /**
     * Snapshot of all stored entries, taken on each full reload and used to look up JSON by key
     * while paging.
     */
    private Map<String, String> msgMap = new HashMap<>();

    @Override
    public int getLayoutId() {
        return R.layout.layout_material_refresh2;
    }

    @Override
    public void initAdapter() {
        adapter = new DynamicMsgAdapter(context);
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        loadOnCreate = false;
        refreshData();

        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                new IosDialogBuilder(context)
                        .builder()
                        .setTitle("删除？")
                        .setPositiveButton("删除", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadingDialog.showLoading("删除中");
                                // No header is added to this list, so the long-press position is
                                // both the key index and the adapter index. commit writes the
                                // removal before the lists are trimmed.
                                prefsEditor.remove(msgKeys.get(position));
                                prefsEditor.commit();
                                msgKeys.remove(position);
                                adapter.removeAt(position);
                                adapter.notifyDataSetChanged();
                                loadingDialog.showSuccess("已删除！", 2);
                            }
                        })
                        .setNegativeButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        })
                        .setCancelable(false)
                        .show();
                return true;
            }
        });
    }


    @Override
    public void loadData() {
        // The file and editor are reopened on every load, and the editor is also used by the
        // delete and clear dialogs.
        prefs = context.getSharedPreferences("msgsharedpf", Activity.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        // Any loadMode other than 2 rebuilds the list from the stored entries.
        if (loadMode != 2) {
            noMoreData = false;
            refreshLayout.setLoadMore(true);
            page = 1;
            adapter.clearItems();
            msgKeys.clear();
            msgMap = (Map<String, String>) prefs.getAll();
            // Every key must parse as a long for the sort below, or Long.parseLong throws
            // NumberFormatException; for example, keys "5", "12", "9" end up as "12", "9", "5".
            String[] keyarry = msgMap.keySet().toArray(new String[0]);
            // 按数字键从大到小排序
            for (int i = 0; i < keyarry.length; i++) {
                for (int j = i + 1; j < keyarry.length; j++) {
                    if (Long.parseLong(keyarry[i]) < Long.parseLong(keyarry[j])) {
                        String key = keyarry[i];
                        keyarry[i] = keyarry[j];
                        keyarry[j] = key;
                    }
                }
            }
            finishRefresh();
            for (int i = 0; i < keyarry.length; i++) {
                msgKeys.add(keyarry[i]);
            }
            // More than 10 keys shows the first 10 and leaves load-more on. Otherwise all of them
            // are shown and load-more is turned off, so exactly 10 keys show ten rows with no
            // further page.
            if (msgKeys.size() > 10) {
                for (int i = 0; i < 10; i++) {
                    String strMsg = msgMap.get(msgKeys.get(i));
                    DynamicMsgInfo msginfo = new Gson().fromJson(strMsg, new TypeToken<DynamicMsgInfo>() {
                    }.getType());
                    adapter.addItem(msginfo);
                }
            } else {
                noMoreData = true;
                refreshLayout.setLoadMore(false);
                for (int i = 0; i < msgKeys.size(); i++) {
                    String strMsg = msgMap.get(msgKeys.get(i));
                    DynamicMsgInfo msginfo = new Gson().fromJson(strMsg, new TypeToken<DynamicMsgInfo>() {
                    }.getType());
                    adapter.addItem(msginfo);
                }
            }
            adapter.notifyDataSetChanged();
        } else {
            // page rises before the check. With 23 keys, page 2 adds indices 10 to 19. Page 3 adds
            // 20 to 22 and turns off load-more, and a fourth load-more only shows the no-more-data
            // toast.
            page += 1;
            if (msgKeys.size() > (page - 1) * 10) {
                finishRefresh();
                if (msgKeys.size() > (page) * 10) {
                    for (int i = (page - 1) * 10; i < (page) * 10; i++) {
                        String msg = msgMap.get(msgKeys.get(i));
                        DynamicMsgInfo msginfo = new Gson().fromJson(msg, new TypeToken<DynamicMsgInfo>() {
                        }.getType());
                        adapter.addItem(msginfo);
                    }
                } else {
                    refreshLayout.setLoadMore(false);
                    noMoreData = true;
                    for (int i = (page - 1) * 10; i < msgKeys.size(); i++) {
                        String msg = msgMap.get(msgKeys.get(i));
                        DynamicMsgInfo msginfo = new Gson().fromJson(msg, new TypeToken<DynamicMsgInfo>() {
                        }.getType());
                        adapter.addItem(msginfo);
                    }
                }
                adapter.notifyDataSetChanged();
            } else {
                finishRefresh();
                ToastUtil.showToast(context, "无更多数据", 100);
            }
        }
        // Posted only after a full refresh in loadMode 1.
        if (loadMode == 1)
            EventBus.getDefault().post("", "refresh_msg_num");
    }




    @Override
    public void onListItemClick(AdapterView<?> parent, View v, int position, long id) {
        // Taps outside the adapter's items are ignored; the detail screen gets the message's
        // dynamic id under "id".
        if (position < adapter.getItems().size()) {
            Intent intent = new Intent(getActivity(), FriendsNewsDetailsActivity.class);
            intent.putExtra("id", ((DynamicMsgInfo) adapter.getItem(position)).getDynamicid());
            getActivity().startActivity(intent);
        }
    }

    public void showNetworkError() {
        new IosDialogBuilder(context)
                .builder()
                .setTitle("全部清除？")
                .setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Empties the key list, the whole preferences file and the adapter, then
                        // posts "refresh_msg_num" so new-message counts reset.
                        loadingDialog.showLoading("清除中");
                        msgKeys.clear();
                        prefsEditor.clear();
                        prefsEditor.apply();
                        prefsEditor.commit();
                        adapter.clearItems();
                        adapter.notifyDataSetChanged();
                        loadingDialog.showSuccess("清除完成！", 2);
                        EventBus.getDefault().post("", "refresh_msg_num");
                    }
                })
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                })
                .setCancelable(false)
                .show();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
