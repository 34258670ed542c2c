/*
 * Shows one wonderful item as a web page inside WebViewFragment and lets the user share it.
 * initViews takes the id, and possibly the full Wonderful object, from the intent. It then finds
 * the fragment and calls loadData, which loads the page URL. When no object came with the intent,
 * loadData also fetches the object from the server. Sharing needs that object, so the share button
 * does nothing until it is present.
 */
package com.evronia.sport.ui.discover;

import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import butterknife.OnClick;

import com.evronia.lib.util.DateUtil;
import com.evronia.lib.util.NetworkUtils;
import com.evronia.sport.R;
import com.evronia.sport.constants.ApiUrls;
import com.evronia.sport.rest.api.ApiFactory;
import com.evronia.sport.rest.http.JsonHttpCallback;
import com.evronia.sport.ui.base.BaseShareAcivity;
import com.evronia.sport.ui.discover.model.Wonderful;
import com.evronia.sport.ui.fragment.WebViewFragment;
import com.evronia.sport.util.ToastUtil;

import java.util.Calendar;

public class WonderfulDetailActivity extends BaseShareAcivity {

    private WebViewFragment webFragment;

    private String wonderfulId;

    private Wonderful wonderful;


    @Override // 界面主布局
    public int getLayoutId() {
        return R.layout.layout_discover_wonderful_detail; // 布局文件名
    }

    @Override // 实例化控件
    public void initViews() {
        setHeadTitle("精彩");
        menuRight.setVisibility(View.VISIBLE);
        menuRight.setBackgroundResource(R.drawable.icon_share);
        // If both extras are present, the id extra read next overrides the object's id.
        if (getIntent().hasExtra("data")) {
            wonderful = (Wonderful) getIntent().getSerializableExtra("data");
            wonderfulId = wonderful.getId();
        }
        if (getIntent().hasExtra("id")) {
            wonderfulId = getIntent().getStringExtra("id");
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        // The fragment must be found before the call below, because loadData dereferences
        // webFragment.
        webFragment = (WebViewFragment) fragmentManager.findFragmentById(R.id.fragment_web);
        loadData();
    }

    @Override // 加载数据
    public void loadData() {
        // Appends the current timestamp as a time parameter, so each load requests a distinct URL.
        webFragment.loadUrl(ApiUrls.WebUrls.wonderfulContentUrl + wonderfulId+"&time="+ DateUtil.getTimestamp());
        if (wonderful == null) {
            loadWonderfulDetail();
        } else {
            // An object that was passed in is never re-fetched. One with fromtype 2 additionally
            // shows a warning dialog.
            if (wonderful.getFromtype() == 2) {
                loadingDialog.showWarning("正在跳转第三方", R.drawable.icon_dig_third_success, 1);
            }
        }
    }

    @Nullable
    @OnClick({R.id.menu_right}) // 所有onclick处理
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.menu_right:
                lastLoadTime = Calendar.getInstance().getTimeInMillis();
                // Throttles taps using base-class fields: a tap counts only if more than 1000 ms
                // have passed since the last counted tap. For example, with taps at 5000 and 5600
                // ms, only the first shares. lastClickTime moves only on counted taps.
                if (lastLoadTime - lastClickTime > 1000) {
                    lastClickTime = lastLoadTime;
                    if (!NetworkUtils.isNetworkAvailable(getContext())) {
                        Toast.makeText(context, "网络未连接", Toast.LENGTH_SHORT).show();
                    } else if (wonderful != null) {
                        //分享到
                        String targetUrl = ApiUrls.WebUrls.wonderfulShareUrl + wonderful.getId();
                        String shareTitle = wonderful.getTitle() ;
                        String shareContent = wonderful.getSubtitle();
                        shareToBoard(6, wonderful.getId(), wonderful.getPicturesid(), shareTitle, shareContent, targetUrl);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override // 返回处理
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed and handed to the web fragment's goBack, so super.onKeyDown
        // never receives it.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            webFragment.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Called only when no object came with the intent. On success the result is stored for
     * sharing; the page is not reloaded, because loadData already requested it by id.
     */
    private void loadWonderfulDetail() {
        //---判断是否可用
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            ToastUtil.showShortToast(context, "网络不可用");
            return;
        }
        loadingDialog.show();
        ApiFactory.createWonderfulService().getWonderfulDetail(wonderfulId, new JsonHttpCallback<Wonderful>() {
            @Override
            public void onDataParsed(Wonderful result) {
                onLoaded((Wonderful) result);
            }

            // A failure or an error leaves wonderful null, so sharing stays unavailable.
            @Override
            public void onFailure(String message) {
                loadingDialog.showErrorTimed("网络异常", 2);
            }

            @Override
            public void onError(String code, String message) {
                loadingDialog.showErrorTimed(message, 2);
            }

            public void onLoaded(Wonderful result) {
                loadingDialog.hide();
                wonderful = result;
            }
        });
    }


}
