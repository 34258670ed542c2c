/*
 * Shows a member's hobbies as a grid of names without delete controls. initView reads the member
 * id from the "data" extra and installs the adapter; loadData fetches the list with a blocking
 * APIUtil call on a single background thread and posts each dialog and adapter change back through
 * handler. An empty id, or no response at all, ends in showEmptyView.
 */
package com.evronia.sport.activity.my;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;

import com.evronia.lib.adapter.ListBaseAdapter;
import com.evronia.lib.util.NetworkUtils;
import com.evronia.lib.util.StringUtils;
import com.evronia.sport.AppContext;
import com.evronia.sport.R;
import com.evronia.sport.activity.base.BaseActivity;
import com.evronia.sport.model.HobbyInfo;
import com.evronia.sport.model.HobbyInfoList;
import com.evronia.sport.rest.APIUtil;
import com.evronia.sport.rest.api.RestClient;
import com.evronia.sport.rest.http.AsyncHttpResponseHandler;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PersionInterestsActivity extends BaseActivity {

    @ViewInject(R.id.gridview)
    private GridView gridView;

    /**
     * Single-thread executor, so fetches submitted by loadData run one at a time off the UI
     * thread.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();
    
    HobbyAdapter hobbyAdapter;

    /**
     * Member id from the "data" extra; loadData uses it for the hobby request.
     */
    String dataId;

    @Override
    public int getLayoutId() {
        return R.layout.layout_persion_interests;
    }

    @Override
    public void initView() {
    	// Without the extra a timed warning is shown, runDelayed(1) is called and initView returns
    	// early, so hobbyAdapter stays null.
    	if(getIntent() != null && getIntent().hasExtra(
                "data")) {
    		dataId = getIntent().getStringExtra("data");
    		if(headTitle != null)
    			headTitle.setText(context.getResources().getString(R.string.my_sport));
        } else {
			loadingDialog.showWarningTimed("用户兴趣爱好参数为空",1);
			runDelayed(1);
			return;
		}

        hobbyAdapter = new HobbyAdapter(context);
        gridView.setAdapter(hobbyAdapter);

    }

    @Override
    public void initListener() {
    }

    @Override
    public void loadData() {
    	if(!StringUtils.isEmpty(dataId)){
    		// The loading dialog is shown on the UI thread before the task is submitted, and every
    		// branch of the task cancels it through handler.
    		loadingDialog.show();
    	    executor.submit(new Runnable(){
    	        @Override
    	        public void run() {
    	            // 连接网络获取
    	            if (!NetworkUtils.isNetworkAvailable(context)) {
    	                // This branch posts the dialog updates to the UI thread.
    	                handler.post(new Runnable() {
    	                    @Override
    	                    public void run() {
    	                        loadingDialog.cancel();
    	                        loadingDialog.showWarningTimed("网络未连接或异常，请检查网络后重试", 2);
    	                    }
    	                });
    	                return;
    	            }
    	           
    	            // Runs on the executor thread and returns the parsed response directly, so it
    	            // may block without stalling the UI.
    	            final HobbyInfoList hobbyResponse = APIUtil
							.getHobbyList(dataId);
    	            // On success the loading dialog is cancelled on the UI thread.
    	            if (hobbyResponse != null && hobbyResponse.getStatus() == 200) {
    	                handler.post(new Runnable() {
    	                    @Override
    	                    public void run() {
    	                        loadingDialog.cancel();
    	                    }
    	                });
    	                if (hobbyResponse != null && hobbyResponse.getResponse() != null) {
    	                	handler.post(new Runnable() {
 	            				@Override
 	            				public void run() {
 	            			    	hobbyAdapter.setItems(hobbyResponse.getResponse()); hobbyAdapter.notifyDataSetChanged();
 	            				}
 	            		    });
    	                 }
					} else if(hobbyResponse != null && hobbyResponse.getStatus() != 200) {
						handler.post(new Runnable() {
							@Override
							public void run() {
								loadingDialog.cancel();
								loadingDialog.showWarningTimed(hobbyResponse.getMessage(), 2);
							}
						});
					} else {
						handler.post(new Runnable() {
							@Override
							public void run() {
								loadingDialog.cancel();
								showEmptyView();
							}
						});
					}
    	           
    	            
    	        }
    	    });
    	}else{
    		showEmptyView();
    	}
    }
    
    /**
     * Each call inflates a new empty view, adds it to the grid's parent and makes it the grid's
     * empty view.
     */
    final void showEmptyView(){
    	LayoutInflater inflate = LayoutInflater.from(context);
        View view = inflate.inflate(R.layout.emtry_view, null);
        ((ViewGroup) gridView.getParent()).addView(view);
        gridView.setEmptyView(view);
    }

	private void loadMyHobbies() {
		String uid = AppContext.getInstance().getMember().getUserid();
		loadingDialog.showLoading("加载中");
		RestClient.getMemberApi().getHobbies(uid,
				new AsyncHttpResponseHandler<HobbyInfoList>(HobbyInfoList.class) {

					@Override
					public void onSuccess(final HobbyInfoList data) {
						if (data != null && data.getStatus() == 200) {
							handler.post(new Runnable() {
								@Override
								public void run() {
									hobbyAdapter.setItems(data.getResponse()); hobbyAdapter.notifyDataSetChanged();
								}
							});
						} else if (data == null) {
							loadingDialog.showWarningTimed("加载失败", 2);
						} else {
							loadingDialog.showWarningTimed(data.getMessage(), 2);
						}

					}

					@Override
					//加载出错
					public void onFailure(
							Throwable arg0, String arg1) {
						loadingDialog.showWarningTimed("加载失败", 2);
					}
				});
	}

    /**
     * Reuses row views through a ViewHolder kept in the view tag; the delete icon is always
     * hidden, so rows only show names.
     */
    class HobbyAdapter extends ListBaseAdapter<HobbyInfo> {

        public HobbyAdapter(Context context) {
            super(context);
        }

        public HobbyAdapter(Context context, List<HobbyInfo> data) {
            super(context, data);
        }

        @Override
        public View getView(int p, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (null == convertView) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.gridview_item_my_hobby_edit, parent, false);
                holder.nameView = (Button) convertView.findViewById(R.id.hobby_name);
                holder.deleteView = (ImageView) convertView.findViewById(R.id.hobby_del);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            HobbyInfo hobby = (HobbyInfo) getItem(p);
            // An empty hobby name leaves the button text as it is.
            if (!StringUtils.isEmpty(hobby.getName())) {
                holder.nameView.setText(hobby.getName());
            }
            holder.deleteView.setVisibility(View.GONE);
            
            return convertView;
        }

        private class ViewHolder {
            public Button nameView;
            public ImageView deleteView;
        }

    }

}
