/*
 * Signs the current member up for an activity passed in the intent under "data". On load it fills
 * the member's profile into the form and configures the insurance option from the activity's
 * ifmust flag. It then calls lockQuota through lockInsuranceFee. The ID-number row opens
 * SingleInputActivity, and a returned number is kept only if IdCardUtils accepts it. Submitting
 * validates name and ID, then posts the join request with the insurance choice. showPayMenu and
 * onPaySuccess override PayBaseActivity hooks to show the payment popup and a confirmation dialog.
 */
package com.evronia.sport.activity.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evronia.lib.util.ActivityNavigator;
import com.evronia.lib.util.StringUtils;
import com.evronia.lib.view.iosdialog.IosDialogBuilder;
import com.evronia.sport.AppContext;
import com.evronia.sport.R;
import com.evronia.sport.activity.base.PayBaseActivity;
import com.evronia.sport.ui.user.activity.PersonalDataActivity;
import com.evronia.sport.model.MemberInfo;
import com.evronia.sport.model.activity.ActivityDetailInfo;
import com.evronia.sport.rest.api.RestClient;
import com.evronia.sport.util.ConfirmDialogUtil;
import com.evronia.sport.util.IdCardUtils;
import com.evronia.sport.widget.dialog.PayPopupWindow;
import com.google.gson.JsonObject;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;

public class JoinActivity extends PayBaseActivity
{

	@ViewInject(R.id.btn_back)
	private Button backButton3;
	@ViewInject(R.id.iv_user_icon)
	private ImageView userIconView;
	@ViewInject(R.id.tv_nickname)
	private TextView nicknameView;
	@ViewInject(R.id.tv_sex)
	private TextView sexView;
	@ViewInject(R.id.tv_phone)
	private TextView phoneView;
	@ViewInject(R.id.tv_allname)
	private TextView allNameView;
	@ViewInject(R.id.tv_cardno)
	private TextView cardNoView;
	@ViewInject(R.id.cbx_insurance)
	private CheckBox insuranceCheckBox;
	@ViewInject(R.id.tv_instancefee)
	private TextView instanceFeeView;
	@ViewInject(R.id.tv_insurance_title)
	private TextView insuranceTitleView;
	@ViewInject(R.id.tv_insurance_desc)
	private TextView insuranceDescView;

	/**
	 * Read in initView. loadData, submitJoin and lockInsuranceFee all dereference it.
	 */
	ActivityDetailInfo activityInfo;// 通过上层参数获得

	@ViewInject(R.id.btn_submit)
	Button submitButton;

	@Override
	public int getLayoutId()
	{
		return R.layout.layout_activity_join;
	}

	@Override
	public void initView()
	{
		super.initView();
		// Without the "data" extra, a long toast is shown and the screen closes; activityInfo
		// stays null.
		if (!getIntent().hasExtra("data"))
		{
			Toast.makeText(context, "活动报名对象为空......", Toast.LENGTH_LONG).show();
			closeActivity();
		}
		else
		{
			activityInfo = (ActivityDetailInfo) getIntent().getSerializableExtra("data");
		}
	}

