/*
 * Lets the user browse five theme images in a ViewPager and apply the one on screen. initViews
 * fills the pager, forwards touches on the surrounding layout to it and, half a second later,
 * jumps to the saved "theme_index" page (default 2) and calls the selection listener by hand so
 * the name and "current" marker are shown. Applying saves the page index and name as preferences,
 * stores the matching themeBackgrounds entry in AppContext and posts that value under the
 * "change_theme" event bus tag.
 */
package com.evronia.sport.ui.user.activity;

import android.annotation.SuppressLint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.evronia.sport.AppContext;
import com.evronia.sport.R;
import com.evronia.sport.ui.base.BaseActivity;
import com.evronia.sport.util.PreferenceHelper;

import org.simple.eventbus.EventBus;

/**
 * 选择Theme
 */
public class ChooseThemeActivity extends BaseActivity {

    @Bind(R.id.viewpager)
    ViewPager viewpager;

    @Bind(R.id.theme_current)
    TextView theme_current;
    @Bind(R.id.theme_name)
    TextView theme_name;

    @Bind(R.id.pager_layout)
    RelativeLayout pager_layout;

    /**
     * Page positions 0 to 4 index this array, themeNames and AppContext.themeBackgrounds alike, so
     * the other two need at least as many entries in the same order.
     */
    private int[] themeImages = {R.drawable.theme_1, R.drawable.theme_2, R.drawable.theme_3, R.drawable.theme_4, R.drawable.theme_5};
    private String[] themeNames = {"极光", "力量", "森林", "太空", "夜会"};
    private int selectedIndex;

    @Override
    public int getLayoutId() {
        return R.layout.user_change_theme;
    }

    @SuppressLint("NewApi")
    @Override
    public void initViews() {

        setHeadTitle("切换主题");
        menuRight.setVisibility(View.VISIBLE);
        menuRight.setText("确定");
        menuRight.setBackground(null);
        viewpager.setAdapter(new ThemePagerAdapter());
        // A limit equal to the page count keeps every theme page alive, so none is destroyed and
        // rebuilt while swiping.
        viewpager.setOffscreenPageLimit(themeImages.length);
        viewpager.setPageMargin(getResources().getDimensionPixelSize(R.dimen.layout_margin));
        // Touches anywhere on the container are forwarded to the pager, so swipes outside the
        // pager's own bounds still move it.
        pager_layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return viewpager.dispatchTouchEvent(event);
            }
        });

        final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                theme_name.setText(themeNames[position]);

                // The marker compares AppContext's stored theme value with this page's
                // themeBackgrounds entry rather than with the page index, matching what applyTheme
                // stores.
                if (AppContext.getInstance().getThemeIndex() == AppContext.getInstance().themeBackgrounds[position]) {
                    theme_current.setVisibility(View.VISIBLE);
                } else {
                    theme_current.setVisibility(View.INVISIBLE);
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
        viewpager.addOnPageChangeListener(pageChangeListener);

        // setCurrentItem to the index the pager already shows fires no page-selected callback, so
        // the listener is invoked directly; with saved index 0 and the pager at 0 the name would
        // otherwise never be set.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The preference holds the page index written by applyTheme; 2 is used when
                // nothing was saved yet.
                viewpager.setCurrentItem(PreferenceHelper.getInt(context, "theme_index", 2), false);
                pageChangeListener.onPageSelected(viewpager.getCurrentItem());
            }
        }, 500);

    }

    @Override
    public void loadData() {

    }


    @OnClick({R.id.menu_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.menu_right:
                applyTheme();
                break;
            default:
                break;
        }
    }

    private void applyTheme() {

        // The page on screen at the moment of confirming is the one applied.
        final int currentIndex=viewpager.getCurrentItem();

        //save preference
        PreferenceHelper.putInt(context, "theme_index", viewpager.getCurrentItem());
        PreferenceHelper.putString(context, "theme_name", themeNames[viewpager.getCurrentItem()]);

        // AppContext gets the themeBackgrounds value, not the page index; for page 3 it stores
        // themeBackgrounds[3], the same value the selection listener compares against.
        AppContext.getInstance().setThemeIndex(AppContext.getInstance().themeBackgrounds[currentIndex]);
        // Subscribers on the "change_theme" tag receive that same stored value.
        EventBus.getDefault().post(AppContext.getInstance().getThemeIndex(), "change_theme");
        loadingDialog.showSuccessTimed("切换主题成功", 1);
        // The applied page is the one on screen, so its marker is shown without re-running the
        // comparison.
        theme_current.setVisibility(View.VISIBLE);
    }

    /**
     * Creates one ImageView per theme on demand and uses that view as the page key, which
     * isViewFromObject and destroyItem rely on.
     */
    private class ThemePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return themeImages.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public float getPageWidth(int position) {
            // Each page takes the full pager width.
            return 1f;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(ChooseThemeActivity.this);
            imageView.setImageResource(themeImages[position]);
            ((ViewPager) container).addView(imageView, position);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView((ImageView) object);
        }
    }

}
