/*
 * Shows a full-screen layout with a picture that closes when its body is tapped. initViews pads
 * the head view for the status bar, and onClick finishes the activity with a zoom-out exit
 * animation.
 */
package com.evronia.sport.ui.assist.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.evronia.sport.AppContext;
import com.evronia.sport.R;
import com.evronia.sport.ui.base.BaseActivity;

public class NoviceDialogAcitivity extends BaseActivity {
    @Bind(R.id.iv_pic)
    ImageView iv_pic;

    @Override
    public int getLayoutId() {
        this.statusBarApplied = true;
        return R.layout.assist_activity_dialog_before;
    }

    @Override
    public void initViews() {
        AppContext.applyStatusBarPadding(this, findViewById(R.id.v_head));
    }

    @Override
    public void loadData() {
    }

    @OnClick(R.id.rl_body)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_body:
                finish();
                // Called right after finish so this transition replaces the default exit
                // animation.
                overridePendingTransition(R.anim.noanim, R.anim.zoom_out);
                return;
            default:
                return;
        }
    }
}
