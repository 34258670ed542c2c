/*
 * Shows an insurance policy order and opens its payment page in a web view. The policy comes
 * either directly from the intent or, when only a sign-up id is given, from a server request whose
 * result is stored in policyInfo before showPolicyInfo copies its fields into the views and the
 * member list. Taps on the fee link or policy row open a details page, and go_pay opens the
 * policy's trade URL with request code 9997. The detail and pay taps share one click timestamp, so
 * an accepted tap on either blocks both for one second.
 */
package com.evronia.sport.ui.event;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.evronia.lib.util.DeviceUtil;
import com.evronia.lib.util.NetworkUtils;
import com.evronia.lib.util.NumberUtils;
import com.evronia.lib.util.ObjectUtils;
import com.evronia.sport.R;
import com.evronia.sport.constants.ApiUrls;
import com.evronia.sport.model.order.PolicyOrderInfo;
import com.evronia.sport.rest.api.ApiFactory;
import com.evronia.sport.rest.http.JsonHttpCallback;
import com.evronia.sport.ui.base.PayBaseActivity;
import com.evronia.sport.ui.base.WebViewActivity;
import com.evronia.sport.ui.event.adapter.PolityMemberAdapter;

import java.util.Calendar;
import java.util.List;

/**
 * 赛事报名-购买保险-保险订单缴费
 */
public class EventSigupPayInfoPolicyActivity extends PayBaseActivity {

	@Bind(R.id.tv_policyname)
	TextView tv_policyname;
	@Bind(R.id.tv_money)
	TextView tv_money;
	@Bind(R.id.list_member)
	ListView list_member;
	@Bind(R.id.tv_insurancefee)
	TextView tv_insurancefee;
	@Bind(R.id.tv_insurancefee_number)
	TextView tv_insurancefee_number;
	@Bind(R.id.tv_orderno)
	TextView tv_orderno;
	@Bind(R.id.tv_allfee)
	TextView tv_allfee;

	private PolicyOrderInfo policyInfo;
	private PolityMemberAdapter memberAdapter;
	private String applyId = "";
	private double premium = 0d;
	private double amt = 0d;
	private List<String> memberList;
	private String sigupId = "";
	private String policyName = "";

	@Override
	public int getLayoutId() {
		return R.layout.event_sigup_success_pay_policy;
	}

	@Override
	@SuppressLint("ResourceAsColor")
	public void initViews() {
		super.initViews();
		setHeadTitle("购买保险");
		setStatusBarColor(R.color.head_yellow);

		memberAdapter = new PolityMemberAdapter(context);
		list_member.setAdapter(memberAdapter);

		Intent intent = getIntent();
		// The id extra wins over policy: when both are present, nothing is shown until the request
		// returns.
		if (intent.hasExtra("id")) {
			sigupId = intent.getStringExtra("id");
		} else if (intent.hasExtra("policy")) {
			policyInfo = (PolicyOrderInfo) intent
					.getSerializableExtra("policy");
			showPolicyInfo();
		}
		// loadData requests only when a sign-up id was read, so a passed-in policy causes no
		// network call.
		loadData();
	}

	/**
	 * 展示保险信息
	 */
	private void showPolicyInfo() {
		// Expects policyInfo and its user list to be non-null, since size() is called on the list.
		applyId = policyInfo.getApplyid();
		premium = policyInfo.getPremium();
		amt = policyInfo.getAmt();
		memberList = policyInfo.getUserlist();
		policyName = policyInfo.getName();

		String yuan = getString(R.string.yuan);
		tv_orderno.setText(applyId);
		tv_policyname.setText(policyName);
		// The count text is always set but made visible only for more than one member, e.g. three
		// members show "x3", while one member leaves "x1" at the layout's visibility.
		if (memberList.size() > 1) {
			tv_insurancefee_number.setVisibility(View.VISIBLE);
		}
		tv_insurancefee_number.setText("x" + memberList.size());
		tv_insurancefee.setText(yuan + " " + NumberUtils.formatMoney(premium));
		tv_allfee.setText(yuan + " " + NumberUtils.formatMoney(amt));
		tv_money.setText(NumberUtils.formatMoney(amt));
		memberAdapter.setItems(memberList);
		memberAdapter.notifyDataSetChanged();
	}

	@Override
	public void loadData() {
		if (!ObjectUtils.isEmpty(sigupId)) {
			requestPolicy();
		}
	}

	/**
	 * 请求赛事保险信息
	 */
	private void requestPolicy() {
		// Without a network the warning is shown and the screen closes through finishDelayed(1)
		// instead of waiting.
		if (NetworkUtils.isAvailable(getContext())) {
			loadingDialog.show();
			ApiFactory.createEventService().getPolicyOrder(sigupId,
					new JsonHttpCallback<PolicyOrderInfo>() {

						@Override
						public void onDataParsed(PolicyOrderInfo data) {
							handlePolicy((PolicyOrderInfo) data);
						}

						@Override
						public void onError(String errCode, String msg) {
							// Each callback checks locked before touching the dialog or the views.
							if (!locked) {
								loadingDialog.showWarningTimed(msg, 2);
							}
						}

						@Override
						public void onFailure(String msg) {
							if (!locked) {
								loadingDialog.showWarningTimed("网络异常", 2);
							}
						}

						// The parameter shadows the field of the same name, so the qualified this
						// is needed to store the result on the activity.
						public void handlePolicy(PolicyOrderInfo policyInfo) {
							if (!locked) {
								loadingDialog.hide();
								EventSigupPayInfoPolicyActivity.this.policyInfo = policyInfo;
								showPolicyInfo();
							}
						}
					});
		} else {
			loadingDialog.showWarningTimed("网络不可用", 2);
			finishDelayed(1);
		}
	}

	@OnClick({ R.id.tv_insurancefee_link, R.id.go_pay, R.id.rlyt_policy })
	public void onClick(View v) {
		ApiUrls.WebUrls web;
		switch (v.getId()) {
		case R.id.tv_insurancefee_link:
		case R.id.rlyt_policy:
			// The link and the row share this case and the same lastClickTime as go_pay, so a tap
			// within 1000 ms of any accepted tap is ignored.
			lastLoadTime = Calendar.getInstance().getTimeInMillis();
			if (lastLoadTime - lastClickTime > 1000L) {
				lastClickTime = lastLoadTime;
				// The web view receives its page title and address through the title and url keys.
				Bundle bundle = new Bundle();
				bundle.putString("title", "保险详情");
				web = null;
				bundle.putString("url", web.accidentDetailUrl);
				DeviceUtil.startActivityWithBundle(context,
						WebViewActivity.class, bundle);
				slideInRight();
			}
			break;
		case R.id.go_pay:
			lastLoadTime = Calendar.getInstance().getTimeInMillis();
			if (lastLoadTime - lastClickTime > 1000L) {
				lastClickTime = lastLoadTime;
				gotoPayWebView();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 进入H5界面缴费
	 */
	private void gotoPayWebView() {
		Intent intent = new Intent(context, PayWebViewActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("title", "保险费支付");
		// Pay does nothing until policyInfo has been set by the intent or the request.
		if (policyInfo == null) {
			return;
		}
		bundle.putString("url", policyInfo.getTradeurl());
		intent.putExtras(bundle);
		// 9997 matches the request code the order screen uses when it launches this one.
		startActivityForResult(intent, 9997);
	}

	@Override
	protected void onDestroy() {
		// Adds nothing beyond the superclass teardown.
		super.onDestroy();
	}
}
