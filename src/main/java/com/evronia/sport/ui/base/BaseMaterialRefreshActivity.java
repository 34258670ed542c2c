/*
 * Adds pull-to-refresh on top of PayShareBaseActivity, using a fixed layout with a
 * MaterialRefreshLayout around a ScrollView. One automatic refresh starts on the first onStart,
 * each refresh goes to the subclass's loadData when the network is available, and stopRefresh
 * closes the animation after a short delay.
 */
package com.evronia.sport.ui.base;

import android.widget.ScrollView;

import com.evronia.lib.util.NetworkUtils;
import com.evronia.lib.view.materialrefresh.MaterialRefreshLayout;
import com.evronia.lib.view.materialrefresh.MaterialRefreshListener;
import com.evronia.sport.R;

public abstract class BaseMaterialRefreshActivity extends PayShareBaseActivity{

	protected ScrollView scrollView;
	protected MaterialRefreshLayout refreshLayout;
	
	@Override
	public int getLayoutId(){
		return R.layout.layout_material_refresh;
	}
	
	@Override
	public void initViews() {
		// super.initViews runs first, and the views are found before setRefreshListener uses
		// refreshLayout.
		super.initViews();
		
		refreshLayout = (MaterialRefreshLayout)findViewById(R.id.materialrefreshlayout);
		scrollView = (ScrollView)findViewById(R.id.scrollview);
		
		setRefreshListener();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// refreshed stays true across later onStart calls, so returning to the screen does not
		// refresh again.
		if(!refreshed){
			startRefresh();
			refreshed = true;
		}
	}

	/**
	 * prepareAutoRefresh runs at once and autoRefresh is posted 500 ms later on the handler.
	 */
	public void startRefresh(){
		refreshLayout.prepareAutoRefresh();
		handler.postDelayed(new Runnable(){
            @Override  
            public void run() {
            	refreshLayout.autoRefresh();
            }  
        } , 500);
	}
	
	protected void stopRefresh() {
		// Skipped once the handler or layout is gone, as after onDestroy clears the handler;
		// otherwise the animation ends after 200 ms.
		if(handler != null && refreshLayout != null){
			handler.postDelayed(new Runnable(){
	            @Override  
	            public void run() {
	            	refreshLayout.finishRefresh();
	            }  
	        } , 200);
		}
	}
	
	protected void setRefreshListener() {
		refreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
			@Override
			public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
				refreshData();
			}
			@Override
			public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
			}
		});
	}
	
	@Override
	abstract public void loadData();

	public void refreshData(){
		// Without a network loadData is not called; the refresh is stopped and a warning is shown
		// with a fixed 2.
		if(NetworkUtils.isNetworkAvailable(getContext())){
			loadData();
		}else{
			stopRefresh();
			loadingDialog.showWarningTimed("网络异常", 2);
		}
	}
}
