/*
 * Shows another member's profile: initViews reads the member id from the intent's "id" extra,
 * builds a two-page pager, prepares the overflow popup and calls loadData, which fetches the
 * member info and fills the header. memberInfoVo is the shared state: it stays null until the
 * first successful fetch, and the click paths that need it do nothing before then. Follow,
 * unfollow and blacklist requests update the cached relation flags, counters and action label in
 * place on success, then post EventBus events with the change. A "login" event either reloads this
 * profile or switches to the own-profile screen.
 */
package com.evronia.sport.ui.user.activity;

import android.annotation.SuppressLint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.evronia.lib.util.DeviceUtil;
import com.evronia.sport.AppContext;
import com.evronia.sport.R;
import com.evronia.sport.model.MemberInfo;
import com.evronia.sport.rest.api.ApiFactory;
import com.evronia.sport.rest.http.HttpCallback;
import com.evronia.sport.rest.http.JsonHttpCallback;
import com.evronia.sport.ui.LoginActivity;
import com.evronia.sport.ui.assist.activity.CurrentSportActivity;
import com.evronia.sport.ui.base.BaseActivity;
import com.evronia.sport.ui.user.bean.MemberInfoVo;
import com.evronia.sport.ui.user.fragment.UserDeatilFragment;
import com.evronia.sport.ui.user.fragment.UserYundongquanFragment;
import com.bumptech.glide.Glide;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * Also listens to its own pager so the two tab labels and their underline lines follow the
 * selected page.
 */
