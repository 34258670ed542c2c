/*
 * Shows the current user's signup result for one event. The event id comes from the launching
 * intent, and a network call fetches the full signup record. A successful load stores it in
 * signupDetail, then bindSignupDetail fills dates, fees, notices and a status badge chosen by the
 * signup status code. The banner callback, the click handlers and the pay and rejoin helpers all
 * read signupDetail. They therefore assume a load has already succeeded. Taps on the badge lead to
 * payment, resubmission or liability screens depending on that status, and the header button
 * shares the event.
 */
package com.evronia.sport.ui.event;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.evronia.lib.util.DeviceUtil;
import com.evronia.lib.util.DateUtil;
import com.evronia.lib.util.NetworkUtils;
import com.evronia.lib.util.NumberUtils;
import com.evronia.lib.util.StringUtils;
import com.evronia.lib.view.ObjectCallback;
import com.evronia.sport.R;
import com.evronia.sport.constants.ApiUrls;
import com.evronia.sport.rest.api.ApiFactory;
import com.evronia.sport.rest.http.JsonHttpCallback;
import com.evronia.sport.ui.base.BaseMaterialRefreshActivity;
import com.evronia.sport.ui.base.WebViewActivity;
import com.evronia.sport.ui.common.ImagesShowActivity;
import com.evronia.sport.ui.event.adapter.EventGroupTeamNumberingAdapter;
import com.evronia.sport.ui.event.adapter.EventNoticeAdapter;
import com.evronia.sport.ui.event.model.EventGroupDetailInfo;
import com.evronia.sport.ui.event.model.EventMySignupInfo;
import com.evronia.sport.ui.event.model.EventNotice;
import com.evronia.sport.ui.event.model.EventSignupDetailInfo;
import com.evronia.sport.widget.BannerView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Layout, views and refresh, loading and share helpers come from BaseMaterialRefreshActivity. This
 * class supplies the layout id, view setup, data loading and binding.
 */
public class EventSigupResultActivity extends BaseMaterialRefreshActivity {
    /**
     * Read from the "id" intent extra and passed as-is to getSignupDetail. It stays null when the
     * extra is absent.
     */
    private String eventId;
    @Bind(R.id.bannerview)
    BannerView bannerView;

    @Bind(R.id.group_state)
    ImageView group_state;
    @Bind(R.id.group_name)
    TextView group_name;
    @Bind(R.id.group_sigup_fee)
    TextView group_sigup_fee;
    @Bind(R.id.group_insurance_fee)
    TextView group_insurance_fee;
    @Bind(R.id.event_signup_start_time_day)
    TextView event_signup_start_time_day;
    @Bind(R.id.event_signup_start_time_hour)
    TextView event_signup_start_time_hour;
    @Bind(R.id.event_signup_end_time_day)
    TextView event_signup_end_time_day;
    @Bind(R.id.event_signup_end_time_hour)
    TextView event_signup_end_time_hour;
    @Bind(R.id.event_start_time_day)
    TextView event_start_time_day;
    @Bind(R.id.event_start_time_hour)
    TextView event_start_time_hour;
    @Bind(R.id.event_end_time_day)
    TextView event_end_time_day;
    @Bind(R.id.event_end_time_hour)
    TextView event_end_time_hour;

    @Bind(R.id.llyt_error_tips)
    LinearLayout llyt_error_tips;
    @Bind(R.id.tv_error_tips)
    TextView tv_error_tips;
    @Bind(R.id.list_event_message)
    ListView list_event_message;
    @Bind(R.id.emtry_view)
    LinearLayout emptyView;
    @Bind(R.id.event_insurance_fee_label)
    TextView event_insurance_fee_label;
    @Bind(R.id.llyt_group_other_info)
    LinearLayout llyt_group_other_info;
    @Bind(R.id.llyt_numbering_info)
    RelativeLayout llyt_numbering_info;
    @Bind(R.id.tv_numbering)
    TextView tv_numbering;
    @Bind(R.id.list_member_numbering)
    ListView list_member_numbering;

