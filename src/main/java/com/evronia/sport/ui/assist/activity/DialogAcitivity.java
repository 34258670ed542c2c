/*
 * Shows one medal or record, passed in the launching intent's extras under "show_medal", as a
 * full-screen dialog. initViews reads the MedalInfo and closes at once if it is absent. It then
 * picks one of two detail texts and titles by its type, and fills the date, the name and the
 * picture loaded through Glide. The close button in the head finishes with a zoom-out animation.
 */
package com.evronia.sport.ui.assist.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.evronia.sport.AppContext;
import com.evronia.sport.R;
import com.evronia.sport.ui.assist.bean.MedalInfo;
import com.evronia.sport.ui.base.BaseActivity;
import com.bumptech.glide.Glide;

public class DialogAcitivity extends BaseActivity {

    @Bind(R.id.iv_pic)
    ImageView iv_pic;

    @Bind(R.id.tv_date)
    TextView tv_date;

    @Bind(R.id.tv_name)
    TextView tv_name;

    @Bind(R.id.tv_details_type1)
    TextView tv_details_type1;

    @Bind(R.id.tv_details_type2)
    TextView tv_details_type2;

    @Override
    public int getLayoutId() {
        statusBarApplied = true;
        return R.layout.assist_activity_dialog;
    }

    private MedalInfo medalInfo;

    @Override
    public void initViews() {
        AppContext.applyStatusBarPadding(this, findViewById(R.id.rlyt_head));

        Bundle data = getIntent().getExtras();
        medalInfo = (MedalInfo) data.getSerializable("show_medal");
        // With no medal there is nothing to show, so the activity finishes before any view is
        // filled.
        if (medalInfo == null) { finish(); return; }

        menuBack.setVisibility(View.INVISIBLE);
        menuRight.setVisibility(View.VISIBLE);
        menuRight.setBackgroundResource(R.drawable.assist_dialog_close_white);

        tv_details_type1.setVisibility(View.GONE);
        tv_details_type2.setVisibility(View.GONE);

        // Type 1 means a new record, and every other type value, including 0, is shown as a new
        // medal in the second detail view.
        if (medalInfo.type == 1) {
            tv_details_type1.setVisibility(View.VISIBLE);
            tv_details_type1.setText(medalInfo.details);
            setHeadTitle("创造新纪录");
        } else {
            tv_details_type2.setVisibility(View.VISIBLE);
            tv_details_type2.setText(medalInfo.details);
            setHeadTitle("获得新勋章");
        }

        tv_date.setText(medalInfo.date);
        tv_name.setText(medalInfo.name);
        Glide.with(context).load(medalInfo.pic).into(iv_pic);
    }

    @Override
    public void loadData() {

    }

    @OnClick({R.id.menu_right})
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.menu_right:
                finish();
                overridePendingTransition(R.anim.noanim, R.anim.zoom_out);
                break;
        }
    }

}
