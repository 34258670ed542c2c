/*
 * Drives the side menu. It shows a version line and the member's avatar, name and days since
 * joining. Every menu tap goes through one onClick that first checks for a logged-in member. Three
 * event-bus subscriptions feed it: a message event raises the unread badge and saves the message
 * to SharedPreferences, a user-info event refreshes the header, and a refresh event clears the
 * badge. unreadMsgCount, lastMsgIcon and the badge text are shared between the message handler and
 * the bbs_msg click, which hands the count and last icon to the message screen and then resets
 * them.
 */
package com.evronia.sport.ui.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.evronia.lib.util.DateUtil;
import com.evronia.lib.util.DeviceUtil;
import com.evronia.lib.util.ObjectUtils;
import com.evronia.lib.view.imageiew.CircleImageView1;
import com.evronia.sport.AppContext;
import com.evronia.sport.R;
import com.evronia.sport.model.MemberInfo;
import com.evronia.sport.ui.LoginActivity;
import com.evronia.sport.ui.base.BaseFragment;
import com.evronia.sport.ui.user.activity.CommonSingupActivity;
import com.evronia.sport.ui.user.activity.FriendsNewsActivity;
import com.evronia.sport.ui.user.activity.MyOrderActivity;
import com.evronia.sport.ui.user.activity.MyPolicyActivity;
import com.evronia.sport.ui.user.activity.SetActivity;
import com.evronia.sport.ui.user.activity.UserHomeActivity;
import com.evronia.sport.ui.user.bean.DynamicMsgInfo;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.util.Date;

import org.simple.eventbus.Subscriber;

public class LeftMenuFragment extends BaseFragment
{

    @Bind(R.id.user_headicon)
    CircleImageView1 user_headicon;

    @Bind(R.id.tv_version)
    TextView tv_version;

    @Bind(R.id.tv_username)
    TextView tv_username;

    @Bind(R.id.joined_days)
    TextView joined_days;

    @Bind(R.id.tv_bbsmsg_num)
    TextView tv_bbsmsg_num;

    /**
     * Counts message events since the badge was last cleared; reset to zero by the message click
     * and by the refresh event.
     */
    private int unreadMsgCount = 0;

    /**
     * Icon of the most recent message event, sent along with the count when the message screen
     * opens.
     */
    private String lastMsgIcon = "";

    @Override
    public int getLayoutId()
    {
        return R.layout.left_menu;
    }

    @Override
    public void initView(View view)
    {
        String versionname = AppContext.getInstance().getVersionInfo(0);
        // The label is the app name, then " Ver", then the string returned above.
        tv_version.setText(getResources().getString(R.string.app_name) + " Ver" + versionname);

        AppContext.getInstance().getMember();
    }

    @Override
    public void loadData()
    {
    }

    /**
     * Fills the header from a member. Portrait and nickname are applied only when non-empty, so an
     * empty value leaves whatever the view already showed. userInfo must be non-null because every
     * line reads from it.
     */
    public void updateUserInfo(MemberInfo userInfo)
    {
        // 已登录
        if (!ObjectUtils.isEmpty(userInfo.getPortraitid())) Glide.with(context).load(userInfo.getPortraitid()).into(user_headicon);

        if (!ObjectUtils.isEmpty(userInfo.getNickname())) tv_username.setText(userInfo.getNickname());

        // Today is formatted and parsed back, so it goes through the same parser as the creation
        // time. Adding 1 makes the count inclusive: if daysBetween returns 0 for a member created
        // today, the label shows 1.
        int day = DateUtil.daysBetween(DateUtil.parseDate(userInfo.getCreatetime()),
                DateUtil.parseDate(DateUtil.formatDate(new Date()))) + 1;
        joined_days.setText("已加入运动宝" + day + "天");

    }

    /**
     * Resets the header to the placeholder avatar, logged-out label and join prompt; the message
     * badge is not touched.
     */
    public void showLoggedOutState()
    {
        Glide.with(context).load(R.drawable.icon_unlogin).into(user_headicon);
        tv_username.setText("未登录");
        joined_days.setText("立即加入运动宝");
    }

