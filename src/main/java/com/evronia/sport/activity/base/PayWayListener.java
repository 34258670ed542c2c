package com.evronia.sport.activity.base;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.evronia.sport.constants.ApiUrls;
import com.evronia.sport.pay.AlipayHelper;
import com.evronia.sport.pay.WeChatPayHelper;
import com.evronia.sport.pay.alipay.PayResult;

/**
 * The way chosen in a pay menu (the tapped view's tag: 1 Alipay, 2 WeChat) pays the order tradeNo
 * of fee yuan. Alipay's answer, and WeChat's once its pay screen has answered, reach the screen's
 * pay handler as message 3 with the WeChat error code (0 paid, -1 error, -2 cancelled).
 */
public class PayWayListener implements View.OnClickListener {

	private final PayBaseActivity activity;
	private final String tradeNo;
	private final double fee;

	public PayWayListener(PayBaseActivity activity, String tradeNo, double fee) {
		this.activity = activity;
		this.tradeNo = tradeNo;
		this.fee = fee;
	}

	@Override
	public void onClick(View v) {
		// Used as both subject and body of the Alipay order. For example, tradeNo 123 gives
		// 运动宝订单-123.
		String subject = "运动宝订单-" + tradeNo;
		// A new handler per tap. It holds the screen and forwards outcomes to the screen's
		// payHandler.
		Handler handler = new PayAnswerHandler(activity);
		// The tag must hold an Integer. Any value other than 1 goes to WeChat.
		if ((int) v.getTag() == 1) {
			AlipayHelper.getInstance().pay(activity, handler, tradeNo, subject, subject, fee, ApiUrls.alipayNotifyUrl);
		} else {
			WeChatPayHelper.getInstance().requestPrepay(handler, tradeNo, fee, subject, ApiUrls.wechatNotifyUrl, activity);
		}
	}

	/** Reads the payers' answers and hands the outcome to the screen's pay handler. */
	private static class PayAnswerHandler extends Handler {

		private final PayBaseActivity activity;

		PayAnswerHandler(PayBaseActivity activity) {
			this.activity = activity;
		}

		@Override
		public void handleMessage(Message msg) {
			// With no pay handler, every answer is dropped, including the toasts.
			if (activity.payHandler == null) {
				return;
			}
			switch (msg.what) {
				case 1: {
					// Alipay: 9000 paid, 6001 cancelled, anything else failed
					PayResult result = new PayResult((String) msg.obj);
					result.parse();
					String status = result.getResultStatus();
					// Mapping to WeChat's codes lets one pay handler read both payers' outcomes.
					int errCode = TextUtils.equals(status, "9000") ? 0 : TextUtils.equals(status, "6001") ? -2 : -1;
					activity.payHandler.obtainMessage(3, errCode).sendToTarget();
					break;
				}
				case 14:
					// WeChat's prepay id: WeChat pays, its pay screen broadcasts the outcome
					WeChatPayHelper.getInstance().sendPayRequest((String) msg.obj, activity);
					break;
				// Message 16 carries error text that is shown as it is.
				case 16:
					Toast.makeText(activity, (String) msg.obj, Toast.LENGTH_SHORT).show();
					break;
				// Message 17 means the WeChat app is absent, so no pay request is sent.
				case 17:
					Toast.makeText(activity, "微信未安装", Toast.LENGTH_SHORT).show();
					break;
				default:
					break;
			}
		}
	}
}
