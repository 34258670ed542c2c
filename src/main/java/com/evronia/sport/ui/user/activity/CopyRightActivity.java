package com.evronia.sport.ui.user.activity;

import android.annotation.SuppressLint;

import com.evronia.sport.R;
import com.evronia.sport.constants.ApiUrls;
import com.evronia.sport.ui.base.BaseActivity;
import com.evronia.sport.ui.fragment.WebViewFragment;

import java.io.File;

/* 
 * 版权声明
*/
public class CopyRightActivity extends BaseActivity {

    private WebViewFragment webFragment;

    @Override
    public int getLayoutId() {
        return R.layout.layout_activity_copy_right;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void initViews() {
        setHeadTitle("版权声明");
        setStatusBarColor(R.color.head_yellow);
        webFragment = (WebViewFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_web);


        // load page
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadData();
            }
        }, 500);


    }

    @Override
    public void loadData() {
        // Joins the base URL and page path with File.separator, which is "/" on Android, and
        // appends type=1 as the query.
        String url = ApiUrls.baseUrl + File.separator + "appweb/copyright?type=" + 1;
        webFragment.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        webFragment.goBack();
    }

}
