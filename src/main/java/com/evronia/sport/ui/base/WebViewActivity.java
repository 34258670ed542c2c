/*
 * Shows a web page in a WebViewFragment declared in the layout, with the header title and URL
 * taken from the optional intent extras "title" and "url". The back key, onBackPressed and
 * dismissAndFinish all call the fragment's goBack instead of finishing. The close view is the one
 * path here that calls finish.
 */
package com.evronia.sport.ui.base;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;

import butterknife.OnClick;

import com.evronia.sport.R;
import com.evronia.sport.ui.fragment.WebViewFragment;

public class WebViewActivity extends BaseActivity {

    private WebViewFragment webFragment;


    @Override
    public int getLayoutId() {
        return R.layout.layout_webview_detail;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void initViews() {
        setStatusBarColor(R.color.head_yellow);
        // Found by id in the already-inflated layout, so the fragment must be declared there
        // before loadUrl is called.
        webFragment = (WebViewFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_web);

        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("title")) {
                setHeadTitle(intent.getStringExtra("title"));
            }

            if (intent.hasExtra("url")) {
                String url = intent.getStringExtra("url");
                webFragment.loadUrl(url);
            }
        }
        loadData();
    }

    @Override
    public void loadData() {

    }

    @OnClick(R.id.tv_close)
    @Nullable
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_close: {
                finish();
                break;
            }
        }
    }

    /**
     * Sends the base class's dismiss path to web history navigation rather than closing the
     * activity.
     */
    @Override
    protected void dismissAndFinish() {
        webFragment.goBack();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key so the default handling never finishes the activity; every other
        // key goes to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            webFragment.goBack();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        webFragment.goBack();
    }
}
