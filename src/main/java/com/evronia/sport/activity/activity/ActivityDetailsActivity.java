/*
 * Shows one sports activity, whose id arrives as the "data" intent extra, and lets the user join,
 * manage, follow, share or report it. initView builds the fading header, the sticky tab strip and
 * a four-page pager. loadData reads the id and asks RestClient for the details, handing a callback
 * that holds this activity. showActivityDetail fills the header, join button, banner and each
 * page's fragment from the shared activityDetail field. Click handlers, dialogs and callbacks all
 * read that field, so they expect details to be loaded already; a successful join result reloads
 * them, and payment success shows a confirmation dialog.
 */
package com.evronia.sport.activity.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evronia.lib.adapter.FragmentTabAdapter;
import com.evronia.lib.util.ActivityNavigator;
import com.evronia.lib.util.DateUtil;
import com.evronia.lib.util.NetworkUtils;
import com.evronia.lib.util.StringUtils;
import com.evronia.lib.view.BannerView;
import com.evronia.lib.view.ObservableScrollView;
import com.evronia.lib.view.floatingactionbutton.FloatingActionButton;
import com.evronia.lib.view.iosdialog.ActionSheetDialog;
import com.evronia.lib.view.tabbar.TabBarView;
import com.evronia.sport.AppContext;
import com.evronia.sport.R;
import com.evronia.sport.ui.LoginActivity;
import com.evronia.sport.activity.base.PayBaseActivity;
import com.evronia.sport.activity.fragment.DiscussionFragment2;
import com.evronia.sport.activity.fragment.MemberFragment;
import com.evronia.sport.activity.fragment.NoticeFragment;
import com.evronia.sport.activity.fragment.WebViewFragment;
import com.evronia.sport.constants.ApiUrls;
import com.evronia.sport.dao.CityDao;
import com.evronia.sport.model.CityInfo;
import com.evronia.sport.model.MemberInfo;
import com.evronia.sport.model.activity.ActivityDetailInfo;
import com.evronia.sport.model.activity.ActivityDetailMember;
import com.evronia.sport.model.activity.MemberActivityInfo;
import com.evronia.sport.rest.api.RestClient;
import com.evronia.sport.util.ConfirmDialogUtil;
import com.evronia.sport.util.IdCardUtils;
import com.evronia.sport.util.ShareUtil;
import com.google.gson.JsonObject;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.socialize.sso.UMSsoHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ActivityDetailsActivity extends PayBaseActivity
{
    /**
     * Request code for JoinActivity. onActivityResult matches it, and a result code of 9999
     * reloads the details.
     */
    final int REQUEST_CODE_JOIN_ACTIVITY = 1414;

    @ViewInject(R.id.contentview)
    private RelativeLayout contentView;

    @ViewInject(R.id.bannerview)
    private BannerView bannerView;

    @ViewInject(R.id.stickyView)
    private LinearLayout stickyView;

    @ViewInject(R.id.stopView)
    private LinearLayout stopView;

    @ViewInject(R.id.tv_share)
    private TextView shareText;

    @ViewInject(R.id.scrollview)
    ObservableScrollView scrollView;

    @ViewInject(R.id.btn_attention)
    TextView attentionText;

    @ViewInject(R.id.iv_user_icon)
    private ImageView userIcon;

    @ViewInject(R.id.tv_title)
    private TextView titleText;

    @ViewInject(R.id.tv_activity_time)
    private TextView timeText;

    @ViewInject(R.id.tv_activity_goalplace)
    private TextView goalPlaceText;

    @ViewInject(R.id.tv_activity_startplace)
    private TextView startPlaceText;

    @ViewInject(R.id.tv_fee)
    private TextView feeText;

    @ViewInject(R.id.tv_quota)
    private TextView quotaText;

    @ViewInject(R.id.fab)
    private FloatingActionButton fab;

    @ViewInject(R.id.btn_join)
    private Button joinButton;

    @ViewInject(R.id.tabbarview)
    TabBarView tabBarView;

    @ViewInject(R.id.viewpager)
    ViewPager viewPager;

    /**
     * Pages in order: summary, notices, members, discussion. initPagerAndTabs adds the tab items
     * in the same order, so a tab's index is its page's index.
     */
    private ArrayList<Fragment> fragments = new ArrayList<Fragment>();

    private WebViewFragment summaryFragment;

    private NoticeFragment noticeFragment;

    private MemberFragment memberFragment;

    private DiscussionFragment2 discussionFragment;

    /**
     * Set from the intent in loadData before loadActivityDetail reads it.
     */
    private String activityId;

    /**
     * The loaded detail that every handler shares. onClick, toggleAttention, showMemberInfoDialog,
     * signUp and submitMemberInfo all dereference it without a null check.
     */
    ActivityDetailInfo activityDetail;

    /**
     * Rebuilt on each showActivityDetail from the comma-separated playbills string and handed to
     * the banner.
     */
    ArrayList<String> playbills;

    /**
     * Returns the shared detail, which is null until a load has assigned it.
     */
    public ActivityDetailInfo getActivityDetail()
    {
        return activityDetail;
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.layout_activity_details;
    }

    @Override
    public void initView()
    {
        super.initView();
        enabled = false;

        loadingDialog.showLoading("加载中");
        RelativeLayout headContainer = (RelativeLayout) findViewById(R.id.rlyt_head);
        // The header starts fully transparent. Its container goes to ScrollChangedListener so its
        // look can follow the scroll position.
        headContainer.getBackground().setAlpha(0);

        fab.setShadow(false);
        scrollView.setOnScrollChangedListener(new ScrollChangedListener(this, headContainer));

        scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutListener(this));

        // showActivityDetail and initListener use the fragments created here, so this must run
        // before either of them.
        initPagerAndTabs();
    }

    /**
     * Pins the tab strip. Its translation is the larger of (stopView top minus 48dp) and scrollY.
     * At density 3, 48dp is 144px, so with stopView.top = 600 the floor is 456. scrollY 200 leaves
     * it at 456; scrollY 700 moves it to 700, which keeps it at the top of the viewport.
     */
    final void updateStickyPosition(int scrollY)
    {
        int space = ActivityNavigator.dip2px(context, 48.0F);  //下面的导航条的大小
        stickyView.setTranslationY(Math.max(stopView.getTop() - space, scrollY));
    }

    @Override
    public void loadData()
    {
        super.loadData();

        // Without an id there is nothing to request: the screen shows a toast and finishes, and
        // the return stops loadActivityDetail from running with a null id.
        if (!getIntent().hasExtra("data"))
        {
            Toast.makeText(context, "活动ID为必传参数", Toast.LENGTH_LONG).show();
            finish();
            return;
        }

        activityId = getIntent().getStringExtra("data");
        loadActivityDetail();
    }

    final void loadActivityDetail()
    {
        // Guests send an empty user id, so the request still goes out when no member is logged in.
        String userId = "";
        if (AppContext.getInstance() != null && AppContext.getInstance().getMember() != null)
            userId = AppContext.getInstance().getMember().getUserid();

        RestClient.getInstance().getActivityDetail(userId, activityId, new DetailLoadCallback(this));
    }

    final void showActivityDetail()
    {
        contentView.setVisibility(View.VISIBLE);
        // Maps state codes to button labels; only state 2 (sign-up open) enables the button. An
        // unlisted code leaves the button as it was.
        switch (activityDetail.getActivitystate())
        {
            case 2:
                joinButton.setEnabled(true);
                joinButton.setText("立刻报名");
                break;
            case 4:
                joinButton.setEnabled(false);
                joinButton.setText("活动已开始");
                break;
            case 1:
                joinButton.setEnabled(false);
                joinButton.setText("报名未开始");
                break;
            case 5:
                joinButton.setEnabled(false);
                joinButton.setText("活动已结束");
                break;
            case 3:
                joinButton.setEnabled(false);
                joinButton.setText("报名已截止");
                break;
        }

        // The organizer's own view overrides the state label. The button is enabled even if the
        // activity has ended, and tag 1 marks it so onClick routes to ManageActivity. This assumes
        // getMemberActivityInfo() is non-null.
        if (AppContext.getInstance().getMember() != null && AppContext.getInstance().getMember().getUserid().equalsIgnoreCase(activityDetail.getMemberActivityInfo().getUserid()))
        {
            joinButton.setText(getString(R.string.activity_manager));
            joinButton.setTag(1);
            joinButton.setEnabled(true);
        }

        titleText.setText(activityDetail.getActivityname());

        if (activityDetail.getIsattention() == 1)
            attentionText.setBackgroundResource(R.drawable.icon_guanzhu);
        else
            attentionText.setBackgroundResource(R.drawable.icon_weiguanzhu);

        // Numeric strings are read as timestamps and formatted; any other string is shown as
        // received.
        String startDateStr = activityDetail.getActivitystart();
        if (DateUtil.isNumeric(startDateStr))
        {
            long activitystart = DateUtil.toMillis(startDateStr);
            startDateStr = DateUtil.formatDate(activitystart);
        }

        String endDateStr = activityDetail.getActivityend();
        if (DateUtil.isNumeric(endDateStr))
        {
            long activityend = DateUtil.toMillis(endDateStr);
            endDateStr = DateUtil.formatDate(activityend);
        }

        // 活动开始日期
        String activityBeginDateStr = activityDetail.getActivitystart();
        if (DateUtil.isNumeric(activityBeginDateStr))
        {
            long activitybegin = DateUtil.toMillis(activityBeginDateStr);
            DateUtil.formatDate(activitybegin);
        }

        // 活动结束日期
        String activityEndDateStr = activityDetail.getActivityend();
        if (DateUtil.isNumeric(activityEndDateStr))
        {
            long activityend = DateUtil.toMillis(activityEndDateStr);
            DateUtil.formatDate(activityend);
        }

        // Shown as "start—end" with the strings prepared above.
        timeText.setText(startDateStr + "—" + endDateStr);
        goalPlaceText.setText(activityDetail.getGoalplace());
        startPlaceText.setText(activityDetail.getStartplace());
        // The fee is followed by "/元", e.g. 50 gives "50/元".
        feeText.setText(String.valueOf(activityDetail.getEntryfee()) + "/元");

        playbills = new ArrayList<String>();
        // "a.jpg,b.jpg" gives two entries. An empty or null string leaves the list empty, so the
        // banner gets no images.
        if (!StringUtils.isEmpty(activityDetail.getPlaybills()))
        {
            String[] strs = activityDetail.getPlaybills().split(",");
            for (int i = 0; i < strs.length; i++)
            {
                playbills.add(strs[i]);
            }
        }

        // 通知
        if (activityDetail.getNoticelist() != null && activityDetail.getNoticelist().size() > 0)
            noticeFragment.setData(activityDetail.getNoticelist());
        else
            noticeFragment.showEmpty();

        // 讨论
        if (activityDetail.getDiscussionlist() != null && activityDetail.getDiscussionlist().size() > 0)
            discussionFragment.setData(activityDetail.getDiscussionlist());
        else
            discussionFragment.showEmpty();

        // 成员
        if (activityDetail.getDetailMemberlist() == null)
        {
            // A null member list is replaced with an empty one so the organizer insert below can
            // add to it; the quota then reads "0/limit".
            activityDetail.setDetailMemberlist(new ArrayList<ActivityDetailMember>());
            quotaText.setText("0/" + activityDetail.getLimitednumber());
        } else
        {
            // The count is taken before the organizer is inserted; e.g. 3 members with a limit of
            // 20 shows "3/20".
            quotaText.setText(activityDetail.getDetailMemberlist().size() + "/" + activityDetail.getLimitednumber());
        }

        // The organizer's info is copied into a member entry and inserted at index 0, so the
        // members page lists the organizer first. member2 must be non-null here.
        List<ActivityDetailMember> members = activityDetail.getDetailMemberlist();
        MemberActivityInfo member2 = activityDetail.getMemberActivityInfo();

        ActivityDetailMember member = new ActivityDetailMember();
        member.setNickname(member2.getNickname());
        member.setPortraitid(member2.getPortraitid());
        member.setUserid(member2.getUserid());
        members.add(0, member);
        memberFragment.setData(members);

        // 简介
        if (!StringUtils.isEmpty(activityDetail.getSummaryurl()))
        {
            // File.separator is "/" on Android, giving baseUrl + "/" + summaryurl. With no summary
            // URL, the summary fragment gets no URL from here.
            String url = ApiUrls.baseUrl + File.separator + activityDetail.getSummaryurl();
            summaryFragment.setUrl(url);
        }

        bannerView.setImages(playbills, AppContext.getInstance().getImageOptions());

        // The organizer portrait loads only when organizer info is present.
        if (activityDetail.getMemberActivityInfo() != null)
        {
            String portrait = activityDetail.getMemberActivityInfo().getPortraitid();
            ImageLoader.getInstance().displayImage(portrait, userIcon, AppContext.getInstance().getImageOptions());
        }

        // The view scrolls to the top at once and also posts ScrollToTopTask to run 500 ms later.
        handler.postDelayed(new ScrollToTopTask(this), 500L);
        scrollView.scrollTo(0, 0);
        scrollView.smoothScrollTo(0, 0);
    }

    /**
     * One handler serves the six view ids bound through the xUtils OnClick annotation.
     */
    @OnClick(
            { R.id.btn_back, R.id.btn_attention, R.id.btn_join, R.id.tv_share, R.id.fab, R.id.btn_report })
    public void onClick(View v)
    {
        Bundle bundle;
        switch (v.getId())
        {
            case R.id.btn_back:
                finish();
                break;
            case R.id.fab:
                scrollView.smoothScrollTo(0, 0);
                break;
            case R.id.tv_share:
                // Share, join and follow each check connectivity first; with no network they show
                // a toast and do nothing else.
                if (!NetworkUtils.isConnected(getActivity()))
                {
                    Toast.makeText(context, "网络未连接", Toast.LENGTH_SHORT).show();
                    break;
                }

                ShareUtil.share(context, shareService, activityDetail);
                break;
            case R.id.btn_join:
                if (!NetworkUtils.isConnected(getActivity()))
                {
                    Toast.makeText(context, "网络未连接", Toast.LENGTH_SHORT).show();
                    break;
                }

                // A guest is sent to login, sliding up from the bottom, and the join attempt ends
                // there.
                if (AppContext.getInstance().getMember() == null)
                {
                    ActivityNavigator.start(context, LoginActivity.class);
                    ((Activity) context).overridePendingTransition(R.anim.push_bottom_in, R.anim.noanim);
                    break;
                }

                // Only the organizer branch of showActivityDetail sets this tag, so a non-null tag
                // means the user manages this activity.
                if (joinButton.getTag() != null)//管理员
                {
                    bundle = new Bundle();
                    bundle.putSerializable("data", activityDetail.getId());
                    ActivityNavigator.startWithExtras(context, ManageActivity.class, bundle);
                    getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_from_left);
                    break;
                }

                // With ifmust set to 1, the full detail goes to JoinActivity for result. Otherwise
                // sign-up is requested directly.
                if (activityDetail.getIfmust() == 1)
                {
                    bundle = new Bundle();
                    bundle.putSerializable("data", activityDetail);
                    ActivityNavigator.startForResult(this, JoinActivity.class, bundle, REQUEST_CODE_JOIN_ACTIVITY);
                    animateBack();
                } else
                    signUp();
                break;
            case R.id.btn_report:
                showReportDialog();
                break;
            case R.id.btn_attention:
                if (!NetworkUtils.isConnected(getActivity()))
                {
                    Toast.makeText(context, "网络未连接", Toast.LENGTH_SHORT).show();
                    break;
                }

                toggleAttention();
                break;
        }
    }

    /**
     * A guest is sent to login. For a member, isattention == 1 sends an unfollow request and any
     * other value sends a follow request, each behind its own loading message.
     */
    private void toggleAttention()
    {
        if (AppContext.getInstance().getMember() == null)
        {
            ActivityNavigator.start(context, LoginActivity.class);
            ((Activity) context).overridePendingTransition(R.anim.push_bottom_in, R.anim.noanim);
        } else
        {
            if (activityDetail.getIsattention() == 1)
            {
                loadingDialog.showLoading("取消关注中");
                RestClient.getInstance().cancelAttention(AppContext.getInstance().getMember().getUserid(), activityDetail.getId(), new UnfollowCallback(this));
            } else
            {
                loadingDialog.showLoading("关注中");
                RestClient.getInstance().attention(AppContext.getInstance().getMember().getUserid(), activityDetail.getId(), new FollowCallback(this));
            }
        }
    }

    /**
     * Creates the four page fragments, wires the pager and tab bar to each other through their
     * listeners, and labels the tabs in page order.
     */
    private void initPagerAndTabs()
    {
        viewPager = (ViewPager) findViewById(R.id.viewpager);

        summaryFragment = new WebViewFragment();
        // The summary page reports its load through SummaryLoadedCallback, which holds this
        // activity.
        summaryFragment.setLoadListener(new SummaryLoadedCallback(this));

        noticeFragment = new NoticeFragment();
        memberFragment = new MemberFragment();
        discussionFragment = new DiscussionFragment2();

        fragments.add(summaryFragment);
        fragments.add(noticeFragment);
        fragments.add(memberFragment);
        fragments.add(discussionFragment);

        FragmentTabAdapter mpa = new FragmentTabAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(mpa);
        // With four pages the limit is 3, so every page stays alive and keeps its state when off
        // screen.
        viewPager.setOffscreenPageLimit(fragments.size() - 1);
        viewPager.setOnPageChangeListener(new PageChangeListener(this));

        ArrayList<TabBarView.TabItem> dataSource = new ArrayList<TabBarView.TabItem>();

        // Each tab uses gray text when idle and the link color when selected.
        TabBarView.TabItem discover = new TabBarView.TabItem(null, null, "详情", getResources().getColor(R.color.btn_gray), getResources().getColor(R.color.link_color), 16);
        TabBarView.TabItem notice = new TabBarView.TabItem(null, null, "通知", getResources().getColor(R.color.btn_gray), getResources().getColor(R.color.link_color), 16);
        TabBarView.TabItem team = new TabBarView.TabItem(null, null, "成员", getResources().getColor(R.color.btn_gray), getResources().getColor(R.color.link_color), 16);
        TabBarView.TabItem discuss = new TabBarView.TabItem(null, null, "讨论", getResources().getColor(R.color.btn_gray), getResources().getColor(R.color.link_color), 16);

        dataSource.add(discover);
        dataSource.add(notice);
        dataSource.add(team);
        dataSource.add(discuss);

        tabBarView = (TabBarView) findViewById(R.id.tabbarview);

        tabBarView.setCurrentTabViewResId(R.drawable.bg_current_tabview);
        tabBarView.setSource(dataSource);
        tabBarView.setOnTabPageChangeListener(new TabPageChangeListener2(this));
    }

    @Override
    public void initListener()
    {
        super.initListener();
        // Tapping the organizer avatar is handled by AvatarClickListener.
        userIcon.setOnClickListener(new AvatarClickListener(this));

        // The parent of goalPlaceText is cast to RelativeLayout, so the layout must nest it in one
        // or the cast fails.
        RelativeLayout startPlaceLayout = (RelativeLayout) goalPlaceText.getParent();
        startPlaceLayout.setOnClickListener(new ParentClickListener(this));
        // discussionFragment is already set by initPagerAndTabs, so this needs initView to have
        // run first.
        discussionFragment.setOnDiscussionListener(new DiscussionListener(this));

        bannerView.setCallback(new BannerCallback(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode)
        {
            // Only result code 9999 from the join screen refreshes the details; other results from
            // it are ignored here.
            case REQUEST_CODE_JOIN_ACTIVITY:
                if (resultCode == 9999)
                {
                    loadActivityDetail();
                }
                break;
        }

        // Every result is also offered to the Umeng SSO handler registered for that request code,
        // if there is one, so share logins can complete.
        UMSsoHandler ssoHandler = shareService.getConfig().getSsoHandler(requestCode);
        if (ssoHandler != null)
        {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    /**
     * Resizes the pager to the measured height of the child at index position among its current
     * children, and returns early if there is none. measure(0, 0) passes UNSPECIFIED specs, so the
     * child takes its natural height. The pager's layout params must be LinearLayout ones.
     */
    public void setPagerHeight(int position)
    {
        View mChildAt = viewPager.getChildAt(position);
        if (mChildAt == null)
            return;
        mChildAt.measure(0, 0);
        int mWidth = mChildAt.getMeasuredHeight();
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewPager.getLayoutParams();
        layoutParams.height = mWidth;
        viewPager.setLayoutParams(layoutParams);
    }

    /**
     * Builds "sex | age | province" for the organizer dialog. For example, sex 1, a birthday
     * giving age 30 and a known city code give "男 | 30 | <city name>". A missing birthday or an
     * unknown code leaves that part empty, e.g. "女 |  | ". Any sex value other than 1 shows "女".
     */
    final void showMemberInfoDialog()
    {
        MemberActivityInfo info = activityDetail.getMemberActivityInfo();

        String phone = info.getPhone();
        String nickname = info.getNickname();

        String age = "";
        if (!StringUtils.isEmpty(info.getBirthday()))
        {
            age = String.valueOf(DateUtil.getAge(info.getBirthday()));
        }

        String province = "";
        if (!StringUtils.isEmpty(info.getLocation()))
        {
            // The location code is looked up in the local city table; if no row matches, province
            // stays empty.
            CityInfo cityInfo = new CityDao().findByCode(info.getLocation());
            if (cityInfo != null)
                province = cityInfo.getName();
        }

        String sex = info.getSex() == 1 ? "男" : "女";
        String separator = " | ";
        String personInfo = sex + separator + age + separator + province;
        String portrait = info.getPortraitid();
        ConfirmDialogUtil.showMemberInfo(context, info.getUserid(), phone, nickname, personInfo, portrait, new MemberInfoCallback(this)).show();
    }

    /**
     * 报名前，验证信息
     */
    private boolean checkUserInfo()
    {
        // Checks in order: name present, ID card number present, ID card number valid. The first
        // failure shows its toast, and the method returns true only if all three pass. It assumes
        // a logged-in member.
        boolean result = false;

        MemberInfo userInfo = AppContext.getInstance().getMember();
        String name = userInfo.getAllname();
        String idCardNumber = userInfo.getCardno();
        String.valueOf(userInfo.getCardtype());

        if (TextUtils.isEmpty(name))
            Toast.makeText(context, "姓名不能为空", Toast.LENGTH_SHORT).show();
        else if (TextUtils.isEmpty(idCardNumber))
            Toast.makeText(context, "身份证不能为空", Toast.LENGTH_SHORT).show();
        else if (!IdCardUtils.isValid(idCardNumber))
            Toast.makeText(context, "无效的身份证号码", Toast.LENGTH_SHORT).show();
        else
            result = true;

        return result;
    }

    /**
     * Needs a logged-in member and loaded details; the loading dialog shows while SignUpCallback
     * waits for the reply.
     */
    private void signUp()
    {
        String userId = AppContext.getInstance().getMember().getUserid();
        String activityId = activityDetail.getId();
        loadingDialog.showLoading("报名中");
        RestClient.getInstance().signUp(userId, activityId, new SignUpCallback(this));
    }

    /**
     * Sends the member's name and ID card to the server for this activity. A "-" value is sent as
     * an empty string, and sex, birthday, nationality, ifadd and phone are always sent empty. The
     * card number goes out under the key "cardnum".
     */
    final void submitMemberInfo()
    {
        MemberInfo memberInfo = AppContext.getInstance().getMember();

        String name = memberInfo.getAllname();
        String allname = name.equalsIgnoreCase("-") ? "" : name;
        name = memberInfo.getCardno();
        String cardno = name.equalsIgnoreCase("-") ? "" : name;
        String cardtype = String.valueOf(memberInfo.getCardtype());
        String sex = "";
        String birthday = "";
        String nationality = "";
        String ifadd = "";
        String phone = "";

        JsonObject json_param = new JsonObject();
        json_param.addProperty("allname", allname);
        json_param.addProperty("cardtype", cardtype);
        json_param.addProperty("cardnum", cardno);
        json_param.addProperty("sex", sex);
        json_param.addProperty("birthday", birthday);
        json_param.addProperty("nationality", nationality);
        json_param.addProperty("ifadd", ifadd);
        json_param.addProperty("phone", phone);

        // ifmust is sent as a boolean that is true only when the detail's ifmust value is 1.
        boolean ifmust = activityDetail.getIfmust() == 1;
        String userId = AppContext.getInstance().getMember().getUserid();
        String activityId = activityDetail.getId();

        RestClient.getInstance().submitUserInfo(userId, activityId, ifmust, json_param.toString(), new SubmitInfoCallback(this));
    }

    private void showReportDialog()
    {
        // Offers four report categories (ad, porn, fraud, fake), each with its own listener
        // holding this activity. The sheet closes on cancel or on an outside touch.
        new ActionSheetDialog(context).builder().setCancelable(true).setCanceledOnTouchOutside(true).addSheetItem("广告", ActionSheetDialog.SheetItemColor.Blue, new AdReportListener(this)).addSheetItem("色情", ActionSheetDialog.SheetItemColor.Blue, new SexReportListener(this)).addSheetItem("欺诈", ActionSheetDialog.SheetItemColor.Blue, new FraudReportListener(this)).addSheetItem("虚假", ActionSheetDialog.SheetItemColor.Blue, new FakeReportListener(this)).show();
    }

    /**
     * Hook from PayBaseActivity: after payment succeeds, shows a confirmation dialog whose
     * response PayConfirmCallback handles.
     */
    @Override
    protected void onPaySuccess()
    {
        ConfirmDialogUtil.showConfirm(context, new PayConfirmCallback(this)).show();
    }
}
