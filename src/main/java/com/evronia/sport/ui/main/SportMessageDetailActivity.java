/*
 * Shows one member message as a sheet anchored to the bottom of the screen and lets the user
 * follow it to related content. initViews sizes and places the window, reads the MemberMessage
 * passed under "data", and calls loadData. loadData fills in the title, time and text, then tells
 * the server the message has been read. onClick either closes the sheet or, for the submit button,
 * calls openMessageTarget. openMessageTarget picks a target by message type and, for most types,
 * starts another activity and finishes this one.
 */
package com.evronia.sport.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.evronia.lib.util.DateUtil;
import com.evronia.lib.util.DeviceUtil;
import com.evronia.lib.util.NetworkUtils;
import com.evronia.lib.util.ObjectUtils;
import com.evronia.sport.R;
import com.evronia.sport.model.MemberMessage;
import com.evronia.sport.rest.api.ApiFactory;
import com.evronia.sport.rest.http.HttpCallback;
import com.evronia.sport.ui.base.BaseActivity;
import com.evronia.sport.ui.base.WebViewActivity;
import com.evronia.sport.ui.discover.RoadBookDetailActivity;
import com.evronia.sport.ui.discover.WonderfulDetailActivity;
import com.evronia.sport.ui.event.EventDetailsActivity;
import com.evronia.sport.ui.event.EventResultDetailActivity;
import com.evronia.sport.ui.event.EventSigupResultActivity;
import com.evronia.sport.ui.fragment.WebViewFragment;

import java.util.Calendar;

public class SportMessageDetailActivity extends BaseActivity {
    @Bind(R.id.tv_msg)
    TextView tv_msg;
    @Bind(R.id.time)
    TextView time;
    @Bind(R.id.btn_submit)
    Button btn_submit;
    @Bind(R.id.llyt_web)
    LinearLayout llyt_web;
    @Bind(R.id.title)
    TextView title;
    private WebViewFragment webViewFragment;
    /**
     * Must be set from the "data" extra before loadData runs, since every method here dereferences
     * it.
     */
    private MemberMessage message;

    @Override
    public int getLayoutId() {
        return R.layout.main_sport_message_detail;
    }

    @Override
    public void initViews() {
        Display d = this.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = this.getWindow().getAttributes();
        // The window is the display height minus 97 dp and sits at the bottom, leaving a 97 dp gap
        // above it. For example, if dpToPx gives 291 px, a 1920-px display yields a 1629-px
        // window.
        p.height = d.getHeight() - DeviceUtil.dpToPx(context, 97.0F);
        p.gravity = Gravity.BOTTOM;
        this.getWindow().setAttributes(p);

        int padding = DeviceUtil.dpToPx(context, (float)12);
        // Adds 12 dp of padding below the content inside the window.
        this.getWindow().getDecorView().setPadding(0,0,0,padding);

        message=(MemberMessage) getIntent().getSerializableExtra("data");
        this.loadData();
    }

    @Override
    public void loadData() {
        title.setText(message.getTitle());
        time.setText(DateUtil.formatDate(message.getSenddate()));
        // The web container is always hidden here, and the message body is shown as plain text in
        // tv_msg.
        llyt_web.setVisibility(View.GONE);
        tv_msg.setText(message.getContent());
        // Type 1 messages have no submit button, so openMessageTarget is only reachable for other
        // types.
        if (message.getType()==1)
        {
            btn_submit.setVisibility(View.GONE);
        }

        this.markAsRead();
    }

    private void markAsRead(){
        // Marks the message read only when a network is connected. Every callback is empty, so a
        // failure is silent and is not retried.
        if (NetworkUtils.isNetworkConnected(this.getContext())) {
            ApiFactory.createSearchService().markMessageRead(message.getId(), new HttpCallback() {
                @Override
                public void onSuccess(String response) {
                }

                @Override
                public void onFailure(String statusCode) {
                }

                @Override
                public void onError(String statusCode, String statusMessage) {
                }

                @Override
                public void onResponse(String response) {

                }
            });
        }
    }

    @Nullable
    @OnClick({R.id.close, R.id.btn_submit})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.close:
                // The close view has no bound field; its click arrives here through the optional
                // listener set in the binder.
                dismissAndFinish();
                break;

            case R.id.btn_submit:
                // Submit clicks within 1000 ms of the last accepted one are ignored. For example,
                // if the last accepted click was at 10 000 and a new one comes at 10 800, the 800
                // ms gap is too short; a click at 11 200 opens the target and becomes the new
                // reference.
                lastLoadTime = Calendar.getInstance().getTimeInMillis();
                if ((lastLoadTime - lastClickTime > 1000L)){
                    //记录点击的时间
                    lastClickTime = lastLoadTime;
                    openMessageTarget();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Every navigating branch starts its target, plays the slide-in-from-right transition and
     * closes the sheet. Types 30, 110 and 111 go to EventSigupResultActivity, and 31, 32, 33 and
     * 35 each go to their own detail screen; these pass the message's objectid under "id".
     */
    private void openMessageTarget(){
        Intent intent;
        switch (message.getType()){
            case 2:
                // Type 2 opens the message URL in WebViewActivity; with an empty URL nothing
                // happens and the sheet stays open.
                if(!ObjectUtils.isEmpty(message.getUrl())){
                    Bundle bundle = new Bundle();
                    bundle.putString("url", message.getUrl());
                    DeviceUtil.startActivityWithBundle(context, WebViewActivity.class, bundle);
                    slideInRight();
                    this.dismissAndFinish();
                }
                break;
            case 30:
            case 110:
            case 111:
                //赛事报名跳转
                intent = new Intent(this.getContext(), EventSigupResultActivity.class);
                intent.putExtra("id", message.getObjectid());
                this.startActivity(intent);
                slideInRight();
                this.dismissAndFinish();
                break;
            case 31:
                intent = new Intent(this.getContext(), EventResultDetailActivity.class);
                intent.putExtra("id", message.getObjectid());
                this.startActivity(intent);
                slideInRight();
                this.dismissAndFinish();
                break;
            case 32:
                intent = new Intent(this.getContext(), EventDetailsActivity.class);
                intent.putExtra("id", message.getObjectid());
                this.startActivity(intent);
                slideInRight();
                this.dismissAndFinish();
                break;
            case 33:
                intent = new Intent(this.getContext(), RoadBookDetailActivity.class);
                intent.putExtra("id", message.getObjectid());
                this.startActivity(intent);
                slideInRight();
                this.dismissAndFinish();
                break;
            // Type 34 does nothing, and the sheet stays open.
            case 34:
                break;
            case 35:
                intent = new Intent(this.getContext(), WonderfulDetailActivity.class);
                intent.putExtra("id", message.getObjectid());
                this.startActivity(intent);
                slideInRight();
                this.dismissAndFinish();
                break;
            // Any type not listed above shows a confirm dialog instead of navigating, and the
            // sheet stays open.
            default:
                this.showConfirmDialog("有新版本了", "请及时更新...");
                break;
        }
    }
}
