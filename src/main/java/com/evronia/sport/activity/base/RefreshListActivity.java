/*
 * Base for paged lists with pull-to-refresh. Subclasses provide the adapter and requestData;
 * httpCallback routes a successful result through onDataReceived into fillList and a failure into
 * onError. pageIndex, requestType and noMoreData are shared state: pull-down resets them, pull-up
 * sets requestType to 2, and fillList either replaces or appends rows and advances pageIndex after
 * a full page. A page shorter than 10 rows ends paging by allowing only pull-from-start.
 */
package com.evronia.sport.activity.base;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.evronia.lib.adapter.ListBaseAdapter;
import com.evronia.lib.view.pulltorefresh.PullToRefreshBase;
import com.evronia.lib.view.pulltorefresh.PullToRefreshListView;
import com.evronia.lib.view.pulltorefresh.extras.SoundPullEventListener;
import com.evronia.sport.R;
import com.evronia.sport.activity.fragment.base.RefreshListListener;
import com.evronia.sport.model.PageInfo;
import com.evronia.sport.rest.client.HttpCallback;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.io.Serializable;
import java.util.List;

public abstract class RefreshListActivity<T extends Serializable> extends
        BaseActivity implements RefreshListListener {
    @ViewInject(R.id.pull_refresh_list)
    public PullToRefreshListView listView;
    public ListBaseAdapter adapter;
    protected PageInfo pageInfo;
    /**
     * The page requestData should fetch next. It starts at 1 and is advanced by fillList only
     * after a full page.
     */
    protected int pageIndex = 1;
    //是否加载了首页数据
    protected boolean loaded = false;
    //数据访问方式：1-下拉刷新，2-滑动加载更多
    protected int requestType = 1;
    //是否没有更多数据
    public boolean noMoreData = false;

    @Override
    public int getLayoutId() {
        return R.layout.layout_refresh_list;
    }

    @Override
    public void initView() {
        // Looked up again here as well as injected, so the field is set before initAdapter and the
        // listeners.
        listView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
        ListView refList = listView.getRefreshableView();
        registerForContextMenu(refList);
        // Must come before setAdapter below, which attaches the adapter built here.
        initAdapter();

        // 音效播放监听
        SoundPullEventListener<ListView> pullSoundListener = new SoundPullEventListener<>(
                getActivity());

        pullSoundListener.addSoundEvent(PullToRefreshBase.State.PULL_TO_REFRESH,
                R.raw.refreshing_sound);

        pullSoundListener.addSoundEvent(PullToRefreshBase.State.RESET,
                R.raw.reset_sound);

        pullSoundListener.addSoundEvent(PullToRefreshBase.State.REFRESHING,
                R.raw.pull_event);

        refList.setAdapter(adapter);
    }

    @Override
    public abstract void initAdapter();

    @Override
    public void initListener() {
        // OnRefreshListener2 reports pull-down and pull-up separately, so each has its own paging
        // rule.
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                RefreshListActivity.this.onPullDownRefresh(refreshView);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                RefreshListActivity.this.onLoadMore(refreshView);
            }
        });

        ((ListView) listView.getRefreshableView())
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        RefreshListActivity.this.onItemClick(parent, view,
                                position, id);
                    }
                });
    }

    @Override
    public void loadData() {
        // The first load uses the starting state: page 1 and request type 1, so fillList replaces
        // the rows.
        requestData();
    }

    @Override
    public void onPullDownRefresh(
            PullToRefreshBase<ListView> refreshView) {
        // Resets paging. Mode BOTH turns pull-up back on after fillList limited it to
        // pull-from-start.
        pageIndex = 1;
        noMoreData = false;
        requestType = 1;
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        requestData();
    }

    @Override
    public void onLoadMore(PullToRefreshBase<ListView> refreshView) {
        // When noMoreData is set, no request is made.
        requestType = 2;
        if (!noMoreData)
            requestData();
    }

    public abstract void requestData();

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
    }

    protected HttpCallback<T> httpCallback = new HttpCallback<T>() {
        @Override
        public void result(boolean isSuc, boolean isCache, T obj, Exception ex) {
            // A successful obj is treated as a List<T>; a failure passes the exception message to
            // onError.
            if (isSuc) {
                onDataReceived((List<T>) obj);
            } else {
                onError(ex.getMessage());
            }
        }

        @Override
        public void finish() {
        }
    };

    public void onDataReceived(List<T> items) {
        if (!loaded)
            loaded = true;
        fillList(items);
    }

    protected void fillList(List<T> data) {
        // Completes the pull indicator before the rows change.
        listView.onRefreshComplete();
        // Refresh replaces the rows. For example, 10 rows move pageIndex from 1 to 2, while 7 rows
        // set noMoreData and turn off pull-up.
        if (requestType == 1) {
            adapter.clearItems();
            if (data != null && data.size() > 0) {
                adapter.setItems(data);
                if (data.size() < 10) {
                    noMoreData = true;
                    listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                } else {
                    pageIndex++;
                    noMoreData = false;
                }
            } else {
                // An empty first page shows the empty view and allows only pull-down.
                listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                listView.setEmptyView(LayoutInflater.from(context).inflate(R.layout.emtry_view, null));
            }
        } else {
            // Load-more appends. A short or empty page ends paging; a full page moves pageIndex
            // on.
            if (data != null && data.size() > 0) {
                adapter.addAll(data);
                if (data.size() < 10) {
                    noMoreData = true;
                    listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                } else {
                    pageIndex++;
                }
            } else {
                noMoreData = true;
                listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
        }
        // Called for both branches so the list redraws after the rows change.
        adapter.notifyDataSetChanged();
    }

    public void scrollToTop() {
        // Near the end of the list it jumps straight to the top, otherwise it scrolls smoothly
        // over 500 ms. For example, with 20 rows and the last visible at 18, 18 >= 18, so it
        // jumps.
        if (((ListView) listView.getRefreshableView())
                .getLastVisiblePosition() >= ((ListView) listView
                .getRefreshableView()).getCount() - 2) {
            ((ListView) listView.getRefreshableView()).setSelection(0);
        } else {
            ((ListView) listView.getRefreshableView())
                    .smoothScrollToPositionFromTop(0, 0, 500);
        }
    }

    /**
     * Receives the exception message when a request fails.
     */
    public abstract void onError(String error);
}
