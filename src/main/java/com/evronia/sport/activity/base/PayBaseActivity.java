/*
 * Base for screens that handle payment results and social sharing. initView registers a receiver
 * for the "com.evronia.sport.pay" broadcast; each broadcast with an errCode extra becomes a what=3
 * message on payHandler, which shows a toast and, for code 0, calls onPaySuccess. It also builds a
 * share service, sends share requests through ShareUtil with a listener that reports the outcome,
 * and passes activity results to the service's SSO handler. onDestroy unregisters the receiver and
 * clears the share listeners before the base cleanup.
 */
package com.evronia.sport.activity.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.evronia.sport.popup.PayPopup;
import com.evronia.sport.util.ShareUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.sso.UMSsoHandler;

public abstract class PayBaseActivity extends BaseActivity {
    protected UMSocialService shareService;
    /**
     * Runs on the thread that built the activity, so the toasts and onPaySuccess run there. For
     * what 3, obj is the boxed errCode from PayResultReceiver. Codes other than 0, -1 and -2 are
     * ignored.
     */
    public Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 3:
                    int errCode = (int) msg.obj;
                    switch (errCode) {
                        case 0:
                            Toast.makeText(context, "支付成功", Toast.LENGTH_LONG).show();
                            onPaySuccess();
                            break;
                        case -1:
                            Toast.makeText(context, "错误的支付结果", Toast.LENGTH_LONG).show();
                            break;
                        case -2:
                            Toast.makeText(context, "您取消了支付", Toast.LENGTH_LONG).show();
                            break;
                    }
                    break;
            }
        }
    };
    private PayResultReceiver payReceiver;

    /**
     * 0 makes BaseActivity skip setContentView unless a subclass overrides this.
     */
    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void initView() {
        // Subclasses that override initView must call super, because onDestroy unregisters
        // payReceiver and uses shareService.
        payReceiver = new PayResultReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.evronia.sport.pay");
        registerReceiver(payReceiver, filter);
        shareService = ShareUtil.getShareService(getActivity());
    }

    @Override
    public void initListener() {
    }

    @Override
    public void loadData() {
    }

    protected void onDestroy() {
        unregisterReceiver(payReceiver);
        if (payHandler != null)
            payHandler = null;
        // Clears the listeners held by the share service's config as this screen is destroyed.
        shareService.getConfig().cleanListeners();
        super.onDestroy();
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Returns null for request codes that have no SSO handler, and then nothing more is done.
        UMSsoHandler ssoHandler = shareService.getConfig().getSsoHandler(requestCode);
        if (ssoHandler != null)
            ssoHandler.authorizeCallBack(requestCode, resultCode, intent);
    }

    private class PayResultReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                if (intent.hasExtra("errCode")) {
                    // The default 0 is never used, because hasExtra was checked first.
                    int errCode = intent.getIntExtra("errCode", 0);
                    Message msg = payHandler.obtainMessage();
                    msg.obj = errCode;
                    msg.what = 3;
                    payHandler.sendMessage(msg);
                }
            }
        }
    }

    /**
     * 打开分享到
     */
    public void shareByPlatform(int which, String title, String content, String url,
                                String imageUrl) {
        // 1 shares with a title, 2 without one, and 3 with a title through the alternate helper;
        // any other value does nothing.
        switch (which) {
            case 1:
                ShareUtil.shareWithTitle(context, shareService, title, content,
                        url, imageUrl, new ShareListener());
                break;
            case 2:
                ShareUtil.shareWithoutTitle(context, shareService, content,
                        url, imageUrl, new ShareListener());
                break;
            case 3:
                ShareUtil.shareWithTitleAlternate(context, shareService, title, content,
                        url, imageUrl, new ShareListener());
                break;
        }
    }

    private class ShareListener implements SocializeListeners.SnsPostListener {

        @Override
        public void onComplete(SHARE_MEDIA platform, int code, SocializeEntity entity) {
            // 200 counts as success; -101 adds a note to the failure toast, and other codes show
            // only the number.
            if (code == 200) {
                Toast.makeText(context, "分享成功.", Toast.LENGTH_SHORT)
                        .show();
            } else {
                String eMsg = "";
                if (code == -101) {
                    eMsg = "没有授权";
                }
                Toast.makeText(
                        context,
                        "分享失败[" + code + "] " + eMsg,
                        Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onStart() {

        }
    }

    /**
     * The popup is anchored to the anchor's window at bottom centre with no offset.
     */
    public void showPayMenu(View anchor, final String payInfo, final double price) {
        PayPopup payPopup = new PayPopup(PayBaseActivity.this.context, new PayPopup.Callback() {
            @Override
            public void onWxPay() {
            }

            @Override
            public void onAliPay() {
            }
        });
        payPopup.showAtLocation(anchor,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Hook run after a payment result of 0 and its toast; empty by default.
     */
    protected void onPaySuccess() {
    }
}