	@Override
	public void initListener()
	{
		super.initListener();
		((RelativeLayout) allNameView.getParent()).setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v) {
			}
		});
		((RelativeLayout) cardNoView.getParent()).setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Request 1304 asks for at most 18 characters with input type "ssid".
				// onActivityResult validates the answer before showing it.
				ActivityNavigator.startActivityForResult(context, SingleInputActivity.class, 1304,
						new Pair<String, String>("content", cardNoView.getText().toString()),
						new Pair<String, String>("title", "证件号"),
						new Pair<String, String>("hint", "请输入证件号"),
						new Pair<String, String>("maxlen", "18"),
						new Pair<String, String>("inputtype", "ssid")
				);
				JoinActivity.this.overridePendingTransition(R.anim.in_from_right, R.anim.out_from_left);
			}
		});
	}

	@Override
	public void loadData()
	{
		super.loadData();
		MemberInfo user = AppContext.getInstance().getMember();
		// With no logged-in member, nothing is filled in and lockInsuranceFee is not called.
		if (user != null)
		{
			String mysex = "";
			// Codes 1, 2 and 0 map to the male, female and undisclosed labels, and any other value
			// maps to unknown. The tag keeps the raw code.
			switch (user.getSex())
			{
				case 1:
					mysex = "男";
					break;
				case 2:
					mysex = "女";
					break;
				case 0:
					mysex = "保密";
					break;
				default:
					mysex = "未知";
					break;
			}
			sexView.setTag(user.getSex());
			sexView.setText(mysex);
			if (!StringUtils.isEmpty(user.getNickname()))
				nicknameView.setText(user.getNickname());
			if (!StringUtils.isEmpty(user.getPhone()))
				phoneView.setText(user.getPhone());
			if (!StringUtils.isEmpty(user.getPortraitid()))
			{
				String url = user.getPortraitid();
				ImageLoader.getInstance().displayImage(url, userIconView, AppContext.getInstance().getImageOptions());
			}
			if (!StringUtils.isEmpty(user.getAllname()))
				allNameView.setText(user.getAllname());
			if (!StringUtils.isEmpty(user.getCardno()))
				cardNoView.setText(user.getCardno());
			// An ifmust of 1 makes insurance mandatory: the box is checked and disabled, and the
			// activity's remark is shown. Otherwise the title becomes a question and the remark
			// row is hidden.
			if (activityInfo.getIfmust() == 1)
			{
				insuranceCheckBox.setChecked(true);
				insuranceCheckBox.setEnabled(false);
				insuranceDescView.setText(activityInfo.getInstanceremark());
			}
			else
			{
				insuranceTitleView.setText("报名成员是否购买保险");
				((RelativeLayout) insuranceDescView.getParent()).setVisibility(View.GONE);
			}
			instanceFeeView.setText("保费: " + activityInfo.getInstancefee() + "元/人");
			// Runs on every load that finds a member. It shows a loading dialog, and
			// LockQuotaCallback receives the reply.
			lockInsuranceFee();
		}
	}

	@OnClick({R.id.btn_back, R.id.btn_submit})
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.btn_back:
				onBackPressed();
				break;
			case R.id.btn_submit:
				submitJoin();
				break;
			default:
				break;
		}
	}

	@Override
	public void onBackPressed()
	{
		// Back asks for confirmation first. Only the positive button closes the screen; the
		// negative button's handler is empty.
		new IosDialogBuilder(context).builder().setTitle("提示")
				.setMsg("确认退出该页面吗？").setPositiveButton("确定", new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				closeActivity();
			}
		}).setNegativeButton("返回", new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
			}
		}).show();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode)
		{
			case 1304:
				if (data != null && data.hasExtra("content"))
				{
					String content = data.getStringExtra("content");
					// An invalid number shows a toast and leaves the previous ID in the row.
					if (IdCardUtils.isValidIdCard(content))
					{
						cardNoView.setText(content);
					}
					else
					{
						Toast.makeText(context, "不合法身份证号码，请重新输入", Toast.LENGTH_SHORT).show();
					}
				}
				break;
			case 1313:
				if (data != null && data.hasExtra("content"))
				{
					// The name is trimmed, and an empty result leaves the current name in place.
					String content = data.getStringExtra("content").trim();
					if (!StringUtils.isEmpty(content))
						allNameView.setText(content);
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Checks in order that the name is present, the ID is present and the ID is valid. The first
	 * failure shows its toast and returns false.
	 */
	private boolean checkInput()
	{
		boolean isok = false;
		if (TextUtils.isEmpty(allNameView.getText()))
		{
			Toast.makeText(this.context, "姓名不能为空", Toast.LENGTH_SHORT).show();
		}
		else if (TextUtils.isEmpty(cardNoView.getText()))
		{
			Toast.makeText(this.context, "身份证不能为空", Toast.LENGTH_SHORT).show();
		}
		else if (!IdCardUtils.isValidIdCard(cardNoView.getText().toString().trim()))
		{
			Toast.makeText(this.context, "无效的身份证号码", Toast.LENGTH_SHORT).show();
		}
		else
		{
			isok = true;
		}
		return isok;
	}

	private void submitJoin()
	{
		// When validation fails, checkInput has already shown its toast. The else branch then
		// shows a timed error and opens PersonalDataActivity so the profile can be completed.
		if (checkInput())
		{
			loadingDialog.showLoading("报名提交中");
			JsonObject joRequestBody = new JsonObject();
			joRequestBody.addProperty("allname", allNameView.getText().toString().trim());
			// cardtype is fixed at 1, and sex, birthday, nationality, ifadd and phone are sent as
			// empty strings.
			joRequestBody.addProperty("cardtype", 1);
			joRequestBody.addProperty("cardnum", cardNoView.getText().toString().trim());
			joRequestBody.addProperty("sex", "");
			joRequestBody.addProperty("birthday", "");
			joRequestBody.addProperty("nationality", "");
			joRequestBody.addProperty("ifadd", "");
			joRequestBody.addProperty("phone", "");
			// The insurance flag sent with the sign-up comes from ifmust or from the
			// checkbox state.
			boolean buyinstance = activityInfo.getIfmust() == 1 || insuranceCheckBox.isChecked();
			String userId = AppContext.getInstance().getMember().getUserid();
			String activityId = activityInfo.getId();
			// buyinstance is passed as its own argument, not inside the JSON body, and
			// JoinSubmitCallback gets this screen.
			RestClient.getActivityService().joinActivity(userId, activityId, buyinstance, joRequestBody.toString(), new JoinSubmitCallback(this));
		}
		else
		{
			loadingDialog.showErrorTimed("请先完善个人资料", 1);
			ActivityNavigator.startActivity(context, PersonalDataActivity.class);
			((Activity) context).overridePendingTransition(R.anim.in_from_right, R.anim.out_from_left);
		}
	}

	@Override
	public void showPayMenu(View v, final String oid, final double money)
	{
		// The order id and amount go to PayMethodListener, which the popup calls with the chosen
		// payment method.
		new PayPopupWindow(this.context, new PayMethodListener(this, oid, money)).showAtLocation(v, 81, 0, 0);
	}

	private void lockInsuranceFee()
	{
		// Relies on a logged-in member, which loadData has already checked before calling here.
		String userId = AppContext.getInstance().getMember().getUserid();
		String activityId = this.activityInfo.getId();
		this.loadingDialog.showLoading("名额锁定中");
		RestClient.getActivityService().lockQuota(userId, activityId, new LockQuotaCallback(this));
	}

	@Override
	protected void onPaySuccess()
	{
		// After a successful payment, a confirmation dialog wired to PaySuccessDialogListener is
		// shown.
		ConfirmDialogUtil.createDialog(context, new PaySuccessDialogListener(this)).show();
	}
}
