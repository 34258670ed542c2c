/*
 * Collects a name and description for a road book and publishes it for a spot. The road book, spot
 * id and picture path come from the launching intent, or, after recreation, from the bundle and
 * preferences. Publishing requires both text fields, serializes the road book with Gson and, on
 * success, shows a toast and goes back unless the activity is locked.
 */
package com.evronia.sport.ui.assist.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.evronia.sport.AppContext;
import com.evronia.sport.R;
import com.evronia.sport.rest.api.ApiFactory;
import com.evronia.sport.rest.http.ActivityCallback;
import com.evronia.sport.ui.assist.bean.MakeRoadbookInfo;
import com.evronia.sport.ui.base.BaseActivity;
import com.evronia.sport.util.PreferenceHelper;
import com.evronia.sport.util.ToastUtil;
import com.evronia.sport.util.UiUtil;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.io.Serializable;

public class MakingRoadBook extends BaseActivity {

	@Bind(R.id.iv_pic)
	ImageView iv_pic;

	@Bind(R.id.et_name)
	EditText et_name;

	@Bind(R.id.et_desc)
	EditText et_desc;

	/**
	 * Read from the intent extra or from preferences under key obj; its name and description are
	 * overwritten just before publishing.
	 */
	private MakeRoadbookInfo roadbook;
	private String spotId;
	private String localPicPath;
	@Override
	public int getLayoutId() {
		statusBarApplied = true;
		return R.layout.assist_make_roadbook;
	}
	@Override
	protected void onInitData(Bundle savedInstanceState) {
		super.onInitData(savedInstanceState);
		// Only a recreated activity restores state here; on first launch these stay null and
		// initViews falls back to the intent.
		if (savedInstanceState!=null){
			spotId = savedInstanceState.getString("spotrid");
			localPicPath = savedInstanceState.getString("localpic");
			roadbook = (MakeRoadbookInfo) PreferenceHelper.getObject(context, "obj");
		}
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("spotrid", spotId);
		outState.putString("localpic", localPicPath);
		// the roadbook itself is kept in the preferences, not in the bundle
		PreferenceHelper.putObject(context, "obj", roadbook);
	}
	
	@Bind(R.id.rlyt_head)
	View mHeadView;

	@SuppressLint({ "NewApi", "ResourceAsColor" })
	@Override
	public void initViews() {
		// Each null check keeps a value restored in onInitData from being replaced by the intent.
		if (spotId == null)spotId = getIntent().getStringExtra("id");
		if (roadbook == null){
			Bundle extras = getIntent().getExtras();
			Serializable serializable = extras.getSerializable("activity_makesport_data");
			// Defaults to the empty string, which the check below treats as no picture.
			localPicPath = extras.getString("activity_makesport_pic", "");
			if (serializable!=null)roadbook = (MakeRoadbookInfo) serializable;
		}
		if (!"".equals(localPicPath))Glide.with(context).load(localPicPath).into(iv_pic);
		findViewById(R.id.bg_li).setBackgroundResource(AppContext.getInstance().getThemeIndex());
		setHeadTitle("制作路书");
		
		mHeadView.setBackgroundColor(UiUtil.getResColor(R.color.bar_color));
		menuRight.setVisibility(View.VISIBLE);
		menuRight.setTextColor(UiUtil.getResColor(R.color.white));
		menuRight.setBackgroundResource(0);
		menuRight.setText("发布");
		menuBack.setBackgroundResource(R.drawable.assist_icon_return_white);
		
		AppContext.applyStatusBarPadding(this, mHeadView);
	}

	@OnClick({ R.id.menu_right })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.menu_right:
			// Both fields must hold text; if either is empty the toast shows and nothing is sent.
			if (et_name.getText() == null || et_name.getText().length() == 0 || et_desc.getText() == null || et_desc.getText().length() == 0)
			{
				ToastUtil.showShortToast(context, "标题不能为空");
				return;
			}
			submitRoadbook();
			break;
		}
	}

	private void submitRoadbook() {
		loadingDialog.showLoading("制作中...");
		roadbook.roadbooknm = et_name.getText().toString();
		roadbook.description = et_desc.getText().toString();
		Gson gson = new Gson();
		
		String json = gson.toJson(roadbook);
		// Posts the spot id together with the road book JSON, and the callback reacts only to a
		// successful reply.
		ApiFactory.createRoadbookService().publishRoadbook(spotId,json,
				new ActivityCallback(this)
				{
						@Override
						public void onSuccess(String text) {
							super.onSuccess(text);
							// The success toast and the return are skipped while locked is set.
							if (!MakingRoadBook.this.locked)
							{
								ToastUtil.showShortToast(MakingRoadBook.this.context, "发布成功");
								MakingRoadBook.this.onBackClick();
							}
						}
					});
	}

	@Override
	public void loadData() {
	}

}
