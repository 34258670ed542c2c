/*
 * Hosts the common sign-up information fragment from its layout and turns the right header menu
 * into an add button. Pressing it opens AddContactActivity; the list itself is handled by the
 * fragment, so loadData is empty.
 */
package com.evronia.sport.ui.user.activity;

import android.annotation.SuppressLint;
import android.view.View;

import butterknife.OnClick;

import com.evronia.lib.util.DeviceUtil;
import com.evronia.sport.R;
import com.evronia.sport.ui.base.BaseActivity;
import com.evronia.sport.ui.user.fragment.CommonSingupFragment;

/* 
 * 常用报名信息
*/
public class CommonSingupActivity extends BaseActivity {

    private CommonSingupFragment singupFragment;

    @Override
    public int getLayoutId() {
        return R.layout.layout_activity_common_singup;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void initViews() {
        setHeadTitle("常用报名信息");
        setStatusBarColor(R.color.head_yellow);
        // Clearing the background leaves only the menu's text visible as the button.
        menuRight.setBackgroundDrawable(null);
        menuRight.setText("添加");
        menuRight.setVisibility(View.VISIBLE);
        singupFragment = (CommonSingupFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_commonsingup);
    }

    @Override
    public void loadData() {

    }


    @OnClick({R.id.menu_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.menu_right:
                DeviceUtil.startActivity(context, AddContactActivity.class);
                break;
        }
    }
}
