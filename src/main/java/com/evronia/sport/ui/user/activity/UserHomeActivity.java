/*
 * Shows a member's home page: a header with portrait, name, sex icon, about text and follow and
 * fan counts, and a two-page ViewPager holding the yundongquan fragment and the detail fragment.
 * initViews builds both fragments for the AppContext member, attaches the adapter and the popup,
 * then calls loadData. loadData fills the header from that cached member and requests fuller
 * member info from the search service. The reply is kept in memberInfoVo and memberInfo, which the
 * event-bus handlers later adjust for follow and fan changes. Tab clicks move the pager, and
 * onPageSelected restyles the tab labels and underlines.
 */
package com.evronia.sport.ui.user.activity;

import android.annotation.SuppressLint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.evronia.lib.util.DeviceUtil;
import com.evronia.lib.util.ObjectUtils;
import com.evronia.sport.AppContext;
import com.evronia.sport.R;
import com.evronia.sport.model.MemberInfo;
import com.evronia.sport.rest.api.ApiFactory;
import com.evronia.sport.rest.http.JsonHttpCallback;
import com.evronia.sport.ui.base.BaseActivity;
import com.evronia.sport.ui.user.bean.MemberInfoVo;
import com.evronia.sport.ui.user.fragment.UserDeatilFragment;
import com.evronia.sport.ui.user.fragment.UserYundongquanFragment;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;

