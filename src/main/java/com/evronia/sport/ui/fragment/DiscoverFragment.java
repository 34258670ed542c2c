/*
 * Shows a discovery summary card. showInfo swaps the empty layout for the filled one, sets an icon
 * and up to three text lines, and drives the arc bar to full. The inherited dataLoaded flag
 * separates the first fill from later calls, which only replay the bar animation and leave the
 * texts as they were. A tap on either layout opens the discover tab activity, and the starting tab
 * comes from the last info passed in.
 */
package com.evronia.sport.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.evronia.lib.util.DeviceUtil;
import com.evronia.lib.util.ObjectUtils;
import com.evronia.sport.R;
import com.evronia.sport.model.main.IndexDiscoverInfo;
import com.evronia.sport.ui.base.BaseFragment;
import com.evronia.sport.ui.discover.DiscoverMainTabActivity;
import com.evronia.sport.widget.ArcProgressbar;
import com.bumptech.glide.Glide;

public class DiscoverFragment extends BaseFragment {
    @Bind(R.id.llyt_discover_empty)
    LinearLayout llyt_discover_empty;

    @Bind(R.id.llyt_discover)
    LinearLayout llyt_discover;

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
     * Last info given to showInfo, possibly null; onClick reads it to pick the tab.
     */
    private IndexDiscoverInfo discoverInfo;

    @Override
    public int getLayoutId() {
        return R.layout.main_discover_fragment;
    }

    @Override
    public void initView(View view) {

    }

    @Override
    public void loadData() {

    }

    public void loadData2() {
    }

    /**
     * Called from outside with fresh data, possibly before the views are bound, hence the null
     * checks.
     */
    public void showInfo(IndexDiscoverInfo info) {

        discoverInfo = info;

        // With no info the bar still fills. Because dataLoaded is set here, the next non-null info
        // only resets the bar and does not fill the texts.
        if(discoverInfo == null) {
            if(arcprogressbar == null) {
                return;
            }
            this.arcprogressbar.setValue(100);
            dataLoaded = true;
            return;
        }

        // Once filled, later calls restart the animation from a reset bar instead of rewriting the
        // views.
        if(dataLoaded) {
            this.arcprogressbar.reset();
            this.arcprogressbar.setValue(100);
        } else {
            // Returning here leaves dataLoaded false, so a later call made once the views are
            // bound still fills the card.
            if(llyt_discover == null) {
                return;
            }

            // type 0 keeps the empty layout
            if(info.getType() == 0) {
                this.arcprogressbar.setValue(100);
                dataLoaded = true;
                this.arcprogressbar.setValue(100);
                return;
            }

            llyt_discover.setVisibility(View.VISIBLE);
            llyt_discover_empty.setVisibility(View.GONE);

            // Only type 1 loads an icon; any other type keeps the image the layout defines.
            if(info.getType() == 1) {
                Glide.with(context).load(R.drawable.icon_main_discover_roadbook).into(iv_type);
            }

            // A null or empty text keeps the layout's default for that line instead of blanking
            // it.
            if(!ObjectUtils.isEmpty(info.getShow1())) {
                tv_show1.setText(info.getShow1());
            }

            if(!ObjectUtils.isEmpty(info.getShow2())) {
                tv_show2.setText(info.getShow2());
            }

            if(!ObjectUtils.isEmpty(info.getShow3())) {
                tv_show3.setText(info.getShow3());
            }
            this.arcprogressbar.setValue(100);
            dataLoaded = true;
        }
    }

    @OnClick({R.id.llyt_discover, R.id.llyt_discover_empty})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llyt_discover_empty:
            case R.id.llyt_discover:
                // Example: info of type 2 puts index 1, while any other type or a null info puts
                // 0.
                Bundle bundle = new Bundle();
                // type 2 opens the second tab
                bundle.putInt("index", discoverInfo != null && discoverInfo.getType() == 2 ? 1 : 0);
                DeviceUtil.startActivityWithBundle(context, DiscoverMainTabActivity.class, bundle);
                this.animateEnter();
                break;
        }
    }
}
