/*
 * Shows one event fetched from the server by the id passed in the "data" extra. initView builds
 * the three tab fragments and wires the scroll effects, loadData sends the detail request, and
 * refreshEventState copies the first returned EventInfo into the header, sign-up button, tabs and
 * poster banner, which needs the fragments from initTabs to exist already. The loaded eventInfo is
 * then shared by the attention toggle, share, join and base-info actions. The share service made
 * in initView is also used by onActivityResult and cleared in onDestroy.
 */
package com.evronia.sport.activity.event;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.evronia.lib.adapter.ManagerPagerAdapter;
import com.evronia.lib.util.ActivityNavigator;
import com.evronia.lib.util.DateUtil;
import com.evronia.lib.util.NetworkUtils;
import com.evronia.lib.util.StringUtils;
import com.evronia.lib.view.BannerView;
import com.evronia.lib.view.ObservableScrollView;
import com.evronia.lib.view.floatingactionbutton.FloatingActionButton;
import com.evronia.lib.view.iosdialog.ActionSheetDialog;
import com.evronia.lib.view.tabbar.TabBarView;
import com.evronia.lib.view.tabbar.TabBarView.TabItem;
import com.evronia.sport.AppContext;
import com.evronia.sport.R;
import com.evronia.sport.activity.LoginActivity;
import com.evronia.sport.activity.base.BaseActivity;
import com.evronia.sport.activity.fragment.NoticeFragment;
import com.evronia.sport.activity.fragment.WebViewFragment;
import com.evronia.sport.base.config.ServerConfig;
import com.evronia.sport.model.event.EventInfo;
import com.evronia.sport.rest.HttpResponseHanlder;
import com.evronia.sport.rest.ResultCode;
import com.evronia.sport.rest.api.RestClient;
import com.evronia.sport.util.ShareUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 赛事详情
 * 
 */
public class EventDetailsActivity extends BaseActivity {

	@ViewInject(R.id.contentview)
	private RelativeLayout contentView;
	@ViewInject(R.id.bannerview)
	private BannerView bannerView;
	@ViewInject(R.id.btn_back)
	private Button backButton;
	@ViewInject(R.id.tv_share)
	private TextView shareButton;
	@ViewInject(R.id.scrollview)
	ObservableScrollView scrollView;
	@ViewInject(R.id.btn_attention)
	TextView attentionButton;
	@ViewInject(R.id.tv_title)
	private TextView titleView;
	@ViewInject(R.id.tv_sign_start_time)
	private TextView signStartView;
	@ViewInject(R.id.tv_start_time)
	private TextView startTimeView;
	@ViewInject(R.id.tv_address)
	private TextView addressView;
	@ViewInject(R.id.tv_sponsor)
	private TextView sponsorView;
	@ViewInject(R.id.fab)
	private FloatingActionButton fab;
	@ViewInject(R.id.tabbarview)
	TabBarView tabBarView;
	@ViewInject(R.id.viewpager)
	ViewPager viewPager;
	@ViewInject(R.id.btn_join)
	private Button joinButton;
	@ViewInject(R.id.stopView)
	private LinearLayout stopView;
	@ViewInject(R.id.stickyView)
	private LinearLayout stickyView;

	/**
	 * Pager pages in tab order: web summary, groups, notices; the tab items built in initTabs use
	 * the same indices.
	 */
	private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
	private WebViewFragment webFragment;
	private EventGroupFragment groupFragment;
	private NoticeFragment noticeFragment;

	/**
	 * Null until the detail request succeeds; the click handlers that read it depend on that
	 * having happened.
	 */
	EventInfo eventInfo;
	ArrayList<String> playbillUrls;
	private String eventId;
	/**
	 * Created in initView; used for sharing, for SSO result callbacks and for listener cleanup in
	 * onDestroy.
	 */
	private UMSocialService shareService;

	@Override
	public int getLayoutId() {
		return R.layout.tournament_details;
	}

