/*
 * Base class for fragments that show a paged list with pull-to-refresh and load-more. The refresh
 * and load-more gestures, the scroll-to-end check and a click on the empty view all lead to the
 * subclass's loadData. The subclass starts a request with the shared callback, and the success
 * path of that callback hands the parsed entity to showData. showData treats the entity as a List
 * and either replaces or appends adapter items by loadMode. It uses a page size of 10 to decide
 * whether more pages exist and to advance page. The fields page, loadMode and noMoreData are
 * shared between the gesture handlers and the result handler, and finishRefresh reads loadMode to
 * pick which indicator to stop.
 */
package com.evronia.sport.ui.base;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.evronia.lib.adapter.ListBaseAdapter;
import com.evronia.lib.util.DeviceUtil;
import com.evronia.lib.util.NetworkUtils;
import com.evronia.lib.util.ObjectUtils;
import com.evronia.lib.view.jazzylistview.JazzyHelper;
import com.evronia.lib.view.materialrefresh.MaterialRefreshLayout;
import com.evronia.lib.view.materialrefresh.MaterialRefreshListener;
import com.evronia.sport.R;
import com.evronia.sport.rest.http.JsonHttpCallback;
import com.evronia.sport.widget.LoadingDialog;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

public abstract class RefreshListFragment<T> extends BaseFragment {
	protected MaterialRefreshLayout refreshLayout;
	protected ListView listView;
	protected ListBaseAdapter adapter;
	protected LoadingDialog loadingDialog;
	protected View emptyView;
	protected int page = 1;
	protected int loadMode = 1;// 加载模式：1刷新，2加载更多
	/**
	 * Set when a page returns fewer than 10 items or none. While set, it blocks the scroll-end
	 * trigger and makes onLoadMore stop the indicator without loading, until onRefresh or
	 * refreshData clear it.
	 */
	protected boolean noMoreData = false;
	protected boolean jazzyEnabled = false;// 滚动特效
	private Handler handler = new Handler();
	/**
	 * emptyIcon and emptyText hold the last empty-view content set through showEmpty or
	 * setEmptyIcon. onRefresh reapplies them after showNetworkError has replaced that content.
	 */
	private int emptyIcon;
	private String emptyText;
	private JazzyHelper jazzyHelper;// item动画
	/**
	 * Shared response handler; onDestroyView sets it to null, so requests started afterwards get
	 * no callback until onCreateView restores it.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	protected JsonHttpCallback callback = new JsonHttpCallback<T>() {

		@Override
		public void onFailure(String msg) {
			// Each result returns early while isActivityLocked() is true and only updates the list
			// otherwise, so that helper's meaning decides whether any response is shown.
			if (isActivityLocked()) {
				return;
			}
			finishRefresh();
			if (loadingDialog != null) {
				loadingDialog.showErrorTimed("网络异常", 2);
			}
		}

		@Override
		public void onError(String errorCode, String errorMsg) {
			if (isActivityLocked()) {
				return;
			}
			finishRefresh();
			if (loadingDialog != null) {
				loadingDialog.showErrorTimed(errorMsg.toString(), 2);
			}

		}

		@Override
		public void onDataParsed(T t) {
			if (isActivityLocked()) {
				return;
			}
			finishRefresh();
			if (loadingDialog != null) {
				// Data reaches onDataReceived only inside this null check. A request still in
				// flight after onDestroyView holds this callback object, but with loadingDialog
				// cleared its success path updates nothing.
				if (loadingDialog.isShowing()) {
					loadingDialog.hide();
				}

				onDataReceived(t);
			}
		}
	};
	@SuppressWarnings("rawtypes")
	private final JsonHttpCallback defaultCallback = callback;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (callback == null) {
			callback = defaultCallback;
		}
		loadingDialog = new LoadingDialog(inflater.getContext());
		View v = super.onCreateView(inflater, container, savedInstanceState);
		initListeners();
		// Tells the callback which class to parse responses into: the type argument T of the
		// concrete subclass, or Object when none can be read.
		callback.setEntityClass(getTypeArgument(0));
		return v;
	}

	protected void setListPadding(int padding) {
		listView.setClipToPadding(false);
		// The padding is given in dp and applied equally above and below the list. Turning off
		// clipToPadding lets items scroll through the padded area.
		listView.setPadding(0, DeviceUtil.dpToPx(context, padding), 0,
				DeviceUtil.dpToPx(context, padding));
	}

	@SuppressWarnings("rawtypes")
	// 获取泛型参数
	public Class getTypeArgument(int index) {
		Type genType = getClass().getGenericSuperclass();

		Type[] params = null;
		Class clazz = null;
		if (!(genType instanceof ParameterizedType)) {
			return Object.class;
		}
		params = ((ParameterizedType) genType).getActualTypeArguments();
		if (index >= params.length || index < 0) {
			throw new RuntimeException("Index outof bounds");
		}
		if (!(params[index] instanceof Class)) {
			return Object.class;
		}
		clazz = (Class) params[index];
		return clazz;
	}

	/**
	 * 初始化外界布局layout
	 */
	@Override
	public int getLayoutId() {
		return R.layout.layout_material_refresh;
	}

