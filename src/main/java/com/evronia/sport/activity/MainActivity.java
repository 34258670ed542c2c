/*
 * Runs the three-tab home screen. A SlideViewPager holds an EventFragment, an ActivityFragment
 * and, in the third slot, a LoginFragment or a UserFragment depending on whether AppContext has a
 * user. Tab clicks only move the pager; its page-change listener calls selectTab, which restyles
 * the tab bar, loads the page's data on first view and hides that tab's badge. LoginStateReceiver
 * swaps the login page for a user page on a broadcast and marks pages 0 and 1 for reload, which
 * onStart and selectTab then carry out. Five seconds after loadData, the installed version is sent
 * to the server, and a reply that needs an update shows a download progress dialog.
 */
package com.evronia.sport.activity;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Process;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evronia.lib.adapter.ManagerPagerAdapter;
import com.evronia.lib.util.ActivityNavigator;
import com.evronia.lib.view.BadgeView;
import com.evronia.lib.view.viewpager.SlideViewPager;
import com.evronia.sport.AppContext;
import com.evronia.sport.R;
import com.evronia.sport.activity.base.BaseActivity;
import com.evronia.sport.activity.fragment.ActivityFragment;
import com.evronia.sport.activity.fragment.EventFragment;
import com.evronia.sport.activity.fragment.LoginFragment;
import com.evronia.sport.activity.fragment.UserFragment;
import com.evronia.sport.common.config.StoragePaths;
import com.evronia.sport.model.VersionInfo;
import com.evronia.sport.rest.AbstractRestCallBack;
import com.evronia.sport.rest.api.RestClient;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.io.File;
import java.util.ArrayList;

import org.simple.eventbus.Subscriber;

public class MainActivity extends BaseActivity {

    @ViewInject(R.id.iv_tab_event)
    private ImageView eventTabIcon;
    @ViewInject(R.id.tv_tab_event)
    private TextView eventTabText;
    @ViewInject(R.id.iv_tab_aty)
    private ImageView activityTabIcon;
    @ViewInject(R.id.tv_tab_aty)
    private TextView activityTabText;
    @ViewInject(R.id.iv_tab_user)
    private ImageView userTabIcon;
    @ViewInject(R.id.tv_tab_user)
    private TextView userTabText;

    /**
     * Down time, in KeyEvent uptime milliseconds, of the back press that last opened the
     * two-second exit window; onKeyDown compares the next press against it.
     */
    private long lastBackPressTime;
    SlideViewPager tabPager;
    private ManagerPagerAdapter pagerAdapter;
    private LoginStateReceiver loginReceiver;
    /**
     * Pages handed to pagerAdapter in a fixed order: 0 EventFragment, 1 ActivityFragment, 2
     * LoginFragment or UserFragment. Other methods test index 2 by type, so this order must not
     * change.
     */
    ArrayList<Fragment> fragments;
    EventFragment eventFragment;
    ActivityFragment activityFragment;
    /**
     * Set by the first back press and not cleared anywhere in this class, so from then on each
     * press is judged only by the two-second window.
     */
    private boolean exitPending = false;
    final ArrayList<View> tabViews = new ArrayList<View>();
    /**
     * Each badge stays null until showBadge creates it; selectTab checks for null before hiding.
     */
    BadgeView eventBadge = null;
    BadgeView activityBadge = null;
    BadgeView userBadge = null;
    /**
     * Set by LoginStateReceiver after a login; onStart then reloads the current page if its loaded
     * flag was cleared.
     */
    private boolean needRefresh = false;
    private String versionName = "";
    VersionInfo versionInfo;
    ProgressDialog progressDialog;
    private Thread downloadThread;
    int updateAttempts;
    /**
     * Read by the progress dialog's dismiss listener; while true, a dismissal calls
     * cancelDownload.
     */
    Boolean downloadCancelled = false;

    @Override
    public int getLayoutId() {
        return R.layout.layout_main;
    }

