/*
 * Shows a four-page introduction in a ViewPager with a dot indicator that follows the selected
 * page. initViews builds the pages and wires the indicator, and startbutton records the preference
 * flag and opens MainActivity. loadData fetches index information and hands it to AppContext.
 */
package com.evronia.sport.ui;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.Bind;

import com.evronia.lib.adapter.ViewPagerAdapter;
import com.evronia.lib.view.pagecontrol.PageControlView;
import com.evronia.sport.AppContext;
import com.evronia.sport.R;
import com.evronia.sport.model.main.IndexInfo;
import com.evronia.sport.rest.api.ApiFactory;
import com.evronia.sport.rest.http.JsonHttpCallback;
import com.evronia.sport.ui.base.BaseActivity;
import com.evronia.sport.util.PreferenceHelper;

import java.util.ArrayList;

public class GuideActivity extends BaseActivity {

    @Bind(R.id.dotview)
    PageControlView dotview;

    @Bind(R.id.viewpager)
    ViewPager viewPager;

    private ViewPagerAdapter pagerAdapter;
    private ArrayList<View> viewList;

    @Override
    public int getLayoutId() {
        return R.layout.layout_guide;
    }

    @Override
    public void initViews() {
        LayoutInflater inflater = LayoutInflater.from(this);
        //实例化ArrayList对象
        viewList = new ArrayList<View>();


        // Each page is inflated with no parent and passed to the adapter as a detached view.
        View view1 = inflater.inflate(R.layout.whats1, null);
        View view2 = inflater.inflate(R.layout.whats2, null);
        View view3 = inflater.inflate(R.layout.whats3, null);
        View view4 = inflater.inflate(R.layout.whats4, null);

        viewList.add(view1);
        viewList.add(view2);
        viewList.add(view3);
        viewList.add(view4);

        // The second argument is an empty list of titles.
        pagerAdapter = new ViewPagerAdapter(viewList, new ArrayList<String>());
        viewPager.setAdapter(pagerAdapter);
        // The dot count comes from the list size, so the indicator always matches the number of
        // pages added above.
        dotview.setCount(viewList.size());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // position is zero-based, so the third page selects dot index 2.
                dotview.setCurrentIndex(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

        });
    }


    public void startbutton(View v) {
        // The preference first_pref is saved as false, while a separate first_pref extra set to
        // true goes to MainActivity in the intent.
        PreferenceHelper.putBoolean(context, "first_pref", false);
        Intent intent = new Intent(GuideActivity.this, MainActivity.class);
        intent.putExtra("first_pref", true);
        startActivity(intent);
        dismissAndFinish();
    }


    @Override
    public void loadData() {
        loadIndexInfo();
    }

    private void loadIndexInfo() {
        ApiFactory.createIndexService().getIndexInfo(
                new JsonHttpCallback<IndexInfo>() {

                    @Override
                    public void onDataParsed(IndexInfo data) {
                        onIndexInfo((IndexInfo) data);
                    }

                    @Override
                    public void onFailure(String code) {
                        // Failures and errors are ignored, and the guide works the same without
                        // index data.
                        if (locked)
                            return;
                    }

                    @Override
                    public void onError(String code, String message) {
                        if (locked)
                            return;
                    }

                    public void onIndexInfo(IndexInfo indexInfo) {
                        // Nothing is stored when locked is true or no data arrived; otherwise the
                        // data is handed to the AppContext singleton.
                        if (locked || indexInfo == null)
                            return;
                        AppContext.getInstance()
                                .setIndexInfo(indexInfo);
                    }
                });
    }
}
