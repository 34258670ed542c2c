/*
 * Event detail screen that needs an "id" extra. loadData fetches the event through the event
 * service and, on success, binds it into a playbill banner, four date rows, a group list, a notice
 * list with an empty placeholder, and an insurance label. The loaded EventDetailInfo is kept in a
 * field that the banner, group and share handlers read later. Tapping a group opens a personal or
 * team signup screen, or the login screen for a guest; tapping a notice marks it read locally and
 * opens it in a web view. The share button and summary link ignore taps less than one second apart
 * using the inherited lastClickTime. onDestroy nulls bannerView, which the load callback checks to
 * drop late responses.
 */
package com.evronia.sport.ui.event;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.evronia.lib.util.DateUtil;
import com.evronia.lib.util.DeviceUtil;
import com.evronia.lib.util.NetworkUtils;
import com.evronia.lib.util.ObjectUtils;
import com.evronia.lib.view.ObjectCallback;
import com.evronia.sport.AppContext;
import com.evronia.sport.R;
import com.evronia.sport.constants.ApiUrls.WebUrls;
import com.evronia.sport.rest.api.ApiFactory;
import com.evronia.sport.rest.http.JsonHttpCallback;
import com.evronia.sport.ui.LoginActivity;
import com.evronia.sport.ui.base.BaseMaterialRefreshActivity;
import com.evronia.sport.ui.base.WebViewActivity;
import com.evronia.sport.ui.common.ImagesShowActivity;
import com.evronia.sport.ui.event.adapter.EventGroupAdapter;
import com.evronia.sport.ui.event.adapter.EventNoticeAdapter;
import com.evronia.sport.ui.event.model.EventDetailInfo;
import com.evronia.sport.ui.event.model.EventGroupDetailInfo;
import com.evronia.sport.ui.event.model.EventNotice;
import com.evronia.sport.widget.BannerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class EventDetailsActivity extends BaseMaterialRefreshActivity {
    @Bind(R.id.bannerview)
    BannerView bannerView;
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
    @Bind(R.id.list_event_group)
    ListView list_event_group;
    @Bind(R.id.list_event_message)
    ListView list_event_message;
    @Bind(R.id.emtry_view)
    LinearLayout emptyView;
    /**
     * Both adapters are created in initAdapters and refilled from each loaded detail.
     */
    private EventGroupAdapter groupAdapter;
    private EventNoticeAdapter noticeAdapter;
    private String eventId;
    /**
     * Null until the first successful load; onClick returns early while it is null.
     */
    private EventDetailInfo eventDetailInfo;
    @Bind(R.id.event_insurance_fee_label)
    TextView event_insurance_fee_label;

    @Override
    public int getLayoutId() {
        return R.layout.event_details;
    }

    @Override
    @SuppressLint({"NewApi", "ResourceAsColor"})
    public void initViews() {
        // Adapters are created before the base setup runs; setRefreshListener dereferences
        // groupAdapter, so it must not run ahead of this call.
        initAdapters();
        super.initViews();

        if (!getIntent().hasExtra("id")) {
            Toast.makeText(context, "赛事ID为必传参数", Toast.LENGTH_SHORT).show();
            // finish() only schedules closing, so the lines below still run and eventId is read as
            // null in that case.
            finish();
        }
        setStatusBarColor(R.color.head_yellow);
        menuRight.setVisibility(View.VISIBLE);
        menuRight.setBackgroundResource(R.drawable.icon_share);
        eventId = getIntent().getStringExtra("id");
        // The placeholder gets its icon and text once here; bindEventDetail only toggles its
        // visibility.
        showEmptyView(R.drawable.icon_emtry_message, "暂无赛事消息");

    }


    public void initAdapters() {
        groupAdapter = new EventGroupAdapter(context);
        list_event_group.setAdapter(groupAdapter);
        noticeAdapter = new EventNoticeAdapter(context);
        list_event_message.setAdapter(noticeAdapter);

    }

    @Override
    protected void setRefreshListener() {
        super.setRefreshListener();
        bannerView.setCallback(new ObjectCallback() {
            @Override
            public void onResult(Object object) {
                // The callback object is the tapped banner position as an Integer; the playbill
                // list is rebuilt from the comma-separated string and opened at that index, e.g.
                // playbills "a.jpg,b.jpg" tapped at 1 gives infos [a.jpg, b.jpg] and index 1.
                int position = (Integer) object;
                Bundle bundle = new Bundle();
                ArrayList<String> infos = new ArrayList<>();
                if (!ObjectUtils.isEmpty(eventDetailInfo.getPlaybills())) {
                    String[] playbills = eventDetailInfo.getPlaybills().split(",");

                    for (int i = 0; i < playbills.length; i++) {
                        infos.add(playbills[i]);
                    }
                }
                bundle.putStringArrayList("infos", infos);
                bundle.putInt("index", position);
                DeviceUtil.startActivityForResultWithBundle(context, ImagesShowActivity.class, bundle, 1026);
                slideInRight();
            }
        });
        groupAdapter.setListener(new ObjectCallback() {
            @Override
            public void onResult(Object object) {

                // A guest is sent to the login screen instead of a signup form.
                if (AppContext.getInstance().getMember() == null) {
                    DeviceUtil.startActivity(context, LoginActivity.class);
                    slideInBottom();
                } else {
                    EventGroupDetailInfo info = (EventGroupDetailInfo) object;
                    Intent intent;
                    // Group type 1 opens the personal signup screen; any other value opens the
                    // team screen.
                    if (info.getGrouptype() == 1) {
                        intent = new Intent(context, PersonalJoinActivity.class);
                    } else {
                        intent = new Intent(context, TeamJoinActivity.class);
                    }

                    Bundle bundle = new Bundle();
                    // The event name goes under "title" and the tapped group under "groupinfo" for
                    // the signup screen to read.
                    bundle.putSerializable("title", eventDetailInfo.getName());
                    bundle.putSerializable("groupinfo", info);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    slideInRight();
                }
            }
        });
        list_event_message.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                EventNotice info = (EventNotice) ((Adapter) parent.getAdapter()).getItem(position);
                // Only an unread notice (status 0) is changed: the flag is set on the local item
                // and the list redrawn, with no request to the server here.
                if (info.getReadstatus() == 0) {
                    info.setReadstatus(1);
                    noticeAdapter.notifyDataSetChanged();
                }
                Bundle bundle = new Bundle();
                bundle.putString("title", info.getTitle());
                // The URL is the notice base plus the notice id and a time parameter, e.g. id 42
                // gives eventNoticeUrl + "42&time=" + the current timestamp.
                bundle.putString("url", WebUrls.eventNoticeUrl + info.getId() + "&time=" + DateUtil.getTimestamp());
                DeviceUtil.startActivityWithBundle(context, WebViewActivity.class, bundle);
                slideInRight();
            }
        });
    }

    public void showEmptyView(int imageId, String text) {
        // Both views are looked up inside the placeholder layout, so it must contain iv_empty and
        // tv_empty_info.
        ImageView imageView = (ImageView) emptyView.findViewById(R.id.iv_empty);
        TextView tv = (TextView) emptyView.findViewById(R.id.tv_empty_info);
        imageView.setImageResource(imageId);
        // An empty text keeps whatever text the layout already shows; the image is always
        // replaced.
        if (!ObjectUtils.isEmpty(text))
            tv.setText(text);

    }

    @Override
    public void loadData() {
        // The loading dialog stays up until onEventDetailLoaded hides it or a failure replaces it
        // with a timed error.
        loadingDialog.showLoading(getResources().getString(R.string.loading));
        ApiFactory.createEventService().getEventDetail(eventId, new JsonHttpCallback<EventDetailInfo>() {
            @Override
            public void onDataParsed(EventDetailInfo object) {
                EventDetailInfo info = (EventDetailInfo) object;
                onEventDetailLoaded(info);
            }

            @Override
            public void onFailure(String message) {
                // Failure and server error both show a timed message, stop the refresh indicator
                // and close the screen through finishDelayed.
                loadingDialog.showErrorTimed("网络异常", 2);
                stopRefresh();
                finishDelayed(1);

            }

            @Override
            public void onError(String code, String message) {
                loadingDialog.showErrorTimed(message.toString(), 2);
                stopRefresh();
                finishDelayed(1);

            }

            public void onEventDetailLoaded(EventDetailInfo info) {
                // bannerView is nulled in onDestroy, so a response arriving after the screen is
                // gone is dropped before any view is touched.
                if (bannerView == null) {
                    return;
                }
                eventDetailInfo = info;
                loadingDialog.hide();
                stopRefresh();
                bindEventDetail();

            }
        });

    }

    private void bindEventDetail() {
        // The group list is replaced wholesale on every load.
        groupAdapter.setItems(eventDetailInfo.getGrouplist());
        groupAdapter.notifyDataSetChanged();
         setHeadTitle(eventDetailInfo.getDigest());
        List<String> url = new ArrayList<String>();
        // The comma-separated playbill string becomes the banner's URL list; an empty value gives
        // an empty list.
        if (!ObjectUtils.isEmpty(eventDetailInfo.getPlaybills())) {
            String[] playbills = eventDetailInfo.getPlaybills().split(",");

            for (int i = 0; i < playbills.length; i++) {
                url.add(playbills[i]);
            }
        }
        bannerView.setImageUrls(url);


        // Each of the four times is parsed once and split into a day label in yyyy.MM.dd form and
        // an hour label such as " / 09:30"; a missing value leaves both labels as the layout set
        // them.
        if (!ObjectUtils.isEmpty(eventDetailInfo.getSignuptime())) {
            Date d = DateUtil.parseDate(eventDetailInfo.getSignuptime());

            String dayNew = DateUtil.formatDate(d, "yyyy.MM.dd");
            event_signup_start_time_day.setText(dayNew);
            String time = DateUtil.formatDate(d, "HH:mm");
            event_signup_start_time_hour.setText(" / " + time);

        }

        if (!ObjectUtils.isEmpty(eventDetailInfo.getSignupendtime())) {
            Date d = DateUtil.parseDate(eventDetailInfo.getSignupendtime());

            String dayNew = DateUtil.formatDate(d, "yyyy.MM.dd");
            event_signup_end_time_day.setText(dayNew);
            String time = DateUtil.formatDate(d, "HH:mm");
            event_signup_end_time_hour.setText(" / " + time);

        }

        if (!ObjectUtils.isEmpty(eventDetailInfo.getEventstart())) {
            Date d = DateUtil.parseDate(eventDetailInfo.getEventstart());

            String dayNew = DateUtil.formatDate(d, "yyyy.MM.dd");
            event_start_time_day.setText(dayNew);
            String time = DateUtil.formatDate(d, "HH:mm");
            event_start_time_hour.setText(" / " + time);

        }

        if (!ObjectUtils.isEmpty(eventDetailInfo.getEventend())) {
            Date d = DateUtil.parseDate(eventDetailInfo.getEventend());

            String dayNew = DateUtil.formatDate(d, "yyyy.MM.dd");
            event_end_time_day.setText(dayNew);
            String time = DateUtil.formatDate(d, "HH:mm");
            event_end_time_hour.setText(" / " + time);

        }

        // With notices, the placeholder is hidden and the adapter refilled; with none, the
        // placeholder shows and the adapter keeps its current items.
        if (eventDetailInfo.getNoticelist() != null && eventDetailInfo.getNoticelist().size() > 0) {
            emptyView.setVisibility(View.GONE);
            noticeAdapter.setItems(eventDetailInfo.getNoticelist());
            noticeAdapter.notifyDataSetChanged();
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
        // Insurance flag 0 hides the fee label; INVISIBLE keeps its space, so the surrounding
        // layout does not shift.
        if(eventDetailInfo.getNeedinsurance()==0){
            event_insurance_fee_label.setVisibility(View.INVISIBLE);
        }
        // scrollView comes from the base class; rebinding returns it to the top.
        scrollView.scrollTo(0,0);
    }

    @Nullable
    @OnClick({R.id.menu_right, R.id.summary_link})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.menu_right:
                // Only sharing needs a network check; the summary link opens without one.
                if (!NetworkUtils.isNetworkAvailable(getContext())) {
                    Toast.makeText(context, "网络未连接", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (eventDetailInfo == null) {
                    return;
                }
                lastLoadTime = Calendar.getInstance().getTimeInMillis();
                // Taps within one second of the last accepted tap are ignored: a tap 600 ms after
                // the last gives 600, not over 1000, so nothing happens; at 1200 ms it proceeds
                // and becomes the new reference.
                if (lastLoadTime - lastClickTime > 1000) {
                    lastClickTime = lastLoadTime;
                    // The share link uses the intent's eventId, while the share call receives the
                    // id from the loaded detail.
                    String shareUrl = WebUrls.shareEventUrl + eventId + "&time=" + DateUtil.getTimestamp();
                    shareToBoard(7, eventDetailInfo.getId(), eventDetailInfo.getThumbnail(),
                            eventDetailInfo.getName(), eventDetailInfo.getSummary(), shareUrl);
                }
                break;
            case R.id.summary_link:
                if (eventDetailInfo == null) {
                    return;
                }
                lastLoadTime = Calendar.getInstance().getTimeInMillis();
                // This uses the same lastClickTime as the share button, so a tap on either blocks
                // both for one second.
                if (lastLoadTime - lastClickTime > 1000) {
                    lastClickTime = lastLoadTime;
                    Bundle bundle = new Bundle();
                    bundle.putString("title", "赛事简介");
                    bundle.putString("url", WebUrls.eventDetailUrl + eventDetailInfo.getId() + "&time=" + DateUtil.getTimestamp());
                    DeviceUtil.startActivityWithBundle(context, WebViewActivity.class, bundle);
                    slideInRight();
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Auto-scroll is stopped before the field is nulled, since the call needs the reference
        // and the null then marks the screen as gone for the load callback.
        bannerView.stopAutoScroll();
        bannerView = null;
        super.onDestroy();
    }
}