    @OnClick({R.id.user_headicon,
            R.id.tv_username,
            R.id.tv_head_li,
            R.id.joined_days,
            R.id.bbs_msg,
            R.id.my_order,
            R.id.my_policy,
            R.id.my_singup_info,
            R.id.my_set})
    public void onClick(View v)
    {
        // Each branch acts only when checkLogin returns true; otherwise checkLogin has already
        // opened the login screen and the branch just reaches break.
        switch (v.getId())
        {
            // The four header views share one target, the member's home screen.
            case R.id.tv_username:
            case R.id.user_headicon:
            case R.id.tv_head_li:
            case R.id.joined_days:
                // 判断用户登录
                if (checkLogin())
                {
                    // 如果登录
                    DeviceUtil.startActivity(context, UserHomeActivity.class);
                    animateEnter();
                }
                break;
            case R.id.bbs_msg:
                if (checkLogin())
                {
                    // With no counted events the badge is hidden and the message screen opens
                    // without extras, returning early.
                    if (unreadMsgCount == 0)
                    {
                        tv_bbsmsg_num.setText("0");
                        tv_bbsmsg_num.setVisibility(View.GONE); // 隐藏数字
                        DeviceUtil.startActivity(context, FriendsNewsActivity.class);
                        animateEnter();
                        return;
                    }
                    // Otherwise the count and last icon go out as the "data" and "icon" extras.
                    // The count is zeroed only after putExtra has copied the int, so three events
                    // open the screen with data=3 and leave unreadMsgCount at 0.
                    tv_bbsmsg_num.setText("0");
                    tv_bbsmsg_num.setVisibility(View.GONE); // 隐藏数字
                    Intent intent = new Intent(getActivity(), FriendsNewsActivity.class);
                    intent.putExtra("icon", lastMsgIcon);
                    intent.putExtra("data", unreadMsgCount);
                    getActivity().startActivity(intent);
                    unreadMsgCount = 0;
                    animateEnter();
                }
                break;
            case R.id.my_order:
                if (checkLogin())
                {
                    // 如果登录
                    DeviceUtil.startActivity(context, MyOrderActivity.class);
                    animateEnter();
                }
                break;
            case R.id.my_policy:
                if (checkLogin())
                {
                    // 如果登录
                    DeviceUtil.startActivity(context, MyPolicyActivity.class);
                    animateEnter();
                }
                break;
            case R.id.my_singup_info:
                if (checkLogin())
                {
                    DeviceUtil.startActivity(context, CommonSingupActivity.class);
                    animateEnter();
                }
                break;
            case R.id.my_set:
                if (checkLogin())
                {
                    DeviceUtil.startActivity(context, SetActivity.class);
                    animateEnter();
                }
                break;
        }
    }

    /**
     * 判断用户登录
     */
    private boolean checkLogin()
    {
        // When AppContext has no member this returns false and opens the login screen with the
        // slide-up transition, so callers never start their target screen in that case.
        boolean result = true;
        MemberInfo userInfo = AppContext.getInstance().getMember();
        if (userInfo == null)
        {
            result = false;
            // 如果没有登录，请一个登录
            DeviceUtil.startActivity(context, LoginActivity.class);
            animateSlideUp();
        }
        return result;
    }

    @Subscriber(tag = "im_systwem_zan_message")
    public void onReceiveIMMessage(DynamicMsgInfo data)
    {
        if (data != null)
        {
            // The field and the badge text are advanced separately. The badge number is parsed
            // from its current text: an empty text becomes "1" and "2" becomes "3". After a clear
            // the text is "0", so the next event shows 1.
            unreadMsgCount++;
            lastMsgIcon = data.getIcon();
            tv_bbsmsg_num.setVisibility(View.VISIBLE);
            // 判断标签是否为空
            if (TextUtils.isEmpty(tv_bbsmsg_num.getText()))
            {
                // 如果没有数字，添加1个未读消息数字
                tv_bbsmsg_num.setText("1");
            }
            else
            {
                // 如果有数字，在原数字基础上 + 1
                tv_bbsmsg_num.setText("" + (Integer.parseInt(tv_bbsmsg_num.getText().toString()) + 1));
            }

            // 将消息存到SharedPreferences
            saveMsgToPrefs(data);
        }
    }

    @Subscriber(tag = "update_user_info")
    public void onReceiveUpdateUserinfo(MemberInfo data)
    {
        // Passes the posted member straight to updateUserInfo.
        updateUserInfo(data);
    }

    @Subscriber(tag = "refresh_msg_num")
    public void onReceiveUpdateMsgNum(String data)
    {
        // The String payload is ignored; any post with this tag zeroes the count and hides the
        // badge.
        unreadMsgCount = 0;
        tv_bbsmsg_num.setText("0");
        tv_bbsmsg_num.setVisibility(View.GONE); // 隐藏数字
    }

    /**
     * Each message is stored as JSON in a private preferences file, keyed by the current time in
     * milliseconds. Entries therefore accumulate and replace each other only when two saves share
     * a millisecond. commit writes synchronously on the calling thread.
     */
    public void saveMsgToPrefs(DynamicMsgInfo msg)
    {
        SharedPreferences sharedata = context.getSharedPreferences("msgsharedpf", 0);
        Gson gson = new Gson();
        String str = gson.toJson(msg);
        SharedPreferences.Editor editor = sharedata.edit();
        editor.putString(String.valueOf(System.currentTimeMillis()), str);
        editor.commit();
    }

}