public class OtherHomeActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

	@Bind(R.id.tv_user_about)
	TextView					tv_user_about;
	@Bind(R.id.tv_user_fansnum)
	TextView					tv_user_fansnum;
	@Bind(R.id.user_headicon)
	ImageView					user_headicon;
	@Bind(R.id.userhome_detail)
	TextView					userhome_detail;
	@Bind(R.id.userhome_yundongquan)
	TextView					userhome_yundongquan;
	@Bind(R.id.userhome_line1)
	View						userhome_line1;
	@Bind(R.id.tv_usersex)
	ImageView					tv_usersex;
	@Bind(R.id.tv_user_about_title)
	TextView					tv_user_about_title;
	@Bind(R.id.tv_user_follow)
	TextView					tv_user_follow;
	@Bind(R.id.user_operate_text)
	TextView					user_operate_text;
	@Bind(R.id.user_bottom)
	View						user_bottom;
	@Bind(R.id.userhome_line2)
	View						userhome_line2;
	@Bind(R.id.viewpager)
	ViewPager					viewpager;
	@Bind(R.id.tv_username)
	TextView					tv_username;

	/**
	 * Every request on this screen is sent for this id, and login compares it with the newly
	 * logged-in member.
	 */
	private String				userId;
	/**
	 * Holds the relation flags isblack, isfriend and isfan, which the code compares with 1; it is
	 * null until loadData succeeds.
	 */
	private MemberInfoVo		memberInfoVo;
	/**
	 * Nested record taken from memberInfoVo in bindUserInfo; the follow and blacklist callbacks
	 * adjust its counters locally instead of fetching again.
	 */
	private MemberInfo			memberInfo;
	/**
	 * Page order is fixed: index 0 is the UserYundongquanFragment and index 1 is the detail
	 * fragment, and onClick, onPageSelected and showDetailTab all rely on it.
	 */
	List<Fragment>				fragments	= new ArrayList<Fragment>();
	private UserDeatilFragment	detailFragment;
	private UserYundongquanFragment	yundongquanFragment;
	private PopupWindow		rightPopupWindow;
	/**
	 * Filled in bindUserInfo with the portrait URL when there is one, and passed to the image
	 * preview.
	 */
	private List<String>		portraitUrls = new ArrayList<>();

	@Override
	public int getLayoutId() {
		// 个人主页
		return R.layout.layout_activity_user_home;
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public void initViews() {
		this.userId = this.getIntent().getStringExtra("id");

		// menuRight is a field of BaseActivity; it is shown here and opens the popup built below.
		super.menuRight.setVisibility(View.VISIBLE);
		super.menuRight.setBackgroundResource(R.drawable.user_icon_rightmore);
		setStatusBarColor(R.color.head_yellow);

		this.yundongquanFragment = new UserYundongquanFragment();
		this.yundongquanFragment.setUserId(userId);
		this.yundongquanFragment.setShowHeader(false);
		this.detailFragment = new UserDeatilFragment();
		this.detailFragment.setUserId(userId);

		// This order sets the page indices that the tab labels pass to setCurrentItem.
		fragments.add(this.yundongquanFragment);
		fragments.add(this.detailFragment);
		viewpager.setAdapter(new FragmentAdapter(getSupportFragmentManager()));
		viewpager.addOnPageChangeListener(this);

		// The popup has to exist before menu_right can be tapped, because showPopupMenu uses
		// rightPopupWindow without a null check.
		initPopupWindow(menuRight);
		loadData();
	}

	/**
	 * Leaves the bundle untouched and does not call super, so none of the activity's own or its
	 * views' state is written here.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
	}

	@Override
	public void loadData() {
		// The dialog is hidden on success or replaced by a timed error message on failure.
		loadingDialog.showLoading(getString(R.string.loading));
		ApiFactory.createSearchService().getMemberInfo(this.userId,
				new JsonHttpCallback<MemberInfoVo>() {

					@Override
					public void onFailure(String errorInfo) {
                        // Every request callback in this class begins with this isLocked() check
                        // and touches no view or state when it returns true.
                        if (isLocked()){
                            return;
                        }
						loadingDialog.showErrorTimed(errorInfo, 2);
                    }

					@Override
					public void onError(String status, String errorInfo) {
                        if (isLocked()){
                            return;
                        }
						loadingDialog.showErrorTimed(errorInfo, 2);
					}

					@Override
					public void onDataParsed(MemberInfoVo t) {
                        if (isLocked()){
                            return;
                        }
						loadingDialog.hide();
						// Stored before binding, because bindUserInfo and the detail fragment both
						// read memberInfoVo.
						memberInfoVo = t;
						// The detail fragment gets the data now, and again with a refresh whenever
						// its page is selected.
						detailFragment.setMemberInfo(memberInfoVo);
						bindUserInfo();
                    }
				});
	}

	/**
	 * Requires memberInfoVo with a nested memberinfo; it is only called from the loadData success
	 * callback.
	 */
	private void bindUserInfo() {
		memberInfo = memberInfoVo.getMemberinfo();
		// With a null or empty portrait, Glide is not called and no URL is added, so tapping the
		// head icon then does nothing.
		if (memberInfo.getPortraitid() != null &&
				memberInfo.getPortraitid().length() != 0) {
			Glide.with(context)
					.load(memberInfo.getPortraitid())
					.placeholder(R.drawable.icon_default_user_circle)
					.dontAnimate()
					.into(user_headicon);
			portraitUrls.add(memberInfo.getPortraitid());
		}
		tv_username.setText(memberInfo.getNickname());
		tv_user_about_title.setVisibility(View.GONE);
		// Code 2 shows the female icon; 1 and every other value show the male icon.
		switch (memberInfo.getSex()) {
		case 1:
			Glide.with(context).load(R.drawable.icon_sex_male)
					.into(tv_usersex);
			break;
		case 2:
			Glide.with(context).load(R.drawable.icon_sex_female)
					.into(tv_usersex);
			break;
		default:
			Glide.with(context).load(R.drawable.icon_sex_male)
					.into(tv_usersex);
			break;
		}
		// A null profile leaves whatever text the view already had.
		if (memberInfo.getProfile() != null) {
			tv_user_about.setText(memberInfo.getProfile());

		}
		// Appending "" turns the count into a string; passing a bare int to setText would be
		// treated as a string resource id.
		tv_user_follow.setText(memberInfo.getFollows() + "");
		tv_user_fansnum.setText(memberInfo.getFans() + "");

		/**
		 * 1,已加入黑名单2,已关注3,没有关系
		 */
		if (memberInfoVo.isIsblack() == 1) {
			user_operate_text.setText("移除黑名单");
		} else if (memberInfoVo.isIsfriend() == 1) {
			user_operate_text.setText("取消关注");
		} else {
			user_operate_text.setText("关注");
		}

	}

	/**
	 * One handler serves every bound id; the ids without a field are attached only when the layout
	 * contains them.
	 */
	@OnClick({ R.id.menu_right, R.id.user_headicon, R.id.llyt_attention, R.id.llyt_fans,
			R.id.userhome_yundongquan, R.id.userhome_detail, R.id.user_operate,
			R.id.private_message })
	@Nullable
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.menu_right:
			// The menu needs a logged-in member and loaded data. With anchor width as offsetX, the
			// popup's right edge lines up with the anchor's right edge.
			if (checkLogin() && memberInfoVo != null) {
				showPopupMenu(v, v.getWidth(), 0);
			}
			break;
		case R.id.user_headicon:
			// Opens the preview at the first URL, which is the portrait added in bindUserInfo.
			if (portraitUrls != null && portraitUrls.size() > 0) {
				showImagePreview(portraitUrls, 0);
			}
			break;
		// The following list and the fans list are both opened with the shown member's id under
		// "id".
		case R.id.llyt_attention:
			Bundle b0 = new Bundle();
			b0.putString("id", this.userId);
			DeviceUtil.startActivityWithBundle(context,
					AttentionMembersActivity.class, b0);
			break;
		case R.id.llyt_fans:
			Bundle b1 = new Bundle();
			b1.putString("id", this.userId);
			DeviceUtil.startActivityWithBundle(context, FansActivity.class, b1);
			break;

		// The tab labels only move the pager; onPageSelected then restyles the labels.
		case R.id.userhome_yundongquan:
			this.viewpager.setCurrentItem(0);
			break;
		case R.id.userhome_detail:
			this.viewpager.setCurrentItem(1);
			break;
		case R.id.user_operate:
			// Chooses the request with the same priority as the label in bindUserInfo, so the
			// action matches the text shown.
			if (this.checkLogin() && memberInfoVo != null) {
				if (memberInfoVo.isIsblack() == 1) {
					removeFromBlacklist();
				} else if (memberInfoVo.isIsfriend() == 1) {
					unfollowUser(this.userId);
				} else {
					followUser(this.userId);
				}
			}
			break;
		case R.id.private_message:
			// Opens a private chat keyed by the member id, titled with the loaded nickname.
			if (this.checkLogin() && RongIM.getInstance() != null && memberInfoVo != null) {
				RongIM.getInstance().startPrivateChat(this.context, this.userId,
						memberInfoVo.getMemberinfo().getNickname());
			}
			break;
		default:
			break;
		}
	}

    /**
     * A null or empty list opens nothing.
     */
    private void showImagePreview(List<String> urls, int index) {
        if (urls != null && urls.size() > 0) {
            Bundle b = new Bundle();
            ArrayList<String> values = new ArrayList<>();

            // open the full-size images instead of thumbnails
            for (int i = 0; i < urls.size(); i++){
                String url = urls.get(i);
                // For example "a.jpg?thumbnail=1" becomes "a.jpg?thumbnail=0"; replace changes
                // every occurrence, and URLs without the marker pass through unchanged.
                if (url.indexOf("thumbnail=1") > -1){
                    url = url.replace("thumbnail=1","thumbnail=0");
                }
                values.add(url);
            }

            // The rewritten list, the start index and a multi-select flag are passed to
            // ImageDelShowActivity as extras.
            b.putStringArrayList("infos", values);
            b.putInt("index", index);
            b.putBoolean("is_multi_select", true);
            DeviceUtil.startActivityWithBundle(context, ImageDelShowActivity.class, b);
            slideInRight();
        }
    }

	/**
	 * Built once from initViews; tv_edit serves as the blacklist toggle, and tv_blacklist is
	 * hidden and given an empty listener.
	 */
	private void initPopupWindow(View v) {
		View content = View.inflate(context, R.layout.uesr_home_right_pop,
				null);
		this.rightPopupWindow = new PopupWindow(content,
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT);
		// A background drawable, here the fully transparent color 0, lets the popup react to
		// outside touches and the back key on older platform versions.
		this.rightPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
		// 编辑
		TextView tv_edit = (TextView) content.findViewById(R.id.tv_edit);
		// Only a starting text; showPopupMenu resets it from the current flag each time the menu
		// opens.
		tv_edit.setText("加入黑名单");
		// 黑名单
		TextView tv_blacklist = (TextView) content
				.findViewById(R.id.tv_blacklist);
		tv_blacklist.setVisibility(View.GONE);
		tv_edit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// memberInfoVo is loaded by the time this runs, because onClick only opens the
				// menu once it is non-null.
				if (memberInfoVo.isIsblack() == 1) {
					removeFromBlacklist();
				} else {
					addToBlacklist();
				}
				rightPopupWindow.dismiss();
			}
		});

		tv_blacklist.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});

	}

	/**
	 * Measures the content with UNSPECIFIED to get its natural width before it has been laid out.
	 */
	public void showPopupMenu(View v, int offsetX, int offsetY) {
		View content = this.rightPopupWindow.getContentView();
		content.measure(View.MeasureSpec.UNSPECIFIED,
				View.MeasureSpec.UNSPECIFIED);
		int width = content.getMeasuredWidth();
		// For example, a 48 px anchor and a 200 px popup give x = -200 + 48 = -152, which
		// right-aligns the popup under the anchor.
		this.rightPopupWindow.showAsDropDown(v, -width + offsetX, offsetY);
		// These flags are set after the popup is shown, and update() applies them to the window
		// already on screen.
		this.rightPopupWindow.setFocusable(true);
		this.rightPopupWindow.setOutsideTouchable(true);
		this.rightPopupWindow.update();
		TextView tv_edit = (TextView) content.findViewById(R.id.tv_edit);
		// Keeps the label in step with the tv_edit click handler, which checks the same flag.
		if (memberInfoVo.isIsblack() == 1) {
			tv_edit.setText("移除黑名单");
		} else {
			tv_edit.setText("加入黑名单");
		}
		this.rightPopupWindow.isShowing();
	}

	/**
	 * Reads the activity's fragments list directly instead of keeping its own copy.
	 */
	class FragmentAdapter extends FragmentStatePagerAdapter {

		public FragmentAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {

			// An empty list gives a count of 0, so the pager should not ask for an item then;
			// other positions are not bounds-checked.
			if (fragments == null || fragments.size() == 0) {
				return null;
			}
			return fragments.get(position);
		}

		@Override
		public int getCount() {
			return fragments == null || fragments.size() == 0 ? 0 : fragments
					.size();
		}

	}

	/**
	 * Called for swipes and for setCurrentItem from the tab labels; only positions 0 and 1 change
	 * anything.
	 */
	@Override
	public void onPageSelected(int position) {
		switch (position) {
		case 0:
			showYundongquanTab();
			break;
		case 1:
			showDetailTab();
			break;
		default:
			break;
		}
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	private void showYundongquanTab() {
		this.userhome_yundongquan.setTextColor(getResources().getColor(
				R.color.black));
		this.userhome_detail.setTextColor(getResources().getColor(
				R.color.hint_color));
		this.userhome_line1.setVisibility(View.VISIBLE);
		this.userhome_line2.setVisibility(View.GONE);
	}

	private void showDetailTab() {
		this.userhome_line2.setVisibility(View.VISIBLE);
		this.userhome_line1.setVisibility(View.GONE);
		this.userhome_yundongquan.setTextColor(getResources().getColor(
				R.color.hint_color));
		this.userhome_detail.setTextColor(getResources()
				.getColor(R.color.black));
		// The cast depends on index 1 holding the detail fragment, as added in initViews.
		UserDeatilFragment fragment1 = (UserDeatilFragment) this.fragments
				.get(1);
		// Before the first load only the labels change; the fragment gets data later from
		// loadData.
		if (memberInfoVo != null) {
			fragment1.setMemberInfo(memberInfoVo);
			fragment1.refreshViews();
		}
	}

	/**
	 * When no member is stored, it opens LoginActivity with request code 1028 and returns false,
	 * so the caller skips its action.
	 */
	private boolean checkLogin() {
		if (AppContext.getInstance().getMember() != null) {
			return true;
		} else {
			DeviceUtil.startActivityForResult2(context, LoginActivity.class,
					1028);
			slideInBottom();
			return false;
		}
	}

	/** 添加黑名单 */
	private void addToBlacklist() {
		this.loadingDialog.showLoading(getString(R.string.loading));
		ApiFactory.createSearchService().addBlacklist(this.userId,
				new HttpCallback() {

					@Override
					public void onResponse(String result) {
					}

					@Override
					public void onFailure(String errorInfo) {
                        if (isLocked()){
                            return;
                        }
						loadingDialog.showErrorTimed(errorInfo, 2);
                    }

					@Override
					public void onError(String status, String errorInfo) {
                        if (isLocked()){
                            return;
                        }
						loadingDialog.showErrorTimed(errorInfo, 2);
					}

					@Override
					public void onSuccess(String result) {
                        if (isLocked()){
                            return;
                        }
						// If the viewer was following, the shown member loses a fan, e.g. 10
						// becomes 9, and -1 is posted under "attention_count_change".
						if (memberInfoVo.isIsfriend() == 1) {
							memberInfo.setFans(memberInfo.getFans() - 1);
							tv_user_fansnum.setText(memberInfoVo
									.getMemberinfo().getFans() + "");
							EventBus.getDefault().post(-1,
									"attention_count_change");
						}
						// isfan 1 means the shown member followed the viewer, so the shown
						// member's follows count drops by one.
						if (memberInfoVo.getIsfan() == 1) {
							memberInfo.setFollows(memberInfo.getFollows() - 1);
							tv_user_follow.setText(memberInfo.getFollows() + "");
							EventBus.getDefault().post(-1,
									"fans_attentions_change");
						}
						// All three flags are reset, so later label and click decisions treat the
						// member as blacklisted only.
						memberInfoVo.setIsfan(0);
						memberInfoVo.setIsblack(1);
						memberInfoVo.setIsfriend(0);
                        loadingDialog.showErrorTimed("添加黑名单成功", 1);
						user_operate_text.setText("移除黑名单");

						EventBus.getDefault().post(memberInfoVo,
								"relation_state_change");
					}
				});

	}

	/** 移除黑名单 */
	private void removeFromBlacklist() {
		this.loadingDialog.showLoading(getString(R.string.loading));
		ApiFactory.createSearchService().removeBlacklist(this.userId,
				new HttpCallback() {

					@Override
					public void onResponse(String result) {
                    }

					@Override
					public void onFailure(String errorInfo) {
                        if (isLocked()){
                            return;
                        }
						loadingDialog.showErrorTimed(errorInfo, 2);
                    }

					@Override
					public void onError(String status, String errorInfo) {
                        if (isLocked()){
                            return;
                        }
						loadingDialog.showErrorTimed(errorInfo, 2);
					}

					@Override
					public void onSuccess(String result) {
                        if (isLocked()){
                            return;
                        }
						// Only isblack is cleared; since blacklisting set isfriend to 0, the label
						// usually falls back to the follow text.
						memberInfoVo.setIsblack(0);
                        loadingDialog.showErrorTimed("移除黑名单成功", 1);
						if (memberInfoVo.isIsfriend() == 1) {
							user_operate_text.setText("取消关注");
						} else {
							user_operate_text.setText("关注");
						}
						EventBus.getDefault().post(memberInfoVo,
								"relation_state_change");
					}
				});

	}

	/** 关注 */
	private void followUser(String memberId) {
		this.loadingDialog.showLoading("关注中");
		ApiFactory.createSearchService().addAttention(memberId,
				new HttpCallback() {

					@Override
					public void onResponse(String result) {
					}

					@Override
					public void onFailure(String errorInfo) {
                        if (isLocked()){
                            return;
                        }
						loadingDialog.showErrorTimed(errorInfo, 2);
                    }

					@Override
					public void onError(String status, String errorInfo) {
                        if (isLocked()){
                            return;
                        }
						loadingDialog.showErrorTimed(errorInfo, 2);
					}

					@Override
					public void onSuccess(String result) {
                        if (isLocked()){
                            return;
                        }
						// The fans count rises by one locally, e.g. 10 becomes 11, with no new
						// fetch of the profile.
						loadingDialog.showErrorTimed("关注成功", 1);
						user_operate_text.setText("取消关注");
						memberInfoVo.setIsfriend(1);
						EventBus.getDefault().post(1, "attention_count_change");
						memberInfo.setFans(memberInfo.getFans() + 1);
						tv_user_fansnum.setText(memberInfo.getFans() + "");
						EventBus.getDefault().post(memberInfoVo,
								"relation_state_change");
					}
				});

	}

	/** 取消关注 */
	private void unfollowUser(String memberId) {
		this.loadingDialog.showLoading("取消关注");
		ApiFactory.createSearchService().unfollowMember(memberId,
				new HttpCallback() {

					@Override
					public void onResponse(String result) {
					}

					@Override
					public void onFailure(String errorInfo) {
                        if (isLocked()){
                            return;
                        }
						loadingDialog.showErrorTimed(errorInfo, 2);
                    }

					@Override
					public void onError(String status, String errorInfo) {
                        if (isLocked()){
                            return;
                        }
						loadingDialog.showErrorTimed(errorInfo, 2);
					}

					@Override
					public void onSuccess(String result) {
                        if (isLocked()){
                            return;
                        }
						// Reverses the follow: isfriend goes to 0, the fans count drops by one,
						// and -1 is posted under "attention_count_change".
						loadingDialog.showErrorTimed("取消关注成功", 1);
						memberInfoVo.setIsfriend(0);
						memberInfo.setFans(memberInfo.getFans() - 1);
						tv_user_fansnum.setText(memberInfo.getFans() + "");
						user_operate_text.setText("关注");
						EventBus.getDefault().post(-1, "attention_count_change");
						EventBus.getDefault().post(memberInfoVo,
								"relation_state_change");
					}
				});

	}

	/**
	 * When logged in, CurrentSportActivity is started before the normal back handling runs.
	 */
	@Override
	public void onBackClick() {
		if (AppContext.getInstance().isLoggedIn()) {
			DeviceUtil.startActivity(context, CurrentSportActivity.class);
		}
		super.onBackClick();
	}

	@Subscriber(tag = "login")
	public void login(MemberInfo memberInfo) {
		// The member is stored first because the next call reads its token back through getMember.
		AppContext.getInstance().setMember(memberInfo);
		// 重连融云
		AppContext.getInstance().connectRongIM(
				AppContext.getInstance().getMember().getRytoken());
		// If the member who just logged in is the user shown here, this screen is swapped for the
		// own-profile screen. Otherwise the profile is reloaded so the relation flags match the
		// new member. The shown user's id is compared, so this also works before the first load.
		if (memberInfo.getUserid().equals(userId)) {
			finish();
			DeviceUtil.startActivity(context, UserHomeActivity.class);
		} else {
			loadData();
		}
	}



}