    /**
     * Created once in initViews. Its items are replaced only when a load returns a non-empty
     * notice list.
     */
    private EventNoticeAdapter noticeAdapter;
    /**
     * Null until a load succeeds. Every method that reads it depends on that success.
     */
    private EventSignupDetailInfo signupDetail;

    @Override
    public int getLayoutId() {
        // Resource loaded by the base activity for this screen.
        return R.layout.event_sigup_result_details;
    }

    @Override
    @SuppressLint({"NewApi", "ResourceAsColor"})
    public void initViews() {
        super.initViews();
        setStatusBarColor(R.color.head_yellow);
        // The inherited header button is turned into a share icon. Its taps reach onClick through
        // the menu_right binding.
        menuRight.setVisibility(View.VISIBLE);
        menuRight.setBackgroundResource(R.drawable.icon_share);

        Intent intent = getIntent();
        // Without an "id" extra the activity schedules its own finish, but the rest of initViews
        // still runs.
        if (intent != null && intent.hasExtra("id"))
            eventId = intent.getStringExtra("id");
        else
            finishDelayed(1);

        noticeAdapter = new EventNoticeAdapter(context);
        list_event_message.setAdapter(noticeAdapter);
        list_event_message.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            //点击进入公告详情页面
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter supplies the EventNotice at the tapped position.
                EventNotice notice = (EventNotice) parent.getAdapter().getItem(position);
                // Marks the notice as read only in the local item and redraws the list, so the row
                // changes state before the detail page opens.
                if (notice.getReadstatus() == 0) {
                    notice.setReadstatus(1);
                    noticeAdapter.notifyDataSetChanged();
                }

                Bundle bundle = new Bundle();
                bundle.putString("title", notice.getTitle());
                // The notice page URL is the fixed notice base URL with the notice id appended.
                bundle.putString("url", ApiUrls.WebUrls.eventNoticeUrl + notice.getId());
                DeviceUtil.startActivityWithBundle(context, WebViewActivity.class, bundle);
                slideInRight();
            }
        });

        // 幻灯片
        bannerView.setCallback(new ObjectCallback() {
            @Override
            public void onResult(Object obj) {
                // The banner reports the tapped slide's index, which is passed on as the starting
                // image.
                int index = (int) obj;

                Bundle bundle = new Bundle();
                ArrayList<String> infos = new ArrayList<String>();
                // Rebuilds the image list with the same comma split used for the banner, so index
                // points at the same image. For example, "a.jpg,b.jpg" gives two entries, and
                // tapping the second slide opens at index 1.
                if (!StringUtils.isEmpty(signupDetail.getPlaybills())) {
                    String[] urls = signupDetail.getPlaybills().split(",");
                    for (int i = 0; i < urls.length; i++) {
                        infos.add(urls[i]);
                    }
                }
                bundle.putStringArrayList("infos", infos);
                bundle.putInt("index", index);
                // Result code 1026 has no handling here beyond the base class, because
                // onActivityResult only calls super.
                DeviceUtil.startActivityForResultWithBundle(context, ImagesShowActivity.class, bundle, 1026);
                slideInRight();
            }
        });
    }

    @Override
    public void loadData() {
        // The dialog stays up until handleDetail hides it or a failure replaces it with a timed
        // error.
        loadingDialog.showLoading(getResources().getString(R.string.loading));
        ApiFactory.createEventService().getSignupDetail(eventId, new JsonHttpCallback<EventSignupDetailInfo>() {
            @Override
            public void onFailure(final String errorMessage) {
                // All callbacks skip their UI work while the inherited locked flag is set.
                if (!locked) {
                    // Any transport failure shows a fixed "network error" text, then closes the
                    // screen.
                    loadingDialog.showErrorTimed("网络异常", 2);
                    finishDelayed(1);
                }
            }

            @Override
            public void onError(String content, final String errorMessage) {
                if (!locked) {
                    // Server-side errors show the server's message instead, then close the screen
                    // the same way.
                    loadingDialog.showErrorTimed(errorMessage.toString(), 2);
                    finishDelayed(1);
                }
            }

            @Override
            public void onDataParsed(EventSignupDetailInfo data) {
                // This local shadows the signupDetail field. handleDetail is what writes the
                // field.
                EventSignupDetailInfo signupDetail = (EventSignupDetailInfo) data;
                handleDetail(signupDetail);
            }

            public void handleDetail(EventSignupDetailInfo data) {
                if (!locked) {
                    // Ends any pull-to-refresh in progress, so a reload from the refresh gesture
                    // goes through the same path.
                    stopRefresh();
                    // The field must be set before bindSignupDetail, which reads only the field.
                    signupDetail = data;

                    loadingDialog.hide();
                    bindSignupDetail();
                }
            }
        });
    }

    /**
     * Assumes signupDetail and its group and signup sub-objects are non-null. Fields that are
     * empty keep whatever the layout or an earlier bind left in the view.
     */
    private void bindSignupDetail() {
        setHeadTitle(signupDetail.getName());

        List<String> data = new ArrayList<String>();
        if (!StringUtils.isEmpty(signupDetail.getPlaybills())) {
            String[] bills = signupDetail.getPlaybills().split(",");
            for (int i = 0; i < bills.length; i++) {
                data.add(bills[i]);
            }
        }
        // With no playbills the banner receives an empty list.
        bannerView.setImageUrls(data);

        // Each of the four time blocks works the same way: parse once, write the day as
        // "yyyy.MM.dd" and the time as " / HH:mm". A time of 9:05 becomes " / 09:05", and an empty
        // value leaves both views untouched.
        if (!StringUtils.isEmpty(signupDetail.getSignuptime())) {
            Date date = DateUtil.parse(signupDetail.getSignuptime());
            String day = DateUtil.format(date, "yyyy.MM.dd");
            event_signup_start_time_day.setText(day);

            String hour = DateUtil.format(date, "HH:mm");
            event_signup_start_time_hour.setText(" / " + hour);
        }

        if (!StringUtils.isEmpty(signupDetail.getSignupendtime())) {
            Date date = DateUtil.parse(signupDetail.getSignupendtime());
            String day = DateUtil.format(date, "yyyy.MM.dd");
            event_signup_end_time_day.setText(day);

            String hour = DateUtil.format(date, "HH:mm");
            event_signup_end_time_hour.setText(" / " + hour);
        }

        if (!StringUtils.isEmpty(signupDetail.getEventstart())) {
            Date date = DateUtil.parse(signupDetail.getEventstart());
            String day = DateUtil.format(date, "yyyy.MM.dd");
            event_start_time_day.setText(day);

            String hour = DateUtil.format(date, "HH:mm");
            event_start_time_hour.setText(" / " + hour);
        }

        if (!StringUtils.isEmpty(signupDetail.getEventend())) {
            Date date = DateUtil.parse(signupDetail.getEventend());
            String day = DateUtil.format(date, "yyyy.MM.dd");
            event_end_time_day.setText(day);

            String hour = DateUtil.format(date, "HH:mm");
            event_end_time_hour.setText(" / " + hour);
        }

        // The fee goes through NumberUtils.format rather than being shown raw.
        group_name.setText(signupDetail.getGroupinfo().getGroupname());
        group_sigup_fee.setText(NumberUtils.format(signupDetail.getSignupinfo().getSignupfee()));

        // The status code picks the badge image and which sections appear. Most codes hide
        // llyt_group_other_info. Code 3 shows the rejection tips, 7 shows the numbering row, and
        // 8–10 choose between a single number and a member list. Codes not listed leave the badge
        // and sections as they were.
        switch (signupDetail.getSignupinfo().getMystatus()) {
            // 待审核
            case 1:
                group_state.setImageResource(R.drawable.my_event_sigup_detail_waitcheck);
                llyt_group_other_info.setVisibility(View.GONE);
                break;
            case 2:
                group_state.setImageResource(R.drawable.my_event_sigup_detail_draw);
                llyt_group_other_info.setVisibility(View.GONE);
                break;
            // 审核退回，需要重新提交报名
            case 3:
                // llyt_group_other_info is left visible here. When the server sends no content,
                // tv_error_tips keeps its existing text.
                group_state.setImageResource(R.drawable.my_event_sigup_detail_again);
                llyt_error_tips.setVisibility(View.VISIBLE);
                if (!StringUtils.isEmpty(signupDetail.getSignupinfo().getContent()))
                    tv_error_tips.setText(signupDetail.getSignupinfo().getContent());
                break;
            // 审核不通过
            case 4:
                group_state.setImageResource(R.drawable.my_event_sigup_detail_nocheck);
                llyt_group_other_info.setVisibility(View.GONE);
                break;
            // 待付款
            case 5:
                group_state.setImageResource(R.drawable.my_event_sigup_detail_pay);
                llyt_group_other_info.setVisibility(View.GONE);
                break;
            case 6:
                group_state.setImageResource(R.drawable.my_event_sigup_detail_fail);
                llyt_group_other_info.setVisibility(View.GONE);
                break;
            // 分组编号中
            case 7:
                group_state.setImageResource(R.drawable.my_event_sigup_detail_success);
                // "Not yet published" is shown because numbers are still being assigned.
                tv_numbering.setText("尚未公布");
                llyt_numbering_info.setVisibility(View.VISIBLE);
                break;
            case 8:
                group_state.setImageResource(R.drawable.my_event_sigup_detail_success);
                // 如果是团队，则无报名编号  判断原则为不为团队 则 队名和编号为团队名 否则为队员编号
                if (signupDetail.getGroupinfo().getGrouptype() == 1 && !StringUtils.isEmpty(signupDetail.getSignupinfo().getNumbering())) {
                    tv_numbering.setText(signupDetail.getSignupinfo().getNumbering());
                    llyt_numbering_info.setVisibility(View.VISIBLE);
                } else {
                    if (!StringUtils.isEmpty(signupDetail.getSignupinfo().getNumbering())) {
                        tv_numbering.setText(signupDetail.getSignupinfo().getNumbering());
                        llyt_numbering_info.setVisibility(View.VISIBLE);
                    } else {
                        list_member_numbering.setVisibility(View.VISIBLE);
                        // The list is made visible even when memberlist is empty. In that case no
                        // adapter is set and it shows nothing.
                        if (signupDetail.getSignupinfo().getMemberlist().size() > 0) {
                            EventGroupTeamNumberingAdapter adapter = new EventGroupTeamNumberingAdapter(context);
                            adapter.setItems(signupDetail.getSignupinfo().getMemberlist());
                            list_member_numbering.setAdapter(adapter);
                        }
                    }
                }
                break;
            // Same handling as code 8.
            case 9:
                group_state.setImageResource(R.drawable.my_event_sigup_detail_success);
                // 如果是团队，则无报名编号  判断原则为不为团队 则 队名和编号为团队名 否则为队员编号
                if (signupDetail.getGroupinfo().getGrouptype() == 1 && !StringUtils.isEmpty(signupDetail.getSignupinfo().getNumbering())) {
                    tv_numbering.setText(signupDetail.getSignupinfo().getNumbering());
                    llyt_numbering_info.setVisibility(View.VISIBLE);
                } else {
                    if (!StringUtils.isEmpty(signupDetail.getSignupinfo().getNumbering())) {
                        tv_numbering.setText(signupDetail.getSignupinfo().getNumbering());
                        llyt_numbering_info.setVisibility(View.VISIBLE);
                    } else {
                        list_member_numbering.setVisibility(View.VISIBLE);
                        if (signupDetail.getSignupinfo().getMemberlist().size() > 0) {
                            EventGroupTeamNumberingAdapter adapter = new EventGroupTeamNumberingAdapter(context);
                            adapter.setItems(signupDetail.getSignupinfo().getMemberlist());
                            list_member_numbering.setAdapter(adapter);
                        }
                    }
                }
                break;
            // Same handling as code 8.
            case 10:
                group_state.setImageResource(R.drawable.my_event_sigup_detail_success);
                // 如果是团队，则无报名编号  判断原则为不为团队 则 队名和编号为团队名 否则为队员编号
                if (signupDetail.getGroupinfo().getGrouptype() == 1 && !StringUtils.isEmpty(signupDetail.getSignupinfo().getNumbering())) {
                    tv_numbering.setText(signupDetail.getSignupinfo().getNumbering());
                    llyt_numbering_info.setVisibility(View.VISIBLE);
                } else {
                    if (!StringUtils.isEmpty(signupDetail.getSignupinfo().getNumbering())) {
                        tv_numbering.setText(signupDetail.getSignupinfo().getNumbering());
                        llyt_numbering_info.setVisibility(View.VISIBLE);
                    } else {
                        list_member_numbering.setVisibility(View.VISIBLE);
                        if (signupDetail.getSignupinfo().getMemberlist().size() > 0) {
                            EventGroupTeamNumberingAdapter adapter = new EventGroupTeamNumberingAdapter(context);
                            adapter.setItems(signupDetail.getSignupinfo().getMemberlist());
                            list_member_numbering.setAdapter(adapter);
                        }
                    }
                }
                break;
            // 未缴纳免责责任
            case 11:
                // Tapping the badge in this state opens the liability payment screen (see
                // onClick).
                group_state.setImageResource(R.drawable.my_event_sigup_detail_unpolicypay);
                llyt_group_other_info.setVisibility(View.GONE);
                break;
            case 12:
                group_state.setImageResource(R.drawable.my_event_sigup_detail_unpolicy);
                llyt_group_other_info.setVisibility(View.GONE);
                break;
            case 13:
                group_state.setImageResource(R.drawable.my_event_sigup_detail_cancel);
                llyt_group_other_info.setVisibility(View.GONE);
                break;
        }

        // A null or empty notice list shows the empty placeholder instead of the list.
        if (signupDetail.getNoticelist() != null && signupDetail.getNoticelist().size() > 0) {
            emptyView.setVisibility(View.GONE);
            noticeAdapter.setItems(signupDetail.getNoticelist());
            noticeAdapter.notifyDataSetChanged();
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }

        // 如果比赛不需要商业险，则不显示
        if (signupDetail.getNeedinsurance() == 0)
            event_insurance_fee_label.setVisibility(View.INVISIBLE);

        // The insurance fee is written only when the group needs insurance and has accident info.
        // Otherwise the view keeps its previous text.
        if (signupDetail.getGroupinfo().getNeedinsurance() == 1 && signupDetail.getGroupinfo().getAccident() != null)
            group_insurance_fee.setText(NumberUtils.format(signupDetail.getSignupinfo().getInsfee()));

        // Posted 500 ms later rather than run at once, so the jump to the top comes after the
        // views filled above have been laid out.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollView.scrollTo(0, 0);
            }
        }, 500);
    }

    /**
     * Reached through the view binder for summary_link, menu_right and the status badge. Each
     * branch dereferences signupDetail, so it relies on a completed load.
     */
    @Nullable
    @OnClick({R.id.summary_link, R.id.menu_right, R.id.group_state})
    public void onClick(View v) {
        switch (v.getId()) {
            // 赛事完整介绍
            case R.id.summary_link:
                Bundle bundle = new Bundle();
                bundle.putString("title", "赛事简介");
                bundle.putString("url", ApiUrls.WebUrls.eventDetailUrl +
                        signupDetail.getId());
                DeviceUtil.startActivityWithBundle(context, WebViewActivity.class, bundle);
                slideInRight();
                break;
            case R.id.group_state:
                // Only status 5 (pay), 3 (resubmit) and 11 (liability payment) act on a badge tap.
                // All three open with request code 9997, and any other status ignores the tap.
                if (signupDetail.getSignupinfo().getMystatus() == 5) {
                    openPayInfo();
                } else if (signupDetail.getSignupinfo().getMystatus() == 3) { // 重新提交报名
                    openJoinInfo();
                } else if (signupDetail.getSignupinfo().getMystatus() == 11) {
                    Intent intent = new Intent(context, EventSigupPayInfoPolicyActivity.class);
                    intent.putExtra("id", signupDetail.getSignupinfo().getId());
                    startActivityForResult(intent, 9997);
                }
                break;
            case R.id.menu_right:
                // Sharing is refused with a toast when there is no connection, before any
                // signupDetail field is read.
                if (!NetworkUtils.isConnected(getContext())) {
                    Toast.makeText(context, "网络未连接", Toast.LENGTH_SHORT).show();
                    return;
                }
                String shareUrl = ApiUrls.WebUrls.shareEventUrl + signupDetail.getId();
                shareToBoard(7, signupDetail.getId(),
                        signupDetail.getThumbnail(), "我报名了" + signupDetail.getName(), signupDetail.getDigest(), shareUrl);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the base handling runs, so results for requests 1026 and 9997 cause no reload here.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        // Auto-scroll is stopped before the reference is dropped, so the banner's scrolling ends
        // with the screen.
        bannerView.stopAutoScroll();
        bannerView = null;
        super.onDestroy();
    }

    /**
     * Copies the pay-relevant signup and group fields into extras for EventSigupPayInfoActivity.
     * The extras use keys that the pay screen reads by name.
     */
    private void openPayInfo() {
        EventMySignupInfo info = signupDetail.getSignupinfo();
        final Intent intent = new Intent(context, EventSigupPayInfoActivity.class);

        intent.putExtra("group_type", info.getObjecttype());
        intent.putExtra("charge_type", signupDetail.getGroupinfo().getChargetype());

        intent.putExtra("group_name", info.getGroupname());
        intent.putExtra("need_insurance", signupDetail.getNeedinsurance());
        intent.putExtra("event_signupfee", info.getSignupfee());
        intent.putExtra("event_all_signupfee", info.getAllsignupfee());
        intent.putExtra("members", info.getNum());
        intent.putExtra("order_no", info.getOrderno());
        intent.putExtra("sigup_id", info.getId());
        // objecttype 1 sends the member's name as "allname". Any other value sends the team name.
        String name = info.getObjecttype() == 1 ? info.getMembername() : info.getTeamnm();
        intent.putExtra("allname", name);
        startActivityForResult(intent, 9997);
    }

    /**
     * grouptype 1 opens the personal signup form and any other value opens the team form. Both
     * receive the whole signup record as "data", plus "title" and "groupinfo".
     */
    private void openJoinInfo() {
        Bundle bundle = new Bundle();
        EventGroupDetailInfo groupInfo = signupDetail.getGroupinfo();
        Intent intent = null;
        if (groupInfo.getGrouptype() == 1) {
            intent = new Intent(context, PersonalJoinActivity.class);
            bundle.putSerializable("data", signupDetail);
        } else {
            intent = new Intent(context, TeamJoinActivity.class);
            signupDetail.getSignupinfo().getDetailslist();
            bundle.putSerializable("data", signupDetail);
        }

        // The title string is stored with putSerializable under "title", next to the group info
        // under "groupinfo".
        bundle.putSerializable("title", signupDetail.getName());
        bundle.putSerializable("groupinfo", groupInfo);
        intent.putExtras(bundle);
        startActivityForResult(intent, 9997);
    }
}
