/*
 * Shows a sign-up order's summary from intent extras and starts payment for its total through
 * Alipay or WeChat. initViews reads every extra into fields before showOrderInfo fills the views,
 * and goToPay later reads orderNo and eventAllSignupFee from those fields. The two pay checkboxes
 * are kept opposite each other in onClick, and Alipay is used only when its box is checked.
 * openReview picks the next screen: the insurance policy payment when need_insurance is 1,
 * otherwise the sign-up review screen.
 */
package com.evronia.sport.ui.event;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.evronia.lib.util.NumberUtils;
import com.evronia.lib.util.ObjectUtils;
import com.evronia.sport.R;
import com.evronia.sport.constants.ApiUrls;
import com.evronia.sport.pay.AlipayHelper;
import com.evronia.sport.pay.WeChatPayHelper;
import com.evronia.sport.model.order.PolicyOrderInfo;
import com.evronia.sport.ui.base.PayBaseActivity;

import java.util.Calendar;

import org.simple.eventbus.EventBus;

/**
 * 赛事报名-提交支付
 */
public class EventSigupPayInfoActivity extends PayBaseActivity {

	@Bind(R.id.tv_username)
	TextView tv_username;
	@Bind(R.id.tv_username_label)
	TextView tv_username_label;
	@Bind(R.id.tv_orderno)
	TextView tv_orderno;
	@Bind(R.id.tv_money)
	TextView tv_money;
	@Bind(R.id.tv_groupname)
	TextView tv_groupname;
	@Bind(R.id.tv_entryfee)
	TextView tv_entryfee;
	@Bind(R.id.tv_entryfee_number)
	TextView tv_entryfee_number;
	@Bind(R.id.tv_allfee)
	TextView tv_allfee;

	@Bind(R.id.cbx_pay_weixin)
	CheckBox cbx_pay_weixin;
	@Bind(R.id.cbx_pay_ali)
	CheckBox cbx_pay_ali;

	private String sigupId;
	private String orderNo;
	private String groupName;
	private int groupType = 1;
	private int chargeType = 1;
	private String allName = "";
	private int memberCount = 1;
	private int needInsurance = 0;
	private double eventSignupFee;
	private double eventAllSignupFee;
	private PolicyOrderInfo policyOrderInfo;

	@Override
	public int getLayoutId() {
		return R.layout.event_sigup_success_pay;
	}

	@Override
	@SuppressLint("ResourceAsColor")
	public void initViews() {
		super.initViews();
		setHeadTitle("提交订单");
		setStatusBarColor(R.color.head_yellow);

		Intent intent = getIntent();
		sigupId = intent.getStringExtra("sigup_id");
		groupName = intent.getStringExtra("group_name");
		// An absent extra falls back to the default given in the call, e.g. a missing members
		// extra gives 1 and a missing fee gives 0.
		needInsurance = intent.getIntExtra("need_insurance", 0);
		groupType = intent.getIntExtra("group_type", 1);
		chargeType = intent.getIntExtra("charge_type", 1);
		eventSignupFee = intent.getDoubleExtra("event_signupfee", 0);
		eventAllSignupFee = intent.getDoubleExtra("event_all_signupfee", 0);
		allName = intent.getStringExtra("allname");
		orderNo = intent.getStringExtra("order_no");
		memberCount = intent.getIntExtra("members", 1);
		if (needInsurance == 1) {
			// The policy extra is read only for insurance orders; otherwise policyOrderInfo stays
			// null.
			if (intent.hasExtra("policy")) {
				policyOrderInfo = (PolicyOrderInfo) intent
						.getSerializableExtra("policy");
			}
		}
		showOrderInfo();
	}

