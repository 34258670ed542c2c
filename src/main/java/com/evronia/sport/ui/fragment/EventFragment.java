/*
 * Shows an event summary card and animates its arc bar to match the event round. On the first call
 * showInfo sets an interest icon and three text lines, then maps the round to a percentage. Every
 * path ends in setProgressDelayed, which sets the bar half a second later and only then marks
 * dataLoaded. Once that flag is set, later calls just reset the bar and replay the round's
 * percentage. Tapping either layout opens the event tab activity.
 */
package com.evronia.sport.ui.fragment;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.evronia.lib.util.DeviceUtil;
import com.evronia.lib.util.ObjectUtils;
import com.evronia.sport.R;
import com.evronia.sport.model.main.IndexEventInfo;
import com.evronia.sport.ui.base.BaseFragment;
import com.evronia.sport.ui.event.EventMainTabActivity;
import com.evronia.sport.widget.ArcProgressbar;
import com.bumptech.glide.Glide;

public class EventFragment extends BaseFragment {
    @Bind(R.id.llyt_event_empty)
    LinearLayout llyt_event_empty;

    @Bind(R.id.llyt_event)
    LinearLayout llyt_event;

    @Bind(R.id.iv_type)
    ImageView iv_type;

    @Bind(R.id.tv_show1)
    TextView tv_show1;

    @Bind(R.id.tv_show2)
    TextView tv_show2;

    @Bind(R.id.tv_show3)
    TextView tv_show3;

    @Bind(R.id.arcprogressbar)
    ArcProgressbar arcprogressbar;

    /**
     * Last info passed to showInfo, null included.
     */
    private IndexEventInfo eventInfo;

    @Override
    public int getLayoutId() {
        return R.layout.main_event_fragment;
    }

    @Override
    public void initView(View view) {

    }

    @Override
    public void loadData() {

    }

    /**
     * The round sets the bar: 1 gives 25, 2 gives 50, 3 gives 75, and 4 or any other value gives
     * 100.
     */
    public void showInfo(IndexEventInfo info) {

        eventInfo = info;

        // A null info still fills the bar, so the card does not stay at zero.
        if(eventInfo == null) {
            setProgressDelayed(100);
            return;
        }
        // dataLoaded only becomes true inside the delayed runnable, so two calls made within half
        // a second both take the fill branch.
        if(dataLoaded) {
            this.arcprogressbar.reset();
            switch (info.getRound()) {
                case 1:
                    setProgressDelayed(25);
                    break;
                case 2:
                    setProgressDelayed(50);
                    break;
                case 3:
                    setProgressDelayed(75);
                    break;
                case 4:
                    setProgressDelayed(100);
                    break;
                default:
                    setProgressDelayed(100);
                    break;
            }
        } else {

            // type 11 keeps the empty layout
            if(info.getType() == 11) {
                setProgressDelayed(100);
                return;
            }

            eventInfo = info;

            // With no interest code the card keeps its empty layout, and the bar still fills
            // completely.
            if(ObjectUtils.isEmpty(eventInfo.getInterests())) {
                setProgressDelayed(100);
                return;
            }

            // The placeholder is swapped for content only after the type and interest checks pass.
            llyt_event.setVisibility(View.VISIBLE);
            llyt_event_empty.setVisibility(View.GONE);

            // the interest code selects the sport icon
            if(info.getInterests().equalsIgnoreCase("0101")
                    || info.getInterests().equalsIgnoreCase("0103")
                    || info.getInterests().equalsIgnoreCase("0104")) {
                // Matching ignores case; any code other than the six listed loads no icon and
                // keeps the layout's own image.
                Glide.with(context).load(R.drawable.icon_main_sport_type_run).into(iv_type);
            } else if(info.getInterests().equalsIgnoreCase("0201")
                    || info.getInterests().equalsIgnoreCase("0202")) {
                Glide.with(context).load(R.drawable.icon_main_sport_type_riding).into(iv_type);
            } else if(info.getInterests().equalsIgnoreCase("0301")) {
                Glide.with(context).load(R.drawable.icon_main_sport_type_hiking).into(iv_type);
            }


            // A null or empty text keeps the layout's default for that line.
            if(!ObjectUtils.isEmpty(info.getShow1())) {
                tv_show1.setText(info.getShow1());
            }

            if(!ObjectUtils.isEmpty(info.getShow2())) {
                tv_show2.setText(info.getShow2());
            }

            if(!ObjectUtils.isEmpty(info.getShow3())) {
                tv_show3.setText(info.getShow3());
            }

            // Example: round 3 posts 75, so the bar reads three quarters about 500 ms after this
            // call.
            switch (info.getRound()) {
                case 1:
                    setProgressDelayed(25);
                    break;
                case 2:
                    setProgressDelayed(50);
                    break;
                case 3:
                    setProgressDelayed(75);
                    break;
                case 4:
                    setProgressDelayed(100);
                    break;
                default:
                    setProgressDelayed(100);
                    break;
            }
        }
    }

    /**
     * A Handler made here posts to the calling thread's looper after 500 ms. By then the view may
     * be unbound, so the runnable checks the bar for null but still sets dataLoaded.
     */
    private void setProgressDelayed(final int progress) {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (arcprogressbar != null) {
                    arcprogressbar.setValue(progress);
                }
                dataLoaded = true;
            }
        }, 500);
    }

    @OnClick({R.id.llyt_event_empty, R.id.llyt_event})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llyt_event_empty:
            case R.id.llyt_event:
                // No bundle is passed here, unlike the discover card's tab index.
                DeviceUtil.startActivity(getActivity(), EventMainTabActivity.class);
                this.animateEnter();
                break;
        }
    }

}
