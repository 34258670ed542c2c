/*
 * Shows one event notice: its title and creation time in text views, and its body as a web page in
 * an embedded fragment. The notice comes from the serialized "data" extra, and without it the
 * activity toasts and finishes. loadData builds the page URL from BASE_URL, File.separator and the
 * notice's summaryurl.
 */
package com.evronia.sport.activity.event;

import android.widget.TextView;
import android.widget.Toast;

import com.evronia.lib.util.StringUtils;
import com.evronia.sport.R;
import com.evronia.sport.activity.base.BaseActivity;
import com.evronia.sport.activity.fragment.WebViewFragment;
import com.evronia.sport.model.NoticeInfo;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.io.File;

/**
 * @description 赛事通知详情
 */
public class NoticeDetailActivity extends BaseActivity {
	
	private NoticeInfo notice; // 赛事通知对象
	
	@ViewInject(R.id.notice_title)
	private TextView titleView;
	@ViewInject(R.id.notice_createtime)
	private TextView createTimeView;
	
	private WebViewFragment contentFragment;

	@Override
	public int getLayoutId() {
		return R.layout.event_notice_detail;
	}

	@Override
	public void initView() {
		if(getIntent() != null && getIntent().hasExtra("data")){
			notice = (NoticeInfo) getIntent().getSerializableExtra("data");
		}else{
			Toast.makeText(context, "参数缺少", Toast.LENGTH_LONG).show();
			// finish() does not stop the rest of initView; the title and fragment lookup still
			// run, and loadData returns early because notice is null.
			finish();
		}
		if(headTitle != null){
			headTitle.setText("赛事通知");
		}
		contentFragment = (WebViewFragment) getSupportFragmentManager().findFragmentById(R.id.webcontent);
	}

	@Override
	public void initListener() {
		contentFragment.setLoadListener(new WebViewFragment.LoadListener() {
			@Override
			public void onPageFinished(String url) {
				
			}
		});
	}

	@Override
	public void loadData() {
		if(notice == null){
			return;
		}
		titleView.setText(notice.getTitle());
		createTimeView.setText(notice.getCreatetime());
		
		// The loading indicator is shown even when summaryurl is empty and no page is requested.
		LoadingHelper.showLoading("加载中");
		if(!StringUtils.isEmpty(notice.getSummaryurl())){
			// File.separator is "/" on Android, so a summaryurl of "n/1.html" yields BASE_URL
			// followed by "/n/1.html".
			contentFragment.setUrl(com.evronia.sport.config.net.ApiConfig.BASE_URL + File.separator + notice.getSummaryurl());
		}
	}

}