	private void showOrderInfo() {
		String yuan = getString(R.string.yuan);
		tv_orderno.setText(orderNo);
		tv_username.setText(allName);
		// Only group type 2 relabels the name row, and only when charge type is also 1 does the
		// per-member count appear, e.g. memberCount 4 shows "x4"; in every other case the count
		// view keeps its layout visibility.
		if (groupType == 2) {
			tv_username_label.setText("团队名称");
			if (chargeType == 1) {
				tv_entryfee_number.setVisibility(View.VISIBLE);
				tv_entryfee_number.setText("x" + memberCount);
			}
		}
		tv_groupname.setText(groupName);
		// Each fee row is the currency string, a space and the formatted amount, while tv_money
		// shows the total without the currency string.
		tv_entryfee.setText(yuan + " " + NumberUtils.formatMoney(eventSignupFee));
		tv_allfee.setText(yuan + " " + NumberUtils.formatMoney(eventAllSignupFee));
		tv_money.setText(NumberUtils.formatMoney(eventAllSignupFee));
	}

	@Override
	public void loadData() {

	}

	@OnClick({ R.id.cbx_pay_ali, R.id.cbx_pay_weixin, R.id.go_pay })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cbx_pay_weixin:
			// Each box sets the other to the opposite of its own new state, so unchecking the
			// checked box checks the other one.
			cbx_pay_ali.setChecked(!cbx_pay_weixin.isChecked());
			break;
		case R.id.cbx_pay_ali:
			cbx_pay_weixin.setChecked(!cbx_pay_ali.isChecked());
			break;
		case R.id.go_pay:
			// A tap 1000 ms or less after the last accepted one is ignored: with a tap accepted at
			// 5000, one at 5800 is dropped and one at 6100 goes through and becomes the new
			// reference.
			lastLoadTime = Calendar.getInstance().getTimeInMillis();
			if (lastLoadTime - lastClickTime > 1000L) {
				lastClickTime = lastLoadTime;
				goToPay();
			}
			break;

		default:
			break;
		}
	}

	/**
	 * 发起支付宝或微信支付
	 */
	private void goToPay() {
		String title = "运动宝订单-" + orderNo;
		String bodyTitle = title;
		double amount = eventAllSignupFee;
		// Whenever the Alipay box is unchecked the WeChat branch runs, so WeChat is the fallback.
		if (cbx_pay_ali.isChecked()) {// 支付宝
			AlipayHelper.getInstance().pay(context, payHandler, orderNo, title,
					bodyTitle, amount, ApiUrls.alipayNotifyUrl);
		} else {// 微信
			WeChatPayHelper.getInstance().requestPrepay(payHandler, orderNo,
					amount, bodyTitle, ApiUrls.wechatNotifyUrl, context);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void openReview() {
		// With insurance, a passed-in policy is handed over directly; failing that, the sign-up id
		// is passed so the next screen can fetch the policy, and with neither a warning is shown
		// and this screen stays open. Both launches use request code 9997.
		if (needInsurance == 1) {// 需要保险服务
			if (policyOrderInfo != null) {
				Intent intent = new Intent(context,
						EventSigupPayInfoPolicyActivity.class);
				intent.putExtra("policy", policyOrderInfo);
				startActivityForResult(intent, 9997);
				dismissAndFinish();
			} else {
				if (!ObjectUtils.isEmpty(sigupId)) {
					Intent intent = new Intent(context,
							EventSigupPayInfoPolicyActivity.class);
					intent.putExtra("id", sigupId);
					startActivityForResult(intent, 9997);
					dismissAndFinish();
				} else {
					loadingDialog.showWarningTimed("保险数据有误", 2);
				}
			}
		} else {
			Intent intent = new Intent(context,
					EventSigupReviewActivity.class);
			intent.putExtra("type", 2);
			startActivityForResult(intent, 9999);
			// The result code is set before dismissAndFinish, and the event_sigup_success post
			// with value 1 tells subscribers the sign-up is complete.
			setResult(9999);
			EventBus.getDefault().post(1, "event_sigup_success");
			dismissAndFinish();
		}
	}
}