	public abstract void initAdapter();

	@Override
	public void initView(View rootView) {
		refreshLayout = (MaterialRefreshLayout) rootView
				.findViewById(R.id.refreshlayout);
		listView = (ListView) rootView.findViewById(R.id.listivew);
		// Inflated with no parent, then added to the list's parent at match-parent size, so it
		// sits beside the list rather than inside it.
		emptyView = LayoutInflater.from(context).inflate(R.layout.emtry_view,
				null);
		emptyView.setVisibility(View.VISIBLE);
		ViewGroup parent = (ViewGroup) listView.getParent();
		parent.addView(emptyView, android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
		// initAdapter must assign adapter here, before it is attached to the list.
		initAdapter();
		listView.setAdapter(adapter);
		initJazzyHelper();
		// Starts with the default no-data icon and text, which also seeds emptyIcon and emptyText.
		showEmpty(R.drawable.icon_emtry_event, "暂无数据");
	}

	// 初始化特效效果
	protected void initJazzyHelper() {
		jazzyHelper = new JazzyHelper(context, null);
		jazzyHelper.setTransitionEffect(JazzyHelper.GROW);
	}

	public void initListeners() {
		refreshLayout
				.setMaterialRefreshListener(new MaterialRefreshListener() {

					@Override
					public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
						RefreshListFragment.this.onRefresh();
					}

					@Override
					public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
						onLoadMore();
					}
				});
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (jazzyEnabled && jazzyHelper != null) {
					jazzyHelper.onScrollStateChanged(view, scrollState);
				}
				// 判断当前状态为SCROLL_STATE_IDLE，并且当前屏幕停留在最后一页，就开始加载下一页
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
						&& view.getLastVisiblePosition() == view.getCount() - 1) {
					if (!noMoreData) {
						// Load-more is triggered only while the layout has it enabled. showData
						// turns it off when a short or empty page arrives.
						if (refreshLayout.isLoadMore()) {
							refreshLayout.autoRefreshLoadMore();
						}
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				if (jazzyEnabled && jazzyHelper != null) {
					if (view != null) {
						jazzyHelper.onScroll(view, firstVisibleItem,
								visibleItemCount, totalItemCount);
					}
				}
			}
		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				onListItemClick(parent, view, position, id);
			}
		});
		// 点击发起刷新
		emptyView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				refreshData();
			}
		});
	}

	// 点击item 时触发
	public abstract void onListItemClick(AdapterView<?> parent, View view,
			int position, long id);

	// 在创建或刷新数据命令中调用
	public void onRefresh() {
		loadMode = 1;
		boolean isavailable = NetworkUtils.isNetworkAvailable(getActivity());
		if (isavailable) {
			page = 1;
			noMoreData = false;
			// The empty view is hidden before the request. showData makes it visible again if the
			// refresh returns no items.
			if (emptyView.getVisibility() == View.VISIBLE) {
				emptyView.setVisibility(View.GONE);
			}
			// Reapplies the remembered icon and text, undoing the network-error content that
			// showNetworkError may have set.
			showEmpty(emptyIcon, emptyText);
			loadData();
		} else {
			// Without a network, the spinner is stopped and the empty view shows the network-error
			// content. Clicking the empty view calls refreshData.
			finishRefresh();
			emptyView.setVisibility(View.VISIBLE);
			showNetworkError();
		}
	}

	// 加载更多触发
	public void onLoadMore() {
		loadMode = 2;
		boolean isavailable = NetworkUtils.isNetworkAvailable(getActivity());
		if (isavailable) {
			// When noMoreData is set, no request is made and only the load-more indicator is
			// stopped.
			if (!noMoreData) {
				loadData();
			} else {
				finishRefresh();
			}
		} else {

			finishRefresh();
			Toast.makeText(context, "网络不可用", Toast.LENGTH_LONG).show();
		}
	}
	// 点击空布局刷新
	public void refreshData() {
		page = 1;
		noMoreData = false;
		loadMode = 1;
		if (listView != null) {
			if (listView.getAdapter() != null
					&& listView.getAdapter().getCount() > 0) {
				listView.setSelection(0);
			}
		}
		// Stops any running load-more indicator, then starts the pull-down refresh 500 ms later.
		refreshLayout.finishRefreshLoadMore();
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				refreshLayout.autoRefresh();
			}
		}, 500);
	}

	@Override
	public abstract void loadData();

	protected void finishRefresh() {
		if (handler != null && refreshLayout != null) {
			// loadMode is read when the runnable runs, 200 ms later, not when it is posted. If the
			// mode changes in between, the other indicator is stopped.
			handler.postDelayed(new Runnable() {

				@Override
				public void run() {
					if (loadMode == 1) {
						refreshLayout.finishRefresh();
					} else {
						refreshLayout.finishRefreshLoadMore();
					}
				}
			}, 200);
		}

	}

	public void onInit() {

	}

	/**
	 * Default route for parsed data. Subclasses may override it to handle the data before
	 * showData.
	 */
	public void onDataReceived(T data) {
		showData(data);
	}

	/**
	 * Icon-only variant: it hides the text and records an empty emptyText. A later showEmpty from
	 * onRefresh then leaves the label as it was.
	 */
	public void setEmptyIcon(int iconRes) {

		ImageView imageView = (ImageView) emptyView.findViewById(R.id.iv_empty);
		TextView tvEmpty = (TextView) emptyView.findViewById(R.id.tv_empty_info);
		imageView.setImageResource(iconRes);
		tvEmpty.setVisibility(View.GONE);
		emptyIcon = iconRes;
		emptyText = "";
	}

	public void showEmpty(int iconRes, String text) {
		ImageView imageView = (ImageView) emptyView.findViewById(R.id.iv_empty);
		TextView tvEmpty = (TextView) emptyView.findViewById(R.id.tv_empty_info);
		imageView.setImageResource(iconRes);
		// Null or empty text leaves the previous label in place, but it is still recorded in
		// emptyText.
		if (!(ObjectUtils.isEmpty(text))) {
			tvEmpty.setText(text);
		}
		emptyIcon = iconRes;
		emptyText = text;
	}

	private void showNetworkError() {
		ImageView imageView = (ImageView) emptyView.findViewById(R.id.iv_empty);
		TextView tvEmpty = (TextView) emptyView.findViewById(R.id.tv_empty_info);
		imageView.setImageResource(R.drawable.icon_emtry_nonetwork);
		tvEmpty.setText("网络异常，请点击刷新");
	}

	@SuppressWarnings("unchecked")
	protected void showData(T data) {
		List<T> list = null;
		if (data != null) {
			list = (List<T>) data; // 类型强制转换,从Object转到List<T>， 注意List容器里面的对象就是在用户自定义的泛型 eg:List<user>
		}
		if (loadMode == 1) {
			// A refresh clears the adapter even when its result is empty, so the empty view then
			// shows over no items.
			adapter.clearItems();
			if (list != null && list.size() > 0) {
				adapter.addAllAtStart(list);
				if (list.size() < 10) {
					noMoreData = true;
					refreshLayout.setLoadMore(false);
				} else {
					refreshLayout.setLoadMore(true);
					page++;
					noMoreData = false;
				}
			} else {
				refreshLayout.setLoadMore(false);
				emptyView.setVisibility(View.VISIBLE);
			}
		} else {
			if (list != null && list.size() > 0) {
				adapter.addAll(list);
				if (list.size() < 10) {
					noMoreData = true;
					refreshLayout.setLoadMore(false);
				} else {
					page++;
				}
			} else {
				noMoreData = true;
				refreshLayout.setLoadMore(false);
				Toast.makeText(context, "没有更多数据了", Toast.LENGTH_SHORT).show();
			}
		}
		adapter.notifyDataSetChanged();
		// dataLoaded is inherited state. onDataChanged is the subclass hook called at the end of
		// every showData.
		dataLoaded = true;
		onDataChanged();
	}

	@SuppressWarnings("unchecked")
	protected void onListReceived(List<T> list) {
		// Lets subclasses pass a List directly. The cast to T is unchecked, and showData casts the
		// value back to a List.
		showData((T) list);
	}

	protected void onDataChanged() {

	}

	@Override
	public void onDestroyView() {
		// Requests started after this point get no callback until onCreateView restores it.
		// Dismissing the dialog and clearing the field also stops the success path of in-flight
		// requests from reaching onDataReceived.
		callback = null;
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
		super.onDestroyView();
	}

}
