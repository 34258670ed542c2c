/*
 * Lists the user's sign-up entries for one event under a header showing the event name and a
 * status icon, and lets an entry be paid through a popup. The "data" extra is passed unchanged as
 * the query to getMySignUpInfo. Content handed to onError is parsed here for eventstate, eventname
 * and the elist array, and the list is fed back through httpCallback.onListLoaded. onDataReceived
 * then fills the header. Payment results arrive as "com.evronia.sport.pay" broadcasts, and their
 * errCode is forwarded to payHandler as message 3.
 */
package com.evronia.sport.activity.event;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evronia.lib.util.JsonUtil;
import com.evronia.lib.util.NetworkUtils;
import com.evronia.lib.util.StringUtils;
import com.evronia.lib.view.pulltorefresh.PullToRefreshBase;
import com.evronia.sport.AppContext;
import com.evronia.sport.R;
import com.evronia.sport.activity.base.RefreshListActivity;
import com.evronia.sport.adapter.MySignUpInfoAdapter;
import com.evronia.sport.model.event.EventSignupInfo;
import com.evronia.sport.rest.api.RestClient;
import com.evronia.sport.util.ConfirmDialogUtil;
import com.evronia.sport.widget.dialog.PayPopupWindow;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * @description “我的报名”列表
 */
public class MySignUpInfoActivity extends RefreshListActivity<EventSignupInfo> {

	@ViewInject(R.id.tv_event_name)
	private TextView eventNameView;// 赛事名
	@ViewInject(R.id.iv_event_status)
	private ImageView eventStatusView; // 赛事状态
	
	private String queryData; // 请求数据
	private PayResultReceiver payResultReceiver;
	private int eventState;
	private String eventName;
	/**
	 * The array is indexed by eventState - 1, so states 1 to 5 map to these five icons in order;
	 * for example, state 3 picks the third entry.
	 */
	private int[] statusIcons = {
			R.drawable.icon_tournament_weikaishi, R.drawable.icon_tournament_bangmingzhong,
			R.drawable.icon_tournament_yijiezhi, R.drawable.icon_tournament_jinxingzhong,
			R.drawable.icon_tournament_yijieshu
	};
	protected Handler payHandler = new PayResultHandler(this);
	
	@Override
	public int getLayoutId() {
		return R.layout.event_my_signup_info;
	}

