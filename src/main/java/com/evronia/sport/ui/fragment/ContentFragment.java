package com.evronia.sport.ui.fragment;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.evronia.lib.adapter.FragmentTabAdapter;
import com.evronia.lib.util.DeviceUtil;
import com.evronia.lib.util.LogUtil;
import com.evronia.lib.util.ObjectUtils;
import com.evronia.lib.view.BadgeView;
import com.evronia.sport.AppContext;
import com.evronia.sport.R;
import com.evronia.sport.model.MemberMessage;
import com.evronia.sport.model.main.IndexInfo;
import com.evronia.sport.rest.api.ApiFactory;
import com.evronia.sport.rest.http.JsonHttpCallback;
import com.evronia.sport.ui.LoginActivity;
import com.evronia.sport.ui.assist.activity.BeforeSportActivity;
import com.evronia.sport.ui.assist.activity.CurrentSportActivity;
import com.evronia.sport.ui.base.BaseActivity;
import com.evronia.sport.ui.base.BaseFragment;
import com.evronia.sport.ui.main.ChooseCityActivity;
import com.evronia.sport.ui.main.MainTopRightDialog;
import com.evronia.sport.util.PreferenceHelper;
import com.evronia.sport.util.UiUtil;
import com.evronia.sport.widget.ExpandLayout;
import com.evronia.sport.widget.material.RippleView;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.simple.eventbus.Subscriber;

/**
 * Home screen fragment: a two-page pager of EventFragment and DiscoverFragment, a collapsible
 * message panel, a weather header and the sport start button.
 */
public class ContentFragment extends BaseFragment {

    @Bind(R.id.iv_drag_view)
    ImageView iv_drag_view;

    @Bind(R.id.rlyt)
    ExpandLayout rlyt;

    @Bind(R.id.iv_sport_icon)
    ImageView iv_sport_icon;

    @Bind(R.id.iv_condcode)
    ImageView iv_condcode;

    @Bind(R.id.llyt_message)
    LinearLayout llyt_message;

    @Bind(R.id.tv_city)
    TextView tv_city;

    @Bind(R.id.btn_sport)
    RippleView btn_sport;

    @Bind(R.id.tv_event)
    TextView tv_event;

    @Bind(R.id.tv_temperature)
    TextView tv_temperature;

    @Bind(R.id.content_frame)
    LinearLayout content_frame;


    private boolean messageExpanded = false;
    private FragmentTabAdapter pagerAdapter;
    private TextView headTitle;
    private ViewPager viewPager;
    private EventFragment eventFragment;

    private boolean isRefreshing = false;

    @Bind(R.id.tv_discover)
    TextView tv_discover;

    private boolean sportActive = false;

    private DiscoverFragment discoverFragment;

    int[] sportIcons = {R.drawable.main_sport_walk, R.drawable.main_sport_run, R.drawable.main_sport_foot,
            R.drawable.main_sport_walk, R.drawable.main_sport_bike, };

    private MessageFragment messageFragment;

    public boolean isMessageExpanded() {
        return messageExpanded;
    }

    private View dragView;
    private IndexInfo indexInfo;
    private ArrayList<Fragment> fragments;
    private int fullHeight;
    private BadgeView badgeView;

    private AnimationDrawable sportIconAnim;

    private View leftActionView;

    public View getLeftActionView() {
        return leftActionView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_content;
    }

