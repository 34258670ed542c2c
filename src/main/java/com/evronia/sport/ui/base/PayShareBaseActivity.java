/*
 * Payment base built on the sharing base, with the same flow as PayBaseActivity. A popup picks
 * Alipay or WeChat, the helpers report to payHandler by msg.what, and a WeChat broadcast becomes a
 * what-3 message. A successful payment opens the review screen. Here payHandler is an anonymous
 * inner handler created in an instance initializer, so it exists from construction and calls the
 * activity's members directly.
 */
package com.evronia.sport.ui.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.evronia.sport.constants.ApiUrls;
import com.evronia.sport.pay.AlipayHelper;
import com.evronia.sport.pay.WeChatPayHelper;
import com.evronia.sport.pay.alipay.PayResult;
import com.evronia.sport.ui.event.EventSigupReviewActivity;
import com.evronia.sport.widget.dialog.PayPopupWindow;

public abstract class PayShareBaseActivity extends BaseShareAcivity {

    protected Handler payHandler;
    private PayShareResultReceiver payReceiver;

    {
        // Built during construction, so it binds to the constructing thread's Looper, which for an
        // activity is the main thread.
        payHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1: {
                        // 支付宝支付结果
                        PayResult result =
                                new PayResult((String) msg.obj);
                        result.parse();
                        String resultStatus = result.getResultStatus();
                        // Status 9000 opens the review screen, 8000 shows a "result being
                        // confirmed" notice, and any other status is reported as a failure.
                        if (TextUtils.equals(resultStatus, "9000")) {
                            openReview();
                        } else if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(getContext(), "支付结果确认中", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getContext(), "支付失败", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    }
                    case 2: {
                        Toast.makeText(getContext(), "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
                        break;
                    }
                    case 16: {
                        String msgText = (String) msg.obj;
                        Toast.makeText(context, msgText, Toast.LENGTH_SHORT).show();
                        break;
                    }
                    case 14: {
                        //调起微信
                        String ticket = (String) msg.obj;
                        // Passes the prepay ticket to the WeChat helper to launch payment; the
                        // outcome arrives later through PayShareResultReceiver.
                        WeChatPayHelper.getInstance().sendPayRequest(ticket, context);
                        break;
                    }
                    case 17: {
                        // Shows the "WeChat not installed" notice through the loadingDialog
                        // inherited from BaseActivity.
                        loadingDialog.showErrorTimed("微信未安装", 1);
                        break;
                    }
                    case 3: {
                        int errorCode = (int) msg.obj;
                        // Code 0 opens the review screen, -1 shows an error toast and -2 a cancel
                        // toast; any other code is ignored.
                        if (errorCode == 0) {
                            openReview();
                        } else if (errorCode == -1) {
                            Toast.makeText(context, "支付错误,请重试！", Toast.LENGTH_SHORT).show();
                        } else if (errorCode == -2) {
                            Toast.makeText(context, "取消支付", Toast.LENGTH_SHORT).show();

                        }

                        break;
                    }
                }
            }
        };
    }

    @Override
    public void initViews() {


        // Subclasses overriding initViews must call this version, because onDestroy unregisters
        // payReceiver unconditionally.
        payReceiver = new PayShareResultReceiver();
        IntentFilter payFilter = new IntentFilter();
        payFilter.addAction("com.evronia.sport.pay");
        registerReceiver(payReceiver, payFilter);
    }

    public void pay(int payWay, String trade, String tradeId, double fee) {
        if (payWay == 1) {
            AlipayHelper.getInstance().pay(context, payHandler, trade, tradeId, tradeId, fee, ApiUrls.alipayNotifyUrl);
        } else {
            WeChatPayHelper.getInstance().requestPrepay(payHandler, trade, fee, tradeId, ApiUrls.wechatNotifyUrl, context);
        }
    }

    public void showPayPopup(View parentView, final String trade, final double fee) {
        PayPopupWindow payPopup = new PayPopupWindow(context, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button tag is the pay method: 1 selects Alipay and anything else selects
                // WeChat.
                int payWay = (int) v.getTag();
                String tradeId = "运动宝订单-" + trade;
                pay(payWay, trade, tradeId, fee);
            }
        });
        payPopup.showAtLocation(parentView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Unlike PayBaseActivity.openReview, this starts the review screen without a request code and
     * sets no result before dismissAndFinish.
     */
    protected void openReview() {
        Intent reviewIntent = new Intent(context, EventSigupReviewActivity.class);
        reviewIntent.putExtra("type", 6);
        startActivity(reviewIntent);
        dismissAndFinish();
    }

    private class PayShareResultReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only intents carrying errCode are forwarded, as what-3 messages holding the boxed
            // code.
            if (intent != null && intent.hasExtra("errCode")) {
                int errCode = intent.getIntExtra("errCode", 0);
                Message handlerMsg = payHandler.obtainMessage();
                handlerMsg.obj = errCode;
                handlerMsg.what = 3;
                payHandler.sendMessage(handlerMsg);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters first so no further broadcast tries to post to payHandler after it is
        // nulled.
        unregisterReceiver(payReceiver);
        if (payHandler != null) {
            payHandler = null;
        }

        super.onDestroy();
    }
}
