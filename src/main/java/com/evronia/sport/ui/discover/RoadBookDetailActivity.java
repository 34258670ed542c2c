/*
 * Shows one road book fetched by id and lets the user share it, toggle its title panel or start a
 * sport along it. The id comes from saved state or, failing that, the "id" intent extra, and
 * initViews then calls loadData. The load callback stores the result, works out whether the
 * logged-in member owns it and passes it to showDetail. showDetail builds the list adapter and
 * share dialog from that ownership flag and fills the views, so shareDialog and currentRoadbook
 * stay null until a detail response arrives. Starting a sport posts a StartSportInfo and, on
 * success, stores the returned id as the token and opens CurrentSportActivity.
 */
package com.evronia.sport.ui.discover;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.evronia.lib.util.DeviceUtil;
import com.evronia.lib.util.JsonUtil;
import com.evronia.lib.view.imageiew.CircleImageView1;
import com.evronia.lib.view.scrollview.InnerScrollView;
import com.evronia.sport.AppContext;
import com.evronia.sport.R;
import com.evronia.sport.constants.ApiUrls;
import com.evronia.sport.rest.api.ApiFactory;
import com.evronia.sport.rest.http.HttpCallback;
import com.evronia.sport.rest.http.JsonHttpCallback;
import com.evronia.sport.ui.LoginActivity;
import com.evronia.sport.ui.assist.activity.CurrentSportActivity;
import com.evronia.sport.ui.assist.bean.MyRoadbookListInfo;
import com.evronia.sport.ui.assist.bean.StartSportInfo;
import com.evronia.sport.ui.base.BaseShareAcivity;
import com.evronia.sport.ui.discover.adapter.RoadBookDetailAdapter;
import com.evronia.sport.ui.discover.model.Operation;
import com.evronia.sport.util.PreferenceHelper;
import com.evronia.sport.util.ToastUtil;
import com.evronia.sport.widget.dialog.ShareDialog;
import com.bumptech.glide.Glide;
import com.google.gson.JsonParser;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Calendar;

import org.simple.eventbus.EventBus;

public class RoadBookDetailActivity extends BaseShareAcivity implements ShareDialog.OnOperationListener {

	@Bind(R.id.tv_name)
	TextView tv_name;
	@Bind(R.id.tv_bar_name)
	TextView tv_bar_name;
	@Bind(R.id.iv_img)
	ImageView iv_img;
	@Bind(R.id.civ_pic)
	CircleImageView1 civ_pic;
	@Bind(R.id.tv_var_details)
	TextView tv_var_details;
	@Bind(R.id.tv_var_title)
	TextView tv_var_title;
	@Bind(R.id.tv_kms)
	TextView tv_kms;
	@Bind(R.id.tv_hot)
	TextView tv_hot;
	@Bind(R.id.tv_author)
	TextView tv_author;
	@Bind(R.id.list_user_grades)
	ListView list_user_grades;
	@Bind(R.id.scrollview)
	ScrollView scrollview;
	@Bind(R.id.rl_title)
	InnerScrollView rl_title;
	private RoadBookDetailAdapter detailAdapter;
	/**
	 * Saved under "roadbookid" on recreation; it is both the detail request key and the suffix of
	 * the share URL.
	 */
	private String roadbookId;
	private MyRoadbookListInfo roadbookInfo;
	private ShareDialog shareDialog;
	/**
	 * Set by showDetail to the same object as roadbookInfo; startSport reads this one and does
	 * nothing for a logged-in member while it is null.
	 */
	private MyRoadbookListInfo currentRoadbook;
	/**
	 * True only when a member is logged in and their user id equals the road book's memberid; it
	 * decides the adapter rows and is passed to the share dialog.
	 */
	boolean isOwner;

	@Override
	public int getLayoutId() {
		return R.layout.roadbook_detail;
	}

