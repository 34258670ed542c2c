/*
 * Hosts a payment page in an embedded WebViewFragment and closes itself when an IM push reports
 * that the payment succeeded. initViews reads the optional title and url extras and then calls
 * loadData, which installs the custom WebViewClient before loading the url. The back key, back
 * press and dismissAndFinish all step back in the web history instead of finishing, which leaves
 * the close button as the direct way out. On success the activity posts a signup-success event,
 * shows a timed message and finishes one second later with result 9999.
 */
package com.evronia.sport.ui.event;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.evronia.lib.util.JsonUtil;
import com.evronia.sport.R;
import com.evronia.sport.model.MemberMessage;
import com.evronia.sport.model.system.IMMessageInfo;
import com.evronia.sport.ui.base.BaseActivity;
import com.evronia.sport.ui.fragment.WebViewFragment;

import org.simple.eventbus.EventBus;

public class PayWebViewActivity extends BaseActivity{
    private WebViewFragment webFragment;

    /**关闭按钮*/
    @Bind(R.id.tv_close)
    TextView tv_close;

    /**页面url*/
    private String url;

    @Override
    public int getLayoutId() {
        return R.layout.layout_webview_detail;
    }

    @Override @SuppressLint("ResourceAsColor")
    public void initViews() {
        setStatusBarColor(R.color.head_yellow);
        // The fragment is looked up here, before loadData, which needs it to be non-null.
        webFragment = (WebViewFragment)getSupportFragmentManager().findFragmentById(R.id.fragment_web);
        Intent intent=getIntent();
        if(intent!=null){
            if(intent.hasExtra("title")) {
                setHeadTitle(intent.getStringExtra("title"));
            }
            if(intent.hasExtra("url")) {
                url= intent.getStringExtra("url");
            }
        }
        tv_close.setVisibility(View.VISIBLE);
        loadData();
    }

    @Nullable
    @OnClick({R.id.tv_close})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_close: {
                finish();
                break;
            }
        }
    }

    @Override
    public void loadData() {
        webFragment.getWebView().setWebViewClient(new MyWebViewClient());
        webFragment.loadUrl(url);
    }

    @Override
    protected void dismissAndFinish() {
        webFragment.goBack();
    }

    @Override
    public boolean onKeyDown(int KeyCode, KeyEvent event) {
        boolean flag = true;
        if (KeyCode == KeyEvent.KEYCODE_BACK) {
            webFragment.goBack();
        } else {
            flag = super.onKeyDown(KeyCode, event);
        }
        return flag;
    }

    @Override
    public void onBackPressed() {
        webFragment.goBack();
    }

    @Override
    public void onReceiveIMMessage(IMMessageInfo msg) {
        super.onReceiveIMMessage(msg);
        switch (msg.getType()){
            case 1: {
                // Type 1 messages carry member data in descs, which is turned into a JSON array
                // and parsed into a MemberMessage. Other types are ignored here after the base
                // class has handled them.
                MemberMessage mMsg= JsonUtil.fromJsonClass(JsonUtil.toJSONArray(msg.getDescs()), MemberMessage.class);
                switch (mMsg.getType()){
                    case 110://保费支付成功
                    case 111:
                        EventBus.getDefault().post(1, "event_sigup_success");
                        loadingDialog.showSuccessTimed("保费支付成功", 1);
                        finishWithDelay();
                        break;
                    default:
                        break;
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Waits 1000 ms, giving the timed success message a second on screen. Result 9999 is set just
     * before finish so the caller receives it.
     */
    private void finishWithDelay(){
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                setResult(9999);
                finish();
            }
        }, 1000);
    }

    /**
     * WebViewClient
     */
    private class MyWebViewClient extends WebViewClient {
        /**
         * 打开网页时不调用系统浏览器， 而是在本WebView中显示
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (!url.contains("weixin://")) {
                view.loadUrl(url);
            } else {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
            return true;
        }

        @Override
        public void onReceivedSslError(WebView view,
                                       final SslErrorHandler handler, SslError error) {
            // Cancelling stops the load on any certificate error, so a page that fails the SSL
            // check is not shown.
            handler.cancel();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // 页面加载开始时的回调
        }

        /**
         * 网页加载完毕时回调
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

        }
    }

}