	@Override
	public void initView() {
		super.initView();
		// Without the "data" extra only a toast is shown. The header views and the pay receiver
		// are not set up, so onDestroy's null check then skips unregistering.
		if(getIntent() != null && getIntent().hasExtra("data")){
			if(headTitle != null){
				headTitle.setText("我的报名");
			}
			queryData = getIntent().getStringExtra("data");
			// Pull-to-refresh is disabled, so the list is only filled by the request made through
			// requestData.
			listView.setMode(PullToRefreshBase.Mode.DISABLED);
			
			// Name and status views live in this header layout, so they are looked up from it,
			// replacing the injected fields.
			View headView = LinearLayout.inflate(context, R.layout.event_my_signup_info_head_view, null);
			listView.getRefreshableView().addHeaderView(headView);
			eventNameView = (TextView) headView.findViewById(R.id.tv_event_name);
			eventStatusView = (ImageView) headView.findViewById(R.id.iv_event_status);
			
			payResultReceiver = new PayResultReceiver();
			IntentFilter filter = new IntentFilter();
			filter.addAction("com.evronia.sport.pay");
			// This registration is paired with the guarded unregisterReceiver in onDestroy.
			registerReceiver(payResultReceiver, filter);
		}else{
			Toast.makeText(context, "参数为空", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void initAdapter() {
		adapter = new MySignUpInfoAdapter(context);
	}

	@Override
	public void initListener() {
		super.initListener();
		MySignUpInfoAdapter mySignUpInfoAdapter = (MySignUpInfoAdapter) adapter;
		mySignUpInfoAdapter.setOnItemPayListener(new MySignUpInfoAdapter.OnItemPayListener() {
			@Override
			public void onItemPay(View view, int position, String orderid,
					double price) {
				showPaymentDialog(view,orderid,price);
			}
		});
	}
	@Override
	protected void onDestroy() {
		if(payResultReceiver != null){
			// The receiver is unregistered before the handler is cleared, because onReceive uses
			// payHandler without a null check.
			unregisterReceiver(payResultReceiver);
		}
		if(payHandler != null){
            payHandler = null;
        }
		super.onDestroy();
	}
	
	private void refreshAdapter(){
		adapter.clearData();
		adapter.notifyDataSetChanged();
	}

	@Override
	public void requestData() {
		// When offline, a no-network view with a retry listener becomes the list's empty view, and
		// no request is sent.
		if(!NetworkUtils.isNetworkAvailable(getActivity())){
			View networkView = LayoutInflater.from(context).inflate(R.layout.nonetwork_view, null);
			LinearLayout noNetwork = (LinearLayout) networkView.findViewById(R.id.llyt_no_network);
			noNetwork.setOnClickListener(new RetryClickListener(this));
			listView.setEmptyView(networkView);
		}else{
			// With no login user this returns silently, before any loading indicator is shown.
			if(AppContext.getInstance().getLoginUser() == null){
				return;
			}
			LoadingHelper.showLoading("加载中");
			String userId =  AppContext.getInstance().getLoginUser().getUserid();
			RestClient.getInstance().getMySignUpInfo(userId, queryData,
					httpCallback);
		}
		
	}
	
	@Override
	public void onError(String content) {
		// Empty content, or content that is just a pair of double quotes, is ignored without
		// touching the list.
		if(StringUtils.isEmpty(content) || content.trim().equalsIgnoreCase("\"\""))return;
		try {
			JsonObject jsonObject = JsonUtil.parseJsonObject(content);
			String eventstateStr = jsonObject.get("eventstate").getAsString();
			// eventstate may carry a fractional part, and only the integer part is kept; for
			// example, "3.0" splits on the dot and becomes 3.
			if(eventstateStr.indexOf(".") > -1){
				eventState = Integer.parseInt(eventstateStr.split("\\.")[0]);
			} else {
				eventState = Integer.parseInt(eventstateStr);
			}
			eventName = jsonObject.get("eventname").getAsString();
			// The elist array is serialized back to text and parsed by Gson into EventSignupInfo
			// objects through a TypeToken for the generic list type.
			List<EventSignupInfo> list = JsonUtil.fromJson(jsonObject.get("elist").getAsJsonArray().toString(), new TypeToken<List<EventSignupInfo>>(){}.getType());
			httpCallback.onListLoaded(list);
		} catch (Exception e) {
			// Any parse failure, such as a missing key or a non-numeric state, shows the message
			// and stops the refresh indicator.
			LoadingHelper.showMessage(e!=null?e.getMessage():"数据异常", 1);
			listView.onRefreshComplete();
		}
	}
	
	@Override
	public void onDataReceived(List<EventSignupInfo> list) {
		super.onDataReceived(list);
		if(!StringUtils.isEmpty(Integer.valueOf(eventState)) && eventState >= 1 && eventState <= 5){
			ImageLoader.getInstance().displayImage("drawable://"+statusIcons[(eventState-1)], eventStatusView);
		}
		if(!StringUtils.isEmpty(eventName)){
			eventNameView.setText(eventName);
		}
	}
	
	@Override
	protected void fillList(List<EventSignupInfo> tempList) {
		// New rows are appended to what the adapter already holds, then the refresh indicator is
		// stopped.
		adapter.addData(tempList);
		adapter.notifyDataSetChanged();
		listView.onRefreshComplete();
	}
	
	private class PayResultReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent != null && intent.hasExtra("errCode")){
                // The hasExtra check guarantees the code is present; it is boxed into msg.obj with
                // what set to 3 for PayResultHandler.
                int errCode = intent.getIntExtra("errCode",0);
                Message msg = payHandler.obtainMessage();
                msg.obj = errCode;
                msg.what = 3;
                payHandler.sendMessage(msg);
            }
        }
    }
	
	public void showPaymentDialog(View view,String orderId,double price){
		// The popup receives a PayTypeCheckListener carrying this activity, the order id and the
		// price. It is shown at the bottom centre of the clicked view's window.
		PayPopupWindow menu=new PayPopupWindow(context, new PayTypeCheckListener(this, orderId, price));
		menu.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}
	
	protected void showSignUpSuccessDialog(){
		// The confirm action of the success dialog is handled by a SignUpSuccessListener bound to
		// this activity.
		ConfirmDialogUtil.createDialog(context, new SignUpSuccessListener(this), "报名成功", "欢迎参加该赛事!",false).show();
	}
	
}