	@Override
	protected void onInitData(Bundle savedInstanceState) {
		super.onInitData(savedInstanceState);
		if (savedInstanceState != null) {
			roadbookId = savedInstanceState.getString("roadbookid");
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("roadbookid", roadbookId);
	}

	@SuppressLint({"NewApi", "ResourceAsColor"})
	@Override
	public void initViews() {
		if (roadbookId == null) {
			roadbookId = getIntent().getStringExtra("id");
		}
		setStatusBarColor(R.color.head_yellow);
		setHeadTitle("路书详情");
		menuRight.setBackgroundResource(R.drawable.user_icon_rightmore);
		menuRight.setVisibility(View.VISIBLE);
		loadData();
		rl_title.parentScrollView = scrollview;
	}

	private void setShareListener() {
		shareDialog.setOnShareItemClickListener(new ShareDialog.OnShareItemClickListener() {
			@Override
			public void onShareItemClick(int shareIndex) {
				String url = null;
				String title = null;
				String content = null;
				String img = null;
				// The share dialog exists only after showDetail, which runs only for a non-null
				// roadbookInfo, so these reads have data.
				img = roadbookInfo.rbpic;
				title = roadbookInfo.roadbooknm;
				content = roadbookInfo.description;
				url = ApiUrls.WebUrls.roadbookShareUrl + roadbookId;
				// Indexes 2 to 6 pick a platform; any other index, including 1, only reaches the
				// hide call below.
				switch (shareIndex) {
					case 2:
						shareToPlatformRecorded(5, roadbookInfo.id, SHARE_MEDIA.WEIXIN, img, title, content, url);
						break;
					case 3:
						shareToPlatformRecorded(5, roadbookInfo.id, SHARE_MEDIA.WEIXIN_CIRCLE, img, title, content, url);
						break;
					case 1:
						break;
					case 4:
						shareToPlatformRecorded(5, roadbookInfo.id, SHARE_MEDIA.SINA, img, title, content, url);
						break;
					case 6:
						shareToPlatformRecorded(5, roadbookInfo.id, SHARE_MEDIA.QZONE, img, title, content, url);
						break;
					case 5:
						shareToPlatformRecorded(5, roadbookInfo.id, SHARE_MEDIA.QQ, img, title, content, url);
						break;
				}
				shareDialog.hide();
			}
		});
	}

	@Override
	public void loadData() {
		loadingDialog.showLoading(getString(R.string.loading));
		ApiFactory.createRoadbookService().getRoadbookDetail(roadbookId, new JsonHttpCallback<MyRoadbookListInfo>() {

			@Override
			public void onDataParsed(MyRoadbookListInfo result) {
				handleRoadbookInfo((MyRoadbookListInfo) result);
			}

			@Override
			public void onError(String errorNo, String errorMsg) {
				// Skipped while the inherited locked flag is set; otherwise a failed load shows
				// the message and closes the screen, since there is nothing to show.
				if (!locked) {
					loadingDialog.showErrorTimed(errorMsg, 2);
					finishDelayed(1);
				}
			}

			@Override
			public void onFailure(String errorString) {
				if (!locked) {
					loadingDialog.showErrorTimed("网络异常", 2);
					finishDelayed(1);
				}
			}

			// A null result only hides the loading dialog and leaves the views empty; isOwner is
			// set before showDetail because the adapter and share dialog read it there.
			public void handleRoadbookInfo(MyRoadbookListInfo roadbookInfo) {
				if (!locked) {
					loadingDialog.hide();
					RoadBookDetailActivity.this.roadbookInfo = roadbookInfo;
					if (RoadBookDetailActivity.this.roadbookInfo != null) {
						if (AppContext.getInstance().getMember() != null && AppContext.getInstance().getMember().getUserid().equals(RoadBookDetailActivity.this.roadbookInfo.memberid)) {
							isOwner = true;
						} else {
							isOwner = false;
						}
						showDetail(RoadBookDetailActivity.this.roadbookInfo);
					}
				}
			}
		});
	}

	@OnClick({R.id.menu_right, R.id.iv_detail, R.id.rl_bar, R.id.tv_use_road_book})
	public void onClick(View v) {
		// The bar and the detail icon both toggle the same rl_title panel between VISIBLE and
		// GONE.
		switch (v.getId()) {
			case R.id.rl_bar:
			case R.id.iv_detail:
				if (rl_title.getVisibility() == View.VISIBLE) {
					rl_title.setVisibility(View.GONE);
				} else {
					rl_title.setVisibility(View.VISIBLE);
				}
				break;
			case R.id.menu_right:
				// ignore repeated clicks within one second
				lastLoadTime = Calendar.getInstance().getTimeInMillis();
				// lastClickTime is shared with the tv_use_road_book case, so a tap on either
				// within 1000 ms of the last accepted tap is ignored; taps at 0 ms and 800 ms open
				// the dialog once.
				if (lastLoadTime - lastClickTime > 1000L) {
					lastClickTime = lastLoadTime;
					// Before the detail has loaded the dialog does not exist, so this tap does
					// nothing.
					if (shareDialog != null) {
						shareDialog.show();
					}
				}
				break;
			case R.id.tv_use_road_book:
				lastLoadTime = Calendar.getInstance().getTimeInMillis();
				if (lastLoadTime - lastClickTime > 1000L) {
					lastClickTime = lastLoadTime;
					// When isLoggedIn reports true, this shows a short toast and returns without
					// calling startSport.
					if (AppContext.getInstance().isLoggedIn()) {
						ToastUtil.showShortToast(context, "正在运动中...");
						return;
					}
					startSport();
				}
				break;
		}
	}

	private void showDetail(MyRoadbookListInfo roadbookInfo) {
		currentRoadbook = roadbookInfo;
		detailAdapter = new RoadBookDetailAdapter(context, isOwner, this.roadbookInfo);
		list_user_grades.setAdapter(detailAdapter);
		shareDialog = new ShareDialog(this, isOwner, roadbookInfo);
		setShareListener();
		shareDialog.setOnOperationListener(this);
		// Row keys "0" and "1" are always added and "2" to "4" only for non-owners, so an owner
		// sees two rows and anyone else five.
		detailAdapter.addItem("0");
		detailAdapter.addItem("1");
		if (!isOwner) {
			detailAdapter.addItem("2");
			detailAdapter.addItem("3");
			detailAdapter.addItem("4");
		}
		detailAdapter.notifyDataSetChanged();
		// Values 1 to 4 choose the sport icon; any other value leaves civ_pic as the layout set
		// it.
		switch (roadbookInfo.interests) {
			case 1:
				civ_pic.setImageResource(R.drawable.icon_sport_type_big);
				break;
			case 2:
				civ_pic.setImageResource(R.drawable.icon_sport_type_hiking_big);
				break;
			case 3:
				civ_pic.setImageResource(R.drawable.icon_sport_type_walk_big);
				break;
			case 4:
				civ_pic.setImageResource(R.drawable.icon_sport_type_riding_big);
				break;
		}

		tv_name.setText(roadbookInfo.roadbooknm);
		tv_author.setText(roadbookInfo.nickname);
		// kms is divided by 1000 and shown with one decimal, so 12345 is shown as 12.3.
		tv_kms.setText(String.format("里程:%.1fkm", roadbookInfo.kms / 1000f));
		// 0 hides the badge but keeps its space, 1 and 2 set a text and an icon, and any other
		// value leaves the badge unchanged.
		switch (roadbookInfo.rblabel) {
			case 0:
				tv_hot.setVisibility(View.INVISIBLE);
				break;
			case 1:
				tv_hot.setVisibility(View.VISIBLE);
				tv_hot.setText("热门");
				tv_hot.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_roadbook_type_hot_s, 0, 0, 0);
				break;
			case 2:
				tv_hot.setVisibility(View.VISIBLE);
				tv_hot.setText("赛事");
				tv_hot.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_roadbook_type_event_s, 0, 0, 0);
				break;
		}
		Glide.with(context).load(roadbookInfo.rbpic)
			.placeholder(R.drawable.event_blank).into(iv_img);
		tv_bar_name.setText(roadbookInfo.roadbooknm);
		tv_var_details.setText(roadbookInfo.description);
		tv_var_title.setText(roadbookInfo.description);

