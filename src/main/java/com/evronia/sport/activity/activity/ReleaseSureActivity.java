/*
 * Confirms the activity produced by the first release step. It takes the details and the insurance
 * relation passed from ReleaseActivity, prefills real name, ID card number and phone from the
 * logged-in member, and shows the per-person premium from the relation. The name and ID rows open
 * ReleaseActivityAdd, whose results return under request codes 1313 and 1304. Submitting validates
 * the name and ID card, then posts them to createActivity with the relation's activity id and the
 * insurance checkbox flag. On success it opens MainActivity.
 */
package com.evronia.sport.activity.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evronia.lib.util.ActivityNavigator;
import com.evronia.lib.util.NetworkUtils;
import com.evronia.lib.util.StringUtils;
import com.evronia.lib.view.iosdialog.IosDialogBuilder;
import com.evronia.sport.AppContext;
import com.evronia.sport.R;
import com.evronia.sport.activity.base.BaseActivity;
import com.evronia.sport.model.BaseResponse;
import com.evronia.sport.model.MemberInfo;
import com.evronia.sport.model.activity.ActivityDetailInfo;
import com.evronia.sport.model.activity.InsuranceActivityRelationInfo;
import com.evronia.sport.rest.Callback;
import com.evronia.sport.rest.api.RestClient;
import com.evronia.sport.util.IdCardUtils;
import com.google.gson.JsonObject;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class ReleaseSureActivity extends BaseActivity {

	private ActivityDetailInfo activityDetail;

	/**
	 * Supplied by ReleaseActivity from the release response. loadData and submitActivity
	 * dereference it, so the launching intent is expected to carry it.
	 */
	private InsuranceActivityRelationInfo insuranceRelation;

	@ViewInject(R.id.tv_user_real_name)
	TextView realNameView;

	@ViewInject(R.id.tv_idcard)
	TextView idCardView;

	@ViewInject(R.id.tv_phone)
	private TextView phoneView;

	@ViewInject(R.id.tv_activity_fee)
	private TextView feeView;

	@ViewInject(R.id.chb_ifmust)
	private CheckBox mustCheckBox;

	/**
	 * Member captured in initView; submitActivity takes the user id and card type from it.
	 */
	private MemberInfo userInfo;

	@Override
	public int getLayoutId() {
		return R.layout.layout_release_activity_sure;
	}

	@Override
	public void initView() {
		if (headTitle != null) {
			headTitle.setText(context.getResources().getString(R.string.release_activity));
		}

		// A missing details extra shows a toast and calls runDelayed, but the extras below are
		// still read.
		if (getIntent() == null || !getIntent().hasExtra("activitydetailinfo")) {
			Toast.makeText(context, "参数为空", Toast.LENGTH_SHORT).show();
			runDelayed(2);
		}

		userInfo = AppContext.getInstance().getMember();
		activityDetail = (ActivityDetailInfo) getIntent().getSerializableExtra("activitydetailinfo");

		insuranceRelation = (InsuranceActivityRelationInfo) getIntent().getSerializableExtra("insurance_activity_relation_info");
	}

	@Override
	public void initListener() {
		((RelativeLayout) realNameView.getParent()).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle b = new Bundle();
				b.putInt("type", ReleaseActivityAdd.TYPE_ACTIVITY_REAL_NAME);
				b.putString("title", "真实姓名");
				b.putInt("count", 15);
				b.putString("message", "最多15个字");
				b.putString("content", realNameView.getText().toString());

				ActivityNavigator.startForResult(getActivity(), ReleaseActivityAdd.class, b, 1313);
				overridePendingTransition(R.anim.in_from_right, R.anim.out_from_left);
				animateBack();
			}
		});

		((RelativeLayout) idCardView.getParent()).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Bundle b = new Bundle();
				b.putInt("type", ReleaseActivityAdd.TYPE_ACTIVITY_IDCARD);
				b.putString("title", "身份证号");
				b.putInt("count", 18);
				b.putInt("digits", 6);
				b.putString("content", idCardView.getText().toString());

				ActivityNavigator.startForResult(getActivity(), ReleaseActivityAdd.class, b, 1304);
				overridePendingTransition(R.anim.in_from_right, R.anim.out_from_left);
				animateBack();
			}
		});
	}

	@Override
	public void loadData() {
		MemberInfo userInfo = AppContext.getInstance().getMember();
		// Values of "-" are treated as unset and leave the row empty for the member to fill.
		if (!StringUtils.isEmpty(userInfo.getAllname()) && !userInfo.getAllname().equalsIgnoreCase("-")) {
			realNameView.setText(userInfo.getAllname());
		}

		if (!StringUtils.isEmpty(userInfo.getCardno()) && !userInfo.getCardno().equalsIgnoreCase("-")) {
			idCardView.setText(userInfo.getCardno());
		}

		if (!StringUtils.isEmpty(userInfo.getPhone())) {
			phoneView.setText(userInfo.getPhone());
		}

		// Shows the relation's per-person premium, or a 0 price text when StringUtils reports the
		// value empty.
		if (!StringUtils.isEmpty(Double.valueOf(insuranceRelation.getAccprice()))) {
			String price = "人均保费:" + insuranceRelation.getAccprice() + "元/人";
			feeView.setText(price);
		} else {
			feeView.setText("人均保费:0元/人");
		}
	}

	@OnClick({ R.id.btn_submit })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_submit:
			if (!NetworkUtils.isConnected(getActivity())) {
				Toast.makeText(context, "网络未连接", Toast.LENGTH_SHORT).show();
				return;
			}
			submitActivity();
			break;
		default:
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 1313:
			if (data != null && data.hasExtra("content")) {
				// Carries the edited real name; a blank result keeps the previous name.
				String idCardString = data.getStringExtra("content").trim();
				if (!StringUtils.isEmpty(idCardString)) {
					realNameView.setText(idCardString);
				}
			}
			break;
		case 1304:
			if (data != null && data.hasExtra("content")) {
				String idCardString = data.getStringExtra("content");
				// The ID card number is shown only if IdCardUtils accepts it. Otherwise the old
				// value stays and a toast asks for re-entry.
				if (IdCardUtils.isValid(idCardString)) {
					idCardView.setText(idCardString);
				} else {
					Toast.makeText(context, "不合法身份证号码，请重新输入", Toast.LENGTH_SHORT).show();
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 表单验证
	 * 
	 * @return boolean
	 */
	private boolean validateInput() {

		if (StringUtils.isEmpty(realNameView.getText())) {
			Toast.makeText(context, "真实姓名不能为空", Toast.LENGTH_SHORT).show();
		} else if (StringUtils.isEmpty(idCardView.getText())) {
			Toast.makeText(context, "证件号码不能为空", Toast.LENGTH_SHORT).show();
		} else if (!IdCardUtils.isValid(idCardView.getText().toString())) {
			Toast.makeText(context, "证件号码无效,请重新输入", Toast.LENGTH_SHORT).show();
		} else {
			return true;
		}
		return false;

	}

	private void submitActivity() {
		if (validateInput()) {
			final String userid = userInfo.getUserid();
			String activityid = insuranceRelation.getActivityid();
			// The checkbox becomes the "1" or "0" flag sent as withinsurance.
			String withinsurance = mustCheckBox.isChecked() ? "1" : "0";

			JsonObject json = new JsonObject();
			json.addProperty("allname", realNameView.getText().toString().trim());
			json.addProperty("cardtype", userInfo.getCardtype());
			json.addProperty("cardno", idCardView.getText().toString().trim());
			json.addProperty("phone", phoneView.getText().toString().trim());

			loadingDialog.showLoading("活动生成中");
			RestClient.getActivityApi().createActivity(userid, activityid, withinsurance, json.toString(), new Callback() {

				@Override
				public void onSuccess(Object paramObject) {
					loadingDialog.dismiss();
					BaseResponse base = (BaseResponse) paramObject;
					if (base.getErrorcode() == BaseResponse.STATUS_SUCCESS) {
						// On success MainActivity is started; this screen itself is not finished
						// here.
						Intent intent = new Intent(context, com.evronia.sport.ui.MainActivity.class);
						startActivity(intent);
					} else {
						if (base != null && !StringUtils.isEmpty(base.getErrormsg())) {
							Toast.makeText(context, base.getErrormsg(), Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(context, "网络未连接", Toast.LENGTH_SHORT).show();
						}
					}
				}

				@Override
				public void onFailure(Throwable paramThrowable) {
					loadingDialog.dismiss();
					Toast.makeText(context, "网络未连接", Toast.LENGTH_SHORT).show();
				}
			});
		}
	}

	@Override
	public void onBackPressed() {
		// Same confirm-before-leaving dialog as the first step: only the positive button finishes.
		IosDialogBuilder dialog = new IosDialogBuilder(context).builder().setTitle("提示").setMsg("确认退出该页面吗？").setPositiveButton("确定", new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		}).setNegativeButton("返回", new OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});
		dialog.show();
	}
}