    @Override
    public void initView(View view) {
        // Cleared before anything else so the base class does not call loadData during creation;
        // data loading is left to whoever calls loadData.
        loadOnCreate = false;
        setContentBackground(AppContext.getInstance().getThemeIndex());
        badgeView = new BadgeView(context, llyt_message);
        leftActionView = view.findViewById(R.id.left_action);
        viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        messageFragment = ((MessageFragment) getChildFragmentManager().findFragmentById(R.id.fragment_message));
        dragView = view.findViewById(R.id.dragView);
        eventFragment = new EventFragment();
        discoverFragment = new DiscoverFragment();
        fragments = new ArrayList<Fragment>();
        fragments.add(eventFragment);
        fragments.add(discoverFragment);

        int backStackEntryCount = getActivity().getSupportFragmentManager().getBackStackEntryCount();

        // The adapter gets the activity's fragment manager, not getChildFragmentManager, so both
        // pages are owned by the activity even though they are shown inside this fragment.
        pagerAdapter = new FragmentTabAdapter(getActivity().getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        // With two pages the limit is 1, so neither page is destroyed when the other is selected
        // and showInfo can reach both.
        viewPager.setOffscreenPageLimit(fragments.size() - 1);

        final TextView menuRightView = (TextView) view.findViewById(R.id.menu_right);
        headTitle = (TextView) view.findViewById(R.id.menu_head);
        menuRightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeviceUtil.startActivity(getActivity(), MainTopRightDialog.class);
            }
        });

        tv_temperature.setIncludeFontPadding(false);

        setupListeners();

        // Page 1 (discover) is the default page. The listener is already attached by
        // setupListeners, so updateTabStyle runs for this change.
        viewPager.setCurrentItem(1);

        initExtra();
    }

    private void setupListeners() {
        //运 动
        btn_sport.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                //选择运动
                if (AppContext.getInstance().getMember() != null) {
                    if (AppContext.getInstance().isLoggedIn()) {
                        DeviceUtil.startActivity(context, CurrentSportActivity.class);
                    } else {
                        DeviceUtil.startActivity(context, BeforeSportActivity.class);
                    }
                } else {
                    DeviceUtil.startActivity(context, LoginActivity.class);
                }

                getActivity().overridePendingTransition(R.anim.in_from_left, R.anim.out_from_right);
            }
        });


        dragView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (!messageExpanded) {
                    expandMessageLayout();
                } else {
                    collapseMessageLayout();
                }
            }
        });

        // The touch listener returns true for every event, so the click listener set above never
        // fires and expand or collapse happens only on ACTION_UP.
        dragView.setOnTouchListener(new View.OnTouchListener() {

            private int downY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        if (!messageExpanded) {
                            expandMessageLayout();
                        } else {
                            collapseMessageLayout();
                        }
                        break;
                    default:
                        break;
                }
                return true;
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                updateTabStyle(position);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        (((LinearLayout) tv_city.getParent())).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 1299 identifies the city chooser result in the activity's
                // onActivityResult.
                DeviceUtil.startActivityForResult2(getActivity(), ChooseCityActivity.class, 1299);
                ((Activity) context).overridePendingTransition(R.anim.push_bottom_in, R.anim.noanim);
            }
        });
    }

    @Override
    public void loadData() {
        if (AppContext.getInstance().getMember() != null) {
            fetchUnreadCount();
        }

        // Index info already held by AppContext is used once and then cleared, so the next
        // loadData fetches it from the network.
        if (AppContext.getInstance().getIndexInfo() != null) {
            updateContent(AppContext.getInstance().getIndexInfo());
            AppContext.getInstance().setIndexInfo(null);
        } else {
            loadIndexInfo();
        }
    }

    private void fetchUnreadCount() {
        Conversation.ConversationType[] conversationTypes = {
                Conversation.ConversationType.PRIVATE, Conversation.ConversationType.DISCUSSION,
                Conversation.ConversationType.GROUP, Conversation.ConversationType.PUBLIC_SERVICE
        };
        // The count is summed over private, discussion, group and public-service conversations.
        RongIMClient.getInstance().getUnreadCount(new RongIMClient.ResultCallback() {
            @Override
            public void onSuccess(Object o) {
                handleUnreadCount((Integer) o);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }

            public void handleUnreadCount(Integer integer) {
                // The same early-return guard is used in every async callback here, so nothing is
                // applied once isActivityLocked() reports true.
                if (isActivityLocked()) {
                    return;
                }
                int unreadCount = integer.intValue();
                onMessageIncreased(unreadCount);
            }
        }, conversationTypes);
    }

    private void updateContent(final IndexInfo indexInfo) {
        this.indexInfo = indexInfo;

        // Only the page showing after 1.5 s gets its info now. The other page receives it later
        // from updateTabStyle when it is selected, which reads this.indexInfo.
        UiUtil.postDelayed2(new Runnable() {
            @Override
            public void run() {
                if (isActivityLocked()) {
                    return;
                }
                switch (viewPager.getCurrentItem()) {
                    case 0:
                        eventFragment.showInfo(ContentFragment.this.indexInfo.getEventinfo());
                        break;
                    case 1:
                        discoverFragment.showInfo(ContentFragment.this.indexInfo.getDiscoverinfo());
                        break;
                }
            }
        }, 1500);

        // The message panel loads 2 s after the page content.
        UiUtil.postDelayed2(new Runnable() {
            @Override
            public void run() {
                if (isActivityLocked()) {
                    return;
                }
                messageFragment.loadData();
            }
        }, 3500);
    }

    @OnClick({R.id.btn_sport, R.id.tv_event, R.id.tv_discover, R.id.my_message})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_event:
                viewPager.setCurrentItem(0);
                break;
            case R.id.tv_discover:
                viewPager.setCurrentItem(1);
                break;
            // The block ends before break, so nothing falls through. btn_sport is bound to this
            // method but has no case, so its click does nothing here.
            case R.id.my_message: {
                if (checkLoggedIn()) {
                    RongIM.getInstance().startConversationList(context);
                }
            }
            break;
        }
    }

    public void setHeadTitle(String name) {
        headTitle.setText(name);
    }

    public void clearHeadTitle() {
        headTitle.setText("");
    }

    public void setCityName(String city) {
        tv_city.setText(city);
    }

    public void showWeather(String cityName, String temp, String condCode) {
        tv_temperature.setText(temp);
        tv_city.setText(cityName);

        // The condition code is used as the asset file name; for example, a code of 100 loads
        // weather/100.png. If the asset is missing, the previous icon stays.
        String fileName = "weather/" + condCode + ".png";
        Bitmap bm = loadAssetBitmap(fileName);
        if (bm != null) {
            LogUtil.error("--------fileName:ok");
            iv_condcode.setImageBitmap(bm);
        }
    }

    private Bitmap loadAssetBitmap(String fileName) {
        LogUtil.error("--------fileName:" + fileName);
        Bitmap image = null;
        AssetManager am = getResources().getAssets();
        try {
            // If decodeStream throws, close is skipped, and an IOException only logs and returns
            // null.
            InputStream is = am.open(fileName);
            image = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return image;
    }

    public void setContentBackground(int bg) {
        content_frame.setBackgroundResource(bg);
    }

    /**
     * 已登录返回 true，未登录则跳转登录页
     */
    private boolean checkLoggedIn() {
        boolean flag = false;
        if (AppContext.getInstance().getMember() != null) {
            flag = true;
        } else {
            DeviceUtil.startActivity(context, LoginActivity.class);
        }
        return flag;
    }

    /**
     * The first call to either collapse or expand records the panel's current height as
     * fullHeight, which is then kept as the collapsed height.
     */
    public void collapseMessageLayout() {
        messageExpanded = false;

        if (fullHeight == 0) {
            fullHeight = rlyt.getHeight();
        }

        // "hh" needs a setHh(int) on ExpandLayout for ObjectAnimator to drive it. The animation
        // shrinks from the current height back to fullHeight.
        PropertyValuesHolder pvh = PropertyValuesHolder.ofInt("hh", rlyt.getHeight(), fullHeight);
        ObjectAnimator oa = ObjectAnimator.ofPropertyValuesHolder(rlyt, pvh);
        oa.setDuration(200);
        oa.setInterpolator(AnimationUtils.loadInterpolator(context, android.R.anim.accelerate_decelerate_interpolator));
        oa.start();
        iv_drag_view.setImageResource(R.drawable.icon_message_layout_expand);

        // The background change is delayed 300 ms, after the 200 ms animation has finished.
        rlyt.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isActivityLocked()) {
                    return;
                }
                rlyt.setBackgroundResource(R.drawable.corner_main_top_view);
            }
        }, 300);
    }

    private void expandMessageLayout() {
        messageExpanded = true;

        if (fullHeight == 0) {
            fullHeight = rlyt.getHeight();
        }

        // The animation goes from fullHeight to the current height plus 300 dp. Expanding while
        // already expanded would therefore grow the panel by a further 300 dp.
        PropertyValuesHolder pvh = PropertyValuesHolder.ofInt("hh", fullHeight, rlyt.getHeight() + DeviceUtil.dpToPx(context, 300.0F));
        ObjectAnimator oa = ObjectAnimator.ofPropertyValuesHolder(rlyt, pvh);
        oa.setDuration(100);
        oa.setInterpolator(AnimationUtils.loadInterpolator(context, android.R.anim.accelerate_decelerate_interpolator));
        oa.start();
        iv_drag_view.setImageResource(R.drawable.icon_message_layout_collapse);

        rlyt.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isActivityLocked()) {
                    return;
                }
                rlyt.setBackgroundResource(R.drawable.corner_main_top_expand_view);
            }
        }, 300);
    }

    @SuppressLint("NewApi")
    private void updateTabStyle(int position) {
        switch (position) {
            case 0:
                // The selected tab gets white text at 15sp and the other gets white_50 at 14sp.
                tv_event.setTextColor(getResources().getColor(R.color.white));
                tv_event.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);

                tv_discover.setTextColor(getResources().getColor(R.color.white_50));
                tv_discover.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

                // The info is pushed again on every page change, and only after the first index
                // load has set indexInfo.
                if (indexInfo != null && eventFragment != null) {
                    eventFragment.showInfo(indexInfo.getEventinfo());
                }

                break;
            case 1:
                tv_discover.setTextColor(getResources().getColor(R.color.white));
                tv_discover.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);

                tv_event.setTextColor(getResources().getColor(R.color.white_50));
                tv_event.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

                if (indexInfo != null && discoverFragment != null) {
                    discoverFragment.showInfo(indexInfo.getDiscoverinfo());
                }

                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        int sport_prepared = PreferenceHelper.getInt3(context, "assist_sport_ing", 0);

        // Sport type defaults to 1 (run), and unknown values keep the current drawable. The cast
        // below requires the drawable to be an AnimationDrawable.
        switch (PreferenceHelper.getInt3(context, "sport_type", 1)) {
            case 1:
                iv_sport_icon.setImageResource(R.drawable.frameanimation_run);
                break;
            case 2:
                iv_sport_icon.setImageResource(R.drawable.frameanimation_hike);
                break;
            case 3:
                iv_sport_icon.setImageResource(R.drawable.frameanimation_walk);
                break;
            case 4:
                iv_sport_icon.setImageResource(R.drawable.frameanimation_bike);
                break;
        }

        sportIconAnim = (AnimationDrawable) iv_sport_icon.getDrawable();
        sportIconAnim.start();

        //按钮背景的分支
        if (!AppContext.getInstance().isLoggedIn()) {
            //未登录
            sportActive = false;
            btn_sport.setBackgroundResource(R.drawable.corner_view);
        } else {
            //开始运动
            sportActive = true;
            btn_sport.setBackgroundResource(R.drawable.corner_view_orange);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // sportIconAnim is null only if onResume never ran, so stop is skipped in that case.
        if (sportIconAnim != null) {
            sportIconAnim.stop();
        }
    }

    @Override
    public void onDestroyView() {
        // Passing null is meant to drop all pending callbacks, including the delayed updateContent
        // runnables that use views being destroyed.
        UiUtil.removeCallbacks2((Runnable) null);
        super.onDestroyView();
    }

    @Subscriber(tag = "im_read_message_count")
    public void onMessageIncreased(int unreadCount) {
        if (unreadCount > 0) {
            if (unreadCount > 99) {
                unreadCount = 99;
            }
            badgeView.setText(unreadCount + "");
            badgeView.setTextColor(Color.BLACK);
            badgeView.setTextSize(12);
            badgeView.setBadgeBackgroundColor(UiUtil.getColor2(R.color.head_yellow));
            // After setting up the text, colour and position, badgeView.show() displays the badge.
            badgeView.setBadgePosition(2);
            badgeView.show();
        }
    }

    @Subscriber(tag = "im_read_message_count_change")
    public void onMessageRead(int unreadCount) {
        // This parses the badge's own text as the current count, so it depends on
        // onMessageIncreased having written a plain number. It subtracts the read count and calls
        // hide() when the result would be 0 or less; for example, 5 shown and 2 read leaves 3.
        if (badgeView.isShown() && !ObjectUtils.isEmpty(badgeView.getText()) && unreadCount > 0) {
            int count = Integer.parseInt(badgeView.getText().toString().trim());
            if (count > unreadCount) {
                badgeView.setText("" + (count - unreadCount));
                badgeView.show();
            } else {
                badgeView.hide();
            }
        }
    }

    public void showMessage(MemberMessage message) {
        // The message's read status is reset to 0 before it is added to the panel.
        message.setReadstatus(0);
        messageFragment.addMessage(message);
    }


    private void loadIndexInfo() {
        ((BaseActivity) getActivity()).showLoading("加载中...");
        ApiFactory.createIndexService().getIndexInfo(new JsonHttpCallback<IndexInfo>() {
            @Override
            public void onFailure(String error) {
                if (isActivityLocked()) {
                    return;
                }
                ((BaseActivity) getActivity()).showMessage("网络异常", 2);
            }

            @Override
            public void onError(String errCode, String err) {
                if (isActivityLocked()) {
                    return;
                }
                ((BaseActivity) getActivity()).showMessage(err, 2);
            }

            @Override
            public void onDataParsed(IndexInfo data) {
                handleIndexInfo((IndexInfo) data);
            }

            // hideLoading is skipped when the screen is inactive, and a null result leaves the
            // current content as it is.
            public void handleIndexInfo(IndexInfo indexInfo) {
                if (isActivityLocked()) {
                    return;
                }
                ((BaseActivity) getActivity()).hideLoading();
                if (indexInfo != null)
                    updateContent(indexInfo);
            }
        });
    }

    private void initExtra() {
    }
}