		// The 100 ms delay lets the views filled above lay out first, so the page ends up at its
		// top.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				scrollview.scrollTo(0, 0);
			}
		}, 100);
	}

	@Override
	public void onOperation(Operation operation) {
		// Every operation from the share dialog is broadcast under the "sport_op" tag; code 2 also
		// leaves this screen.
		EventBus.getDefault().post(operation, "sport_op");
		if (operation.code == 2) {
			onBackClick();
		}
	}

	/**
	 * Without a logged-in member this only opens the login page; with a member but no loaded road
	 * book it does nothing.
	 */
	private void startSport() {
		// Judge if has been logged in
		if (AppContext.getInstance().getMember() == null) {
			// Go to login page
			DeviceUtil.startActivity(context, LoginActivity.class);
			slideInBottom();
		} else if (currentRoadbook != null) {
			loadingDialog.showLoading("运动准备中");
			final StartSportInfo startInfo = new StartSportInfo();
			startInfo.interests = currentRoadbook.interests;
			startInfo.sportmode = 4;
			startInfo.roadbookid = currentRoadbook.id;
			startInfo.memberid = AppContext.getInstance().getMember().getUserid();
			String json = JsonUtil.toJson2(startInfo);

			ApiFactory.createRoadbookService().startSport(json, new HttpCallback() {
				@Override
				public void onResponse(String json) {
				}

				@Override
				public void onSuccess(String resposeString) {
					if (!locked) {
						// Close the dialog
						loadingDialog.hide();
						// The response must be a JSON object whose id field is a primitive; that
						// value becomes the app token.
						String token = new JsonParser().parse(resposeString).getAsJsonObject().getAsJsonPrimitive("id")
							.getAsString();
						AppContext.getInstance().setToken(token);
						AppContext.getInstance().setUserId(startInfo.roadbookid);
						goToCurrentSport(startInfo);
					}
				}

				@Override
				public void onFailure(String errorString) {
					if (!locked) {
						// Unlike a failed detail load, a failed start leaves the user on this
						// screen.
						loadingDialog.showErrorTimed("网络异常", 2);
					}
				}

				@Override
				public void onError(String errorNo, String errorMsg) {
					if (!locked) {
						loadingDialog.showErrorTimed(errorMsg, 2);
					}
				}
			});
		}
	}

	private void goToCurrentSport(StartSportInfo startInfo) {
		// The sport type is saved to preferences before the next screen starts, and startInfo
		// travels in the bundle as a Serializable under "activity_sport_data".
		PreferenceHelper.putInt(context, "sport_type", startInfo.interests);
		Bundle bundle = new Bundle();
		bundle.putSerializable("activity_sport_data", startInfo);
		DeviceUtil.startActivityWithBundle(context, CurrentSportActivity.class, bundle);
		slideInRight();
	}
}