	/**
	 * Same address-row behaviour as the base-info screen: a tap opens the map with the loaded
	 * event's address and coordinates.
	 */
	@Override
	public void initListener() {
		((RelativeLayout) addressView.getParent())
				.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						Bundle bd = new Bundle();
						bd.putString("address", eventInfo.getAddress());
						bd.putDouble("latitude", eventInfo.getLatitude());
						bd.putDouble("longitude", eventInfo.getLongitude());
						ActivityNavigator.startActivityWithBundle(context, AddressMapActivity.class,
								bd);
						animateBack();
					}
				});
		
		// Banner taps are accepted but do nothing.
		bannerView.setCallback(new BannerView.Callback() {
			@Override
			public void click(int position) {
				
			}
		});
	}

	@Override
	public void initView() {
		enabled = false;
		
		shareService = ShareUtil.createShareService(getActivity());
		final RelativeLayout headView = (RelativeLayout) findViewById(R.id.rlyt_head);
		// The title bar starts fully transparent and fades in as the page scrolls.
		headView.getBackground().setAlpha(0);
		fab.setShadow(false);
		scrollView
				.setOnScrollChangedListener(new ObservableScrollView.OnScrollChangedListener() {
					@Override
					public void onScrollChanged(ScrollView who, int l, int t,
							int oldl, int oldt) {
						// Header opacity grows linearly over the first 300 px of scroll and then
						// stays full: t = 150 gives 0.5, so alpha 127; t = 600 is capped at 1, so
						// 255.
						float alpha = (float) t / 300;
						if (alpha > 1) {
							alpha = 1;
						}
						
						headView.getBackground().setAlpha((int) (alpha * 255));
						// The floating button gets its shadow once the scroll reaches the top of
						// the sticky tab bar.
						if (t >= stickyView.getTop()) {
							fab.setShadow(true);
						} else {
							fab.setShadow(false);
						}

						updateStickyPosition(t);
					}
				});

		scrollView.getViewTreeObserver().addOnGlobalLayoutListener(
				new OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						// Removed on its first call so the initial placement runs only once, after
						// the views have real positions; passing -1 lets the stop position win.
						scrollView.getViewTreeObserver()
								.removeGlobalOnLayoutListener(this);
						
						updateStickyPosition(-1);
					}
				});
		
		// Must run before the detail response arrives, since refreshEventState writes into the
		// fragments created here.
		initTabs();//初始化选项卡
		scrollView.scrollTo(0, 0);
		scrollView.smoothScrollTo(0, 0);
	}

	// Keeps the tab bar pinned below the 48dp title bar while scrolling
	final void updateStickyPosition(int scrollY) {
		int actionBarHight = ActivityNavigator.dip2px(context, 48.0F);

		// With stopView at 800 px and dip2px giving 144 px for 48dp, the bar sits at 656 while
		// scrollY is below that and follows scrollY above it, e.g. 700 at scroll 700.
		stickyView.setTranslationY(Math.max(stopView.getTop() - actionBarHight, scrollY));
	}

	@Override
	public void loadData() {
		// Without the extra the screen closes and no request is sent.
		if (!getIntent().hasExtra("data")) {
			Toast.makeText(context, "赛事ID为必传参数", Toast.LENGTH_LONG).show();
			finish();
			return;
		}
		
		// Here the extra is the event id as a string, not the serialized EventInfo that
		// EventDetailBaseActivity reads under the same key.
		eventId = getIntent().getStringExtra("data");
		requestEventDetail();
	}
	
	/**
	 * 获取赛事详情
	 */
	private void requestEventDetail() {
		// The dialog shown here is dismissed in onFinish.
		loadingDialog.show("加载中");
		RestClient.getInstance().getEventDetail(eventId, new HttpResponseHanlder<List<EventInfo>>(getActivity()) {
			@Override
			public void onFailure(boolean isReadDataCache) {
				super.onFailure(isReadDataCache);
				// No toast is shown when isReadDataCache is true.
				if (!isReadDataCache) {
					Toast.makeText(context, "数据加载失败", Toast.LENGTH_SHORT).show();
				}
			}
			
			@Override
			public void onSuccess(List<EventInfo> data, String jsonList) {
				// Only the first element of the list is used; a null or empty result leaves the
				// screen as it was, and contentView is not made visible.
				if (data!=null&&data.size()>0) {
					eventInfo = data.get(0);
					refreshEventState();
				}
			}
			
			@Override
			public List<EventInfo> parser(String json) {
				List<EventInfo> eventinfoList = null;
				try {
					JSONObject jsonObj = new JSONObject(json);
							
					// A resultcode rejected by ResultCode.checkSuccess, a missing code (read as
					// -1), or any exception while parsing makes the parser return null, which
					// onSuccess treats as no data.
					if (ResultCode.checkSuccess(jsonObj.optInt("resultcode", -1))) {
						eventinfoList = new Gson().fromJson(new JSONArray(
								jsonObj.getString("resultdata")).toString(),
								new TypeToken<List<EventInfo>>() {
								}.getType());
					}
					
				} catch (Exception e) {
				}
				
				return eventinfoList;
			}
			
			@Override
			public void onFinish() {
				super.onFinish();
				loadingDialog.dismiss();
			}
		});
	}
	
	/**
	 * 刷新赛事的报名状态
	 */
	final void refreshEventState() {
		// Only state 2 enables the sign-up button; 1, 3, 4 and 5 disable it with a matching label,
		// and any other value leaves the button as it is.
		switch (eventInfo.getEventstate()) {
		case 1:
			joinButton.setEnabled(false);
			joinButton.setText("报名未开始");
			break;
		case 2: 
			joinButton.setEnabled(true);
			joinButton.setText("立刻报名");
			break;
		case 3: 
			joinButton.setEnabled(false);
			joinButton.setText("报名已截止");
			break;
		case 4:
			joinButton.setEnabled(false);
			joinButton.setText("赛事已开始");
			break;
		case 5:
			joinButton.setEnabled(false);
			joinButton.setText("赛事已结束");
			break;
		default:
			break;
		}
		
		titleView.setText(eventInfo.getName());
		// Attention flag 1 shows the followed icon; any other value shows the unfollowed one.
		if (eventInfo.getIsattention()==1) {
			attentionButton.setBackgroundResource(R.drawable.icon_guanzhu);
		} else {
			attentionButton.setBackgroundResource(R.drawable.icon_weiguanzhu);
		}
		
		// As on the base-info screen, each date is reformatted only when DateUtil recognises it as
		// a date-time.
		String signstart = eventInfo.getSignstart();
		if (DateUtil.isDateTime(signstart)) {
			signstart = DateUtil.formatDate(DateUtil.parseDate(signstart));
		}
		String signend = eventInfo.getSignend();
		if (DateUtil.isDateTime(signend)) {
			signend = DateUtil.formatDate(DateUtil.parseDate(signend));
		}
		String eventstart = eventInfo.getEventstart();
		if (DateUtil.isDateTime(eventstart)) {
			eventstart = DateUtil.formatDate(DateUtil.parseDate(eventstart));
		}
		String eventend = eventInfo.getEventend();
		if (DateUtil.isDateTime(eventend)) {
			eventend = DateUtil.formatDate(DateUtil.parseDate(eventend));
		}
		
		signStartView.setText(signstart+"—"+signend);
		startTimeView.setText(eventstart+"—"+eventend);
		addressView.setText(eventInfo.getAddress());
		// A null sponsor is shown as empty text, so the tabs and banner are still filled.
		sponsorView.setText(eventInfo.getSponsor() == null ? "" : eventInfo.getSponsor().replace(",", "\n"));
		
		// A fresh list on each refresh; playbills is a comma-separated URL string, so
		// "a.jpg,b.jpg" gives two banner images and an empty value gives none.
		playbillUrls = new ArrayList<String>();
		if (!StringUtils.isEmpty(eventInfo.getPlaybills())) {
			String[] bill = eventInfo.getPlaybills().split(",");
			for (int i = 0; i < bill.length; i++) {
				playbillUrls.add(bill[i]);
			}
		}
		
		// A non-empty group list is handed to the group tab together with the event; otherwise
		// that tab shows its empty view.
		if (eventInfo.getGrouplist()!=null && eventInfo.getGrouplist().size()>0) {
			groupFragment.setEventInfo(eventInfo);
			groupFragment.setGroupList(eventInfo.getGrouplist());
		} else {
			groupFragment.showEmptyView();
		}
		
		noticeFragment.setNoticeList(eventInfo.getNoticelist());
		
		if (!StringUtils.isEmpty(eventInfo.getSummaryurl())) {
			// The summary path is appended to the server base URL with File.separator, which is
			// "/" on Android: "s/1.html" becomes BASE_URL + "/s/1.html". With no summary URL the
			// web tab is given no URL.
			webFragment.setUrl(ServerConfig.BASE_URL+File.separator+eventInfo.getSummaryurl());
		}
		
		bannerView.setImages(playbillUrls,AppContext.getInstance().getImageLoader());
		if (playbillUrls != null) {
			playbillUrls.size();
		}
		  
		// The scroll is reset to the top before the content is revealed, and again 500 ms later
		// through the activity's handler.
		scrollView.scrollTo(0, 0);
		scrollView.smoothScrollTo(0, 0);
		contentView.setVisibility(View.VISIBLE);
		
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				scrollView.scrollTo(0, 0);
				scrollView.smoothScrollTo(0, 0);
			}
		}, 500L);
	}

	/**
	 * 切换关注状态
	 */
	private void toggleAttention() {
		// With no logged-in user the login screen opens instead and no request is sent.
		if (AppContext.getInstance().getLoginUser()==null) {
			ActivityNavigator.startActivity(context, LoginActivity.class);
			((Activity)context).overridePendingTransition(R.anim.push_bottom_in,R.anim.noanim);
		} else if (eventInfo.getIsattention() == 1) {
			// Already followed (flag 1), so this branch unfollows; the branch below follows.
			loadingDialog.show("取消关注中");
			RestClient.getInstance().cancelAttention(AppContext.getInstance().getLoginUser().getUserid(), eventInfo.getId(),
					new HttpResponseHanlder<List<Object>>(getActivity()) {
						@Override
						public void onFailure(boolean isReadDataCache) {
							super.onFailure(isReadDataCache);
							if (!isReadDataCache) {
								Toast.makeText(context, "取消关注失败", Toast.LENGTH_SHORT).show();
							}
						}

						@Override
						public void onSuccess(List<Object> data, String jsonList) {
							// Only a non-empty parsed result counts as success; the icon and the
							// local flag then change together, so the next tap takes the opposite
							// branch.
							if (data != null && data.size() > 0) {
								attentionButton
										.setBackgroundResource(R.drawable.icon_weiguanzhu);
								eventInfo.setIsattention(0);
								
								Toast.makeText(context, "取消关注成功", Toast.LENGTH_SHORT).show();
							}
						}

						@Override
						public List<Object> parser(String json) {
							List<Object> attentionList = null;
							try {
								JSONObject jsonObj = new JSONObject(json);

								// Same parsing rule as the detail request: null unless the result
								// code passes and resultdata parses as a JSON array.
								if (ResultCode.checkSuccess(jsonObj.optInt(
										"resultcode", -1))) {
									attentionList = new Gson().fromJson(new JSONArray(
											jsonObj.getString("resultdata"))
											.toString(),
											new TypeToken<List<Object>>() {
											}.getType());
								}

							} catch (Exception e) {
							}

							return attentionList;
						}

						@Override
						public void onFinish() {
							super.onFinish();
							loadingDialog.dismiss();
						}
					});
		} else {
			// Follow request, the mirror of the one above; on success the local flag becomes 1.
			loadingDialog.show("关注中");
			RestClient.getInstance().addAttention(AppContext.getInstance().getLoginUser().getUserid(), eventInfo.getId(),
					new HttpResponseHanlder<List<Object>>(getActivity()) {
						@Override
						public void onFailure(boolean isReadDataCache) {
							super.onFailure(isReadDataCache);
							if (!isReadDataCache) {
								Toast.makeText(context, "关注失败", Toast.LENGTH_SHORT).show();
							}
						}

						@Override
						public void onSuccess(List<Object> data, String jsonList) {
							if (data != null && data.size() > 0) {
								attentionButton
										.setBackgroundResource(R.drawable.icon_guanzhu);
								eventInfo.setIsattention(1);

								Toast.makeText(context, "关注成功", Toast.LENGTH_SHORT).show();
							}
						}

						@Override
						public List<Object> parser(String json) {
							List<Object> attentionList = null;
							try {
								JSONObject jsonObj = new JSONObject(json);

								if (ResultCode.checkSuccess(jsonObj.optInt(
										"resultcode", -1))) {
									attentionList = new Gson().fromJson(new JSONArray(
											jsonObj.getString("resultdata"))
											.toString(),
											new TypeToken<List<Object>>() {
											}.getType());
								}

							} catch (Exception e) {
							}

							return attentionList;
						}

						@Override
						public void onFinish() {
							super.onFinish();
							loadingDialog.dismiss();
						}
					});
		}
	}
	
	@OnClick({ R.id.btn_back, R.id.tv_share, R.id.btn_attention, R.id.fab,
			R.id.tv_link, R.id.btn_join, R.id.btn_report })
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_back:
			closeActivity();
			break;
		case R.id.btn_attention:
			// Attention and share check connectivity first and only show a toast when offline.
			if (!NetworkUtils.isConnected(getActivity())) {
				Toast.makeText(context, "网络未连接", Toast.LENGTH_SHORT).show();
			} else {
				toggleAttention();
			}
			break;
		case R.id.tv_link:
			Bundle bd = new Bundle();
			// Passes the whole loaded EventInfo under "data", which EventDetailBaseActivity reads
			// with getSerializableExtra.
			bd.putSerializable("data", eventInfo);
			ActivityNavigator.startActivityWithBundle(context, EventDetailBaseActivity.class, bd);
			((Activity)context).overridePendingTransition(R.anim.in_from_right, R.anim.out_from_left);
			break;
		case R.id.tv_share:
			if (!NetworkUtils.isConnected(getActivity())) {
				Toast.makeText(context, "网络未连接", Toast.LENGTH_SHORT).show();
			} else {
				shareEvent();
			}
			break;
		case R.id.btn_join:
			// Joining needs a logged-in user; otherwise the login screen opens.
			if (AppContext.getInstance().getLoginUser()==null) {
				ActivityNavigator.startActivity(context, LoginActivity.class);
				((Activity)context).overridePendingTransition(R.anim.push_bottom_in,R.anim.noanim);
			} else {
				Bundle bd2 = new Bundle();
				bd2.putSerializable("eventinfo", eventInfo);
				// Request code 1413 has no case of its own in onActivityResult; its result goes
				// through the SSO handler lookup like every other code.
				ActivityNavigator.startActivityForResult(context, JoinDeclarationActivity.class, bd2, 1413);
				animateBack();
			}
			break;	
		case R.id.btn_report:
			showReportSheet();
			break;
		case R.id.fab:
			// The floating button scrolls the page back to the top.
			scrollView.smoothScrollTo(0, 0);
			break;
		default:
			break;
		}
	}
	
	/**
	 * 初始化选项卡
	 */
	private void initTabs() {
		webFragment = new WebViewFragment();
		webFragment.setLoadListener(new WebViewFragment.LoadListener() {
			@Override
			public void progressChanged(WebView view, int newProgress) {
				
			}
			
			@Override
			public void receivedTitle(WebView view, String title) {
				
			}
		});
		groupFragment = new EventGroupFragment();
		noticeFragment = new NoticeFragment();

		fragments.add(webFragment);
		fragments.add(groupFragment);
		fragments.add(noticeFragment);
		ManagerPagerAdapter pagerAdapter = new ManagerPagerAdapter(
				this.getSupportFragmentManager(), fragments);
		viewPager.setAdapter(pagerAdapter);
		// A limit of size - 1, here 2, keeps all three pages created while off screen.
		viewPager.setOffscreenPageLimit(fragments.size() - 1);
		viewPager.setOnPageChangeListener(new OnPageChangeListener() {

			// Swiping the pager moves the tab highlight to the same index.
			@Override
			public void onPageSelected(int arg0) {
				tabBarView.setCurTab(arg0);
				fab.hide();
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});

		ArrayList<TabItem> points = new ArrayList<TabItem>();
		int fontColor = getResources().getColor(R.color.btn_gray);
		int curFontColor = getResources().getColor(R.color.link_color);
		int fontSize = 16;
		TabItem p1 = new TabItem(null, null, "详情", fontColor, curFontColor,
				fontSize);
		TabItem p2 = new TabItem(null, null, "项目", fontColor, curFontColor,
				fontSize);
		TabItem p3 = new TabItem(null, null, "资讯", fontColor, curFontColor,
				fontSize);

		points.add(p1);
		points.add(p2);
		points.add(p3);

		// Looked up again by the same id as the injected field, then filled with the three tab
		// items in pager order.
		tabBarView = (TabBarView) findViewById(R.id.tabbarview);
		tabBarView.setCurrentTabViewResId(R.drawable.bg_current_tabview);
		tabBarView.setSource(points);
		// Tapping a tab moves the pager to that index, resizes it to that page's content and hides
		// the floating button.
		tabBarView.setOnTabPageChangeListener(new TabBarView.OnTabPageChangeListener() {
					public void onCurTabChange(int tabIndex) {
						tabBarView.setCurTab(tabIndex);
						viewPager.setCurrentItem(tabIndex);
						adjustPagerHeight(tabIndex);
						fab.hide();
					}
				});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Every request code falls to the default branch: the share service's SSO handler for that
		// code, if there is one, receives the result.
		switch (requestCode) {
		default:
			UMSsoHandler ssoHandler = shareService.getConfig()
					.getSsoHandler(requestCode);
			if (ssoHandler != null) {
				ssoHandler.authorizeCallBack(requestCode, resultCode, data);
			}
			break;
		}
	}

	/**
	 * 适应当前的ViewPageer的高度
	 * 
	 * @param curTabId
	 */
	public void adjustPagerHeight(int curTabId) {
		// Uses the pager's child at the tab index; if there is none, the height is left unchanged.
		View child = viewPager.getChildAt(curTabId);
		if (child != null) {
			// measure(0, 0) passes UNSPECIFIED for both dimensions, so the height is the child's
			// own wanted height; the pager's layout params must be LinearLayout params for the
			// cast below.
			child.measure(0, 0);
			int h = child.getMeasuredHeight();
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewPager
					.getLayoutParams();
			params.height = h;
			viewPager.setLayoutParams(params);
		}
	}
	
	private void shareEvent() {
		ShareUtil.shareEvent(context, shareService, eventInfo);
	}
	
	private void showReportSheet() {
		// Each of the four report reasons only shows the same acknowledgement toast; no request is
		// sent from here.
		new ActionSheetDialog(context)
				.builder()
				.setCancelable(true)
				.setCanceledOnTouchOutside(true)
				.addSheetItem("广告", ActionSheetDialog.SheetItemColor.Blue,new ActionSheetDialog.OnSheetItemClickListener() {
							@Override
							public void onClick(int which) {
								Toast.makeText(context, "您的举报我们已经收到,我们会尽快处理", Toast.LENGTH_SHORT).show();
							}
						})
				.addSheetItem("色情", ActionSheetDialog.SheetItemColor.Blue,new ActionSheetDialog.OnSheetItemClickListener() {
							@Override
							public void onClick(int which) {
								Toast.makeText(context, "您的举报我们已经收到,我们会尽快处理", Toast.LENGTH_SHORT).show();
							}
						})
				.addSheetItem("欺诈", ActionSheetDialog.SheetItemColor.Blue,new ActionSheetDialog.OnSheetItemClickListener() {
							@Override
							public void onClick(int which) {
								Toast.makeText(context, "您的举报我们已经收到,我们会尽快处理", Toast.LENGTH_SHORT).show();
							}
						})
				.addSheetItem("虚假", ActionSheetDialog.SheetItemColor.Blue,new ActionSheetDialog.OnSheetItemClickListener() {
							@Override
							public void onClick(int which) {
								Toast.makeText(context, "您的举报我们已经收到,我们会尽快处理", Toast.LENGTH_SHORT).show();
							}
						}).show();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clears the listeners of the share service created in initView.
		shareService.getConfig().cleanListeners();
	}
}