public class UserHomeActivity extends BaseActivity implements
        ViewPager.OnPageChangeListener {
    @Bind(R.id.tv_usersex)
    ImageView tv_usersex;
    @Bind(R.id.user_bottom)
    View user_bottom;
    @Bind(R.id.tv_user_about)
    TextView tv_user_about;
    @Bind(R.id.tv_user_fansnum)
    TextView tv_user_fansnum;
    @Bind(R.id.tv_user_follow)
    TextView tv_user_follow;
    @Bind(R.id.userhome_yundongquan)
    TextView userhome_yundongquan;
    @Bind(R.id.tv_user_about_title)
    TextView tv_user_about_title;
    @Bind(R.id.userhome_line1)
    View userhome_line1;
    @Bind(R.id.user_headicon)
    ImageView user_headicon;
    @Bind(R.id.tv_username)
    TextView tv_username;
    @Bind(R.id.viewpager)
    ViewPager viewpager;
    @Bind(R.id.userhome_detail)
    TextView userhome_detail;
    @Bind(R.id.userhome_line2)
    View userhome_line2;

    private UserYundongquanFragment yundongquanFragment;
    private UserDeatilFragment detailFragment;
    private PopupWindow popupWindow;
    /**
     * Set only by the getMemberInfo reply and null until then; selectDetailTab checks this before
     * pushing it to the fragment.
     */
    private MemberInfoVo memberInfoVo;
    /**
     * The member inside that reply. The counts shown in the header, and the deltas the event
     * handlers apply, come from this object and not from the AppContext member.
     */
    private MemberInfo memberInfo;
    /**
     * Index 0 is the yundongquan fragment and index 1 the detail fragment. onClick, onPageSelected
     * and the cast in selectDetailTab all depend on this order.
     */
    List<Fragment> fragments = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.layout_activity_user_home;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void initViews() {
        menuRight.setVisibility(View.VISIBLE);
        menuRight.setBackgroundResource(R.drawable.user_icon_rightmore);
        setStatusBarColor(R.color.head_yellow);
        user_bottom.setVisibility(View.GONE);
        yundongquanFragment = new UserYundongquanFragment();
        yundongquanFragment.setUserId(AppContext.getInstance().getMember()
                .getUserid());
        yundongquanFragment.setShowHeader(true);
        detailFragment = new UserDeatilFragment();
        detailFragment.setUserId(AppContext.getInstance().getMember()
                .getUserid());
        fragments.add(yundongquanFragment);
        fragments.add(detailFragment);
        viewpager.setAdapter(new HomePagerAdapter(getSupportFragmentManager()));
        viewpager.addOnPageChangeListener(this);
        createPopupWindow(menuRight);
        loadData();
    }

    @Override
    public void loadData() {
        MemberInfo userinfo = AppContext.getInstance().getMember();
        // The portrait is loaded only for a non-null, non-empty id string; otherwise user_headicon
        // keeps whatever the layout shows.
        if (userinfo.getPortraitid() != null
                && userinfo.getPortraitid().length() != 0) {
            Glide.with(context).load(userinfo.getPortraitid())
                    .into(user_headicon);
        }
        tv_username.setText(userinfo.getNickname());
        tv_user_about_title.setVisibility(View.GONE);
        // Sex 2 picks the female icon; 1 and any other value, such as 0, show the male icon.
        switch (userinfo.getSex()) {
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
        // Only a null profile hides the about view here; an empty string leaves it visible and
        // blank, whereas onReceiveUpdateUserinfo hides it for empty text too.
        if (userinfo.getProfile() != null) {
            tv_user_about.setVisibility(View.VISIBLE);
            tv_user_about.setText(userinfo.getProfile());
        } else {
            tv_user_about.setVisibility(View.GONE);
        }
        // The loading dialog stays up until the reply arrives: hide() removes it on success, and
        // showErrorTimed replaces it with the message on failure or error.
        loadingDialog.showLoading(getString(R.string.loading));
        ApiFactory.createSearchService().getMemberInfo(
                userinfo.getUserid(), new JsonHttpCallback<MemberInfoVo>() {
                    @Override
                    public void onDataParsed(MemberInfoVo data) {
                        handleMemberInfo((MemberInfoVo) data);
                    }

                    @Override
                    public void onFailure(String message) {
                        if (!isLocked()) {
                            loadingDialog.showErrorTimed(message, 2);
                        }
                    }

                    @Override
                    public void onError(String code, String message) {
                        if (!isLocked()) {
                            loadingDialog.showErrorTimed(message, 2);
                        }
                    }

                    // Stores the reply, hands it to detailFragment and shows the counts.
                    // getMemberinfo must return a non-null member, because updateCounts reads from
                    // it straight away.
                    public void handleMemberInfo(MemberInfoVo data) {
                        if (!isLocked()) {
                            loadingDialog.hide();
                            memberInfoVo = data;
                            memberInfo = memberInfoVo.getMemberinfo();
                            detailFragment.setMemberInfo(memberInfoVo);
                            updateCounts();
                        }
                    }
                });
    }

    private void updateCounts() {
        // Appending "" hands setText a String; a bare int would select the overload that takes a
        // string resource id.
        tv_user_follow.setText(memberInfo.getFollows() + "");
        tv_user_fansnum.setText(memberInfo.getFans() + "");
    }

    @Nullable
    @OnClick({R.id.menu_right, R.id.user_headicon, R.id.llyt_attention,
            R.id.llyt_fans, R.id.userhome_yundongquan, R.id.userhome_detail})
    public void onClick(View v) {
        // One handler serves all six ids; the cases for llyt_attention, llyt_fans and menu_right
        // fire only when those optional views exist in the layout.
        switch (v.getId()) {
            case R.id.menu_right:
                // Passing the anchor's own width as the x offset lines the popup's right edge up
                // with the button's right edge (see showPopup).
                showPopup(v, v.getWidth(), 0);
                break;
            case R.id.user_headicon:
                // Only this path calls slideInRight; the popup's edit entry opens the same screen
                // without it.
                DeviceUtil.startActivity(context, PersonalDataActivity.class);
                slideInRight();
                break;
            case R.id.llyt_attention:
                // Both list screens receive the AppContext member's id under the key "id", and the
                // bundle variable is reused by the fans case.
                Bundle bundle = new Bundle();
                bundle.putString("id", AppContext.getInstance().getMember()
                        .getUserid());
                DeviceUtil.startActivityWithBundle(context,
                        AttentionMembersActivity.class, bundle);
                break;
            case R.id.llyt_fans:
                bundle = new Bundle();
                bundle.putString("id", AppContext.getInstance().getMember()
                        .getUserid());
                DeviceUtil.startActivityWithBundle(context,
                        FansActivity.class, bundle);
                break;
            case R.id.userhome_yundongquan:
                // setCurrentItem fires onPageSelected when the page actually changes, and that
                // restyles the tabs; tapping the tab already shown changes nothing.
                viewpager.setCurrentItem(0);
                break;
            case R.id.userhome_detail:
                viewpager.setCurrentItem(1);
                break;
        }
    }

    // 创建弹窗
    private void createPopupWindow(View v) {
        View popView = View.inflate(context, R.layout.uesr_home_right_pop,
                null);
        popupWindow = new PopupWindow(popView,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // A transparent background is set because on older platform versions a PopupWindow can be
        // dismissed by touches outside it only when it has a non-null background.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        TextView tv_edit = (TextView) popView.findViewById(R.id.tv_edit);
        TextView tv_blacklist = (TextView) popView
                .findViewById(R.id.tv_blacklist);
        tv_edit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                DeviceUtil.startActivity(context, PersonalDataActivity.class);
                popupWindow.dismiss();
            }
        });
        tv_blacklist.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The blacklist screen is opened with an empty bundle, and each entry dismisses
                // the popup after starting its activity.
                DeviceUtil.startActivityWithBundle(context, BlackListActivity.class,
                        bundle);
                popupWindow.dismiss();
            }
        });
    }

    /**
     * The content has not been laid out before its first show, so measure(0, 0) asks for its
     * wanted size (0 is an UNSPECIFIED spec). With an anchor 48 px wide and a popup 200 px wide, x
     * is -200 + 48 = -152, so the popup spans from -152 to 48 relative to the anchor's left edge
     * and ends flush with its right edge.
     */
    public void showPopup(View v, int xOffsetInPixels, int yOffsetInPixels) {
        View content = popupWindow.getContentView();
        content.measure(0, 0);
        int offset = content.getMeasuredWidth();
        popupWindow.showAsDropDown(v, -offset + xOffsetInPixels,
                yOffsetInPixels);

        // Focusable and outside-touchable are set after the popup is shown, and update() then
        // applies them to the window already on screen.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);

        popupWindow.update();
        popupWindow.isShowing();
    }

    /**
     * FragmentPagerAdapter keeps the fragments it creates in the FragmentManager and asks getItem
     * for a position only when the manager holds none there, so each list entry is handed out
     * once.
     */
    class HomePagerAdapter extends FragmentPagerAdapter {

        public HomePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int paramInt) {
            // While the list is empty, getCount returns 0, so the pager has no page to request.
            if (fragments == null || fragments.size() == 0)
                return null;
            else
                return fragments.get(paramInt);
        }

        @Override
        public int getCount() {
            if (fragments == null || fragments.size() == 0)
                return 0;
            else
                return fragments.size();
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    /**
     * Only positions 0 and 1 restyle the header; no restyling happens for the page shown when the
     * adapter is first set.
     */
    @Override
    public void onPageSelected(int arg0) {
        switch (arg0) {
            case 0:
                selectYundongquanTab();
                break;
            case 1:
                selectDetailTab();
                break;

            default:
                break;
        }
    }

    private void selectYundongquanTab() {
        userhome_yundongquan.setTextColor(getResources().getColor(
                R.color.black));
        userhome_detail.setTextColor(getResources().getColor(
                R.color.hint_color));
        userhome_line1.setVisibility(View.VISIBLE);
        userhome_line2.setVisibility(View.GONE);
    }

    /**
     * Each time the detail page is selected, the latest reply is pushed again and refreshViews is
     * called, so data that arrived after the fragment was built still reaches it. Before the
     * reply, only the tab styling changes. fragments.get(1) is the same object as the
     * detailFragment field.
     */
    private void selectDetailTab() {
        userhome_line2.setVisibility(View.VISIBLE);
        userhome_line1.setVisibility(View.GONE);
        userhome_yundongquan.setTextColor(getResources().getColor(
                R.color.hint_color));
        userhome_detail.setTextColor(getResources()
                .getColor(R.color.black));
        UserDeatilFragment detailFragment = (UserDeatilFragment) fragments
                .get(1);
        if (memberInfoVo != null) {
            detailFragment.setMemberInfo(memberInfoVo);
            detailFragment.refreshViews();
        }
    }

    /**
     * Event-bus delta for the follow count; ignored until memberInfo has been set by loadData.
     */
    @Subscriber(tag = "attention_count_change")
    protected void attentionCount(int change) {
        if (memberInfo == null) {
            return;
        }
        // change may be negative: with 10 follows, a change of -1 shows 9. Changes that arrive
        // before the reply are dropped, not queued.
        memberInfo.setFollows((memberInfo.getFollows() + change));
        tv_user_follow.setText(memberInfo.getFollows() + "");

    }

    /**
     * 粉丝或关注数的增减
     */
    @Subscriber(tag = "fans_attentions_change")
    protected void fansCount(int fansOrAttentionCount) {
        if (memberInfo == null) {
            return;
        }
        // Same guard as attentionCount: with 5 fans, +1 shows 6, and deltas received before the
        // reply are lost.
        memberInfo.setFans(memberInfo.getFans() + fansOrAttentionCount);
        tv_user_fansnum.setText(memberInfo.getFans() + "");
    }

    /**
     * 更新用户信息
     */
    @Subscriber(tag = "update_user_info")
    public void onReceiveUpdateUserinfo(MemberInfo mMember) {
        // mMember must be non-null. Unlike loadData, a portrait or nickname that
        // ObjectUtils.isEmpty rejects leaves the current header value in place, while an empty
        // profile hides the about view. The follow and fan counts in memberInfo are not touched.
        if (!ObjectUtils.isEmpty(mMember.getPortraitid())) {
            Glide.with(context).load(mMember.getPortraitid())
                    .into(user_headicon);
        }
        if (!ObjectUtils.isEmpty(mMember.getNickname())) {
            tv_username.setText(mMember.getNickname());
        }

        switch (mMember.getSex()) {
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
        if (!ObjectUtils.isEmpty(mMember.getProfile())) {
            tv_user_about.setText(mMember.getProfile());
            tv_user_about.setVisibility(View.VISIBLE);
        } else {
            tv_user_about.setVisibility(View.GONE);
        }

    }
}