    /**
     * Each tab's click target is the LinearLayout around its icon. A click only changes the pager
     * page, and the pager's page-change callback then restyles the tabs through selectTab.
     */
    @Override
    public void initListener() {
        ((LinearLayout) eventTabIcon.getParent()).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                tabPager.setCurrentItem(0);
            }
        });
        ((LinearLayout) activityTabIcon.getParent()).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                tabPager.setCurrentItem(1);
            }
        });
        ((LinearLayout) userTabIcon.getParent()).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                tabPager.setCurrentItem(2);
            }
        });
    }

    /**
     * Ignores the message contents: any message delivered here launches the installer through
     * installApk, which also ends the process.
     */
    Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            installApk();
        }
    };

    /**
     * Registers an empty Action with the base class and schedules checkVersion on the base class's
     * handler 5000 ms later.
     */
    @Override
    public void loadData() {
        setAction(new Action() {
            public void run() {

            }
        });
        handler.postDelayed(new Runnable() {
            public void run() {
                checkVersion();
            }
        }, 5000L);
    }

    @Override
    public void initView() {
        loginReceiver = new LoginStateReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.evronia.sport");
        registerReceiver(loginReceiver, filter);
        tabPager = (SlideViewPager) findViewById(R.id.tabpager);
        // Swipes and tab clicks (through setCurrentItem) both reach this listener, which forwards
        // the new page index to selectTab.
        tabPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        fragments = new ArrayList<Fragment>();
        eventFragment = new EventFragment();
        activityFragment = new ActivityFragment();
        fragments.add(eventFragment);
        fragments.add(activityFragment);

        // The login page gets show_back=false and in_main=true before the choice below, but it is
        // only added when AppContext has no user.
        LoginFragment loginFragment = new LoginFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("show_back", false);
        bundle.putBoolean("in_main", true);
        loginFragment.setArguments(bundle);
        if (AppContext.getInstance().getUser() == null) {
            fragments.add(loginFragment);
        } else {
            fragments.add(new UserFragment());
        }
        pagerAdapter = new ManagerPagerAdapter(getSupportFragmentManager(), fragments);
        tabPager.setAdapter(pagerAdapter);
        // With three pages the limit is 3 - 1 = 2, so every page's view is kept while any other
        // page is shown.
        tabPager.setOffscreenPageLimit(fragments.size() - 1);
        onFragmentsReady();
        // Page 0 is styled and given its first load explicitly, 100 ms later through the pager's
        // queue, after the adapter is in place.
        tabPager.postDelayed(new Runnable() {
            public void run() {
                selectTab(0);
            }
        }, 100L);
    }

    /**
     * Takes a page index from 0 to 2. The chosen tab gets its _select icon and link_color text,
     * and the other two get their _normal icon and btn_gray text. Pages 0 and 1 call loadData only
     * while isLoaded is false, so returning to a tab does not reload it; page 2 has no load step.
     * A badge on the chosen tab is hidden if it is shown. Any other index changes nothing.
     */
    final void selectTab(int tabIndex) {
        switch (tabIndex) {
            case 0:
                eventTabIcon.setImageResource(R.drawable.tab_event_select);
                eventTabText.setTextColor(context.getResources().getColor(R.color.link_color));
                activityTabIcon.setImageResource(R.drawable.tab_activity_normal);
                activityTabText.setTextColor(context.getResources().getColor(R.color.btn_gray));
                userTabIcon.setImageResource(R.drawable.tab_user_normal);
                userTabText.setTextColor(context.getResources().getColor(R.color.btn_gray));
                if (!eventFragment.isLoaded()) {
                    eventFragment.loadData();
                }
                if (eventBadge != null && eventBadge.isShown()) {
                    eventBadge.hide();
                }
                break;

            case 1:
                eventTabIcon.setImageResource(R.drawable.tab_event_normal);
                eventTabText.setTextColor(context.getResources().getColor(R.color.btn_gray));
                activityTabIcon.setImageResource(R.drawable.tab_activity_select);
                activityTabText.setTextColor(context.getResources().getColor(R.color.link_color));
                userTabIcon.setImageResource(R.drawable.tab_user_normal);
                userTabText.setTextColor(context.getResources().getColor(R.color.btn_gray));
                if (!activityFragment.isLoaded()) {
                    activityFragment.loadData();
                }
                if (activityBadge != null && activityBadge.isShown()) {
                    activityBadge.hide();
                }
                break;

            case 2:
                eventTabIcon.setImageResource(R.drawable.tab_event_normal);
                eventTabText.setTextColor(context.getResources().getColor(R.color.btn_gray));
                activityTabIcon.setImageResource(R.drawable.tab_activity_normal);
                activityTabText.setTextColor(context.getResources().getColor(R.color.btn_gray));
                userTabIcon.setImageResource(R.drawable.tab_user_select);
                userTabText.setTextColor(context.getResources().getColor(R.color.link_color));
                if (userBadge != null && userBadge.isShown()) {
                    userBadge.hide();
                }
                break;
        }
    }

    private void onFragmentsReady() {
    }

    /**
     * The first back press shows the exit toast, records its down time and consumes the key. A
     * later press more than 2000 ms after the recorded one shows the toast again, restarts the
     * window and is consumed. A press within 2000 ms calls finish and still passes the key to
     * super. Example: presses at 10000 and 11500 differ by 1500, so the activity finishes; presses
     * at 10000 and 12500 differ by 2500, so the window restarts at 12500.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!exitPending) {
                Toast.makeText(MainActivity.this, "2秒之内，再按一次退出", Toast.LENGTH_SHORT).show();
                lastBackPressTime = event.getDownTime();
                exitPending = true;
                return true;
            } else if (event.getDownTime() - lastBackPressTime > 2000L) {
                Toast.makeText(MainActivity.this, "2秒之内，再按一次退出", Toast.LENGTH_SHORT).show();
                lastBackPressTime = event.getDownTime();
                return true;
            } else {
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    /**
     * Once a login has set needRefresh, reloads page 0 or 1 if it is the current page and
     * LoginStateReceiver cleared its loaded flag; the other page reloads in selectTab when it is
     * next shown.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (needRefresh) {
            if (tabPager.getCurrentItem() == 0 && !eventFragment.isLoaded()) {
                eventFragment.loadData();
            }
            if (tabPager.getCurrentItem() == 1 && !activityFragment.isLoaded()) {
                activityFragment.loadData();
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(loginReceiver);
        super.onDestroy();
    }

    /**
     * 处理BadgeView显示事件
     */
    @Subscriber(tag = "badge_view")
    protected void onBadgeViewEvent(int event) {
        if (fragments.get(2) instanceof UserFragment) {
            switch (event) {
                case 3:
                    showBadge(2);
                    break;
                case 6:
                    showBadge(2);
                    break;
                default:
            }
        }
    }

    /**
     * 显示BadgeView
     */
    private void showBadge(int event) {
        // The argument is a tab index: 0 event, 1 activity, 2 user. Each call builds a new
        // BadgeView on that tab's icon, a red point 7 dip square converted by dip2px, at badge
        // position 2, shows it, and stores it in the tab's field so selectTab can hide it. For
        // index 2 it rechecks that page 2 is a UserFragment and also calls that fragment's
        // showNewBadge.
        switch (event) {
            case 0: // 显示赛事tab
                eventBadge = new BadgeView(context, eventTabIcon);
                eventBadge.setBackgroundResource(R.drawable.icon_red_point);
                eventBadge.setBadgePosition(2);
                eventBadge.setWidth(ActivityNavigator.dip2px(context, 7.0F));
                eventBadge.setHeight(ActivityNavigator.dip2px(context, 7.0F));
                eventBadge.show();
                break;
            case 1: // 显示活动tab
                activityBadge = new BadgeView(context, activityTabIcon);
                activityBadge.setBackgroundResource(R.drawable.icon_red_point);
                activityBadge.setBadgePosition(2);
                activityBadge.setWidth(ActivityNavigator.dip2px(context, 7.0F));
                activityBadge.setHeight(ActivityNavigator.dip2px(context, 7.0F));
                activityBadge.show();
                break;
            case 2: // 显示用户tab
                if (fragments.get(2) instanceof UserFragment) {
                    userBadge = new BadgeView(context, userTabIcon);
                    userBadge.setBackgroundResource(R.drawable.icon_red_point);
                    userBadge.setBadgePosition(2);
                    userBadge.setWidth(ActivityNavigator.dip2px(context, 7.0F));
                    userBadge.setHeight(ActivityNavigator.dip2px(context, 7.0F));
                    userBadge.show();

                    ((UserFragment) fragments.get(2)).showNewBadge();
                }
                break;
        }
    }

    /**
     * Reads the installed versionName; if the package lookup throws, versionName keeps its
     * previous value and the request is still sent.
     */
    final void checkVersion() {
        try {
            PackageInfo packageInfo = ActivityNavigator.getPackageInfo(context);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        RestClient.getSystemApi().checkVersion(versionName, new AbstractRestCallBack<VersionInfo>(context) {
            public void onSuccess(VersionInfo versioninfo) {
                // Only a reply that needs an update stores the info and starts the download;
                // failures are dropped without any message.
                if (!versioninfo.isNeedupdate())
                    return;

                // versionInfo must be set before startDownload, which reads its force-update flag.
                versionInfo = versioninfo;
                startDownload();
            }

            @Override
            public void onFailure(Throwable error, String message) {
                return;
            }
        });
    }

    /**
     * Builds the horizontal progress dialog on the first call and reuses it afterwards. A
     * force-update value of 1 makes it ignore back presses and outside touches. It then shows the
     * dialog, starts a new download thread in place of any earlier one, and attaches the dismiss
     * listener.
     */
    final void startDownload() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setMessage("正在下载更新");
        }

        if (versionInfo.getForceupdate() == 1) {
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
        }

        progressDialog.show();

        // A Thread can be started only once, so an earlier one is interrupted and replaced.
        if (downloadThread != null) {
            downloadThread.interrupt();
        }
        downloadThread = new Thread() {
            @Override
            public void run() {
                super.run();
                progressDialog.dismiss();
            }
        };
        downloadThread.start();
        // Attached after the thread starts; a dismissal calls cancelDownload only while
        // downloadCancelled is true.
        progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                if (downloadCancelled) {
                    cancelDownload();
                }
            }
        });
    }

    /**
     * Requires startDownload to have run at least once, since downloadThread is null before that.
     */
    public void cancelDownload() {
        downloadCancelled = true;
        downloadThread.interrupt();
    }

    /**
     * Opens the system installer for sport.apk in StoragePaths.DOWNLOAD_DIR as a new task, then
     * kills this app's process right after starting it.
     */
    final void installApk() {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(android.content.Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(StoragePaths.DOWNLOAD_DIR, "sport.apk")), "application/vnd.android.package-archive");
        startActivity(intent);
        Process.killProcess(Process.myPid());
    }

    /**
     * Registered for the action "com.evronia.sport" in initView and unregistered in onDestroy; those
     * two calls must stay paired.
     */
    public class LoginStateReceiver extends BroadcastReceiver {
        public LoginStateReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (fragments.get(2) instanceof LoginFragment) {
                pagerAdapter.replaceFragment(2, new UserFragment());
                eventFragment.setLoaded(false);
                activityFragment.setLoaded(false);
                needRefresh = true;
            } else if (fragments.get(2) instanceof UserFragment) {
                ((UserFragment) fragments.get(2)).refresh();
            }
        }
    }
}
