/*
 * Runs the settings screen: it shows the current theme name and the combined size of two cache
 * folders. Taps on its rows lead to other screens, a market rating page, a cache-clearing sheet or
 * a logout confirmation. The cache size is computed on a background thread into the cacheSize
 * field and then copied into cache_num on the main thread through the inherited handler. Theme
 * changes arrive as an EventBus event tagged change_theme and re-read the stored name. Logout
 * clears the stored member and user entries, broadcasts a logout event and closes the screen.
 */
package com.evronia.sport.ui.user.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.evronia.lib.util.ConnectivityUtils;
import com.evronia.lib.util.DeviceUtil;
import com.evronia.lib.view.iosdialog.ActionSheetDialog;
import com.evronia.lib.view.iosdialog.IosDialogBuilder;
import com.evronia.sport.AppContext;
import com.evronia.sport.R;
import com.evronia.sport.constants.AppConstants;
import com.evronia.sport.model.MemberInfo;
import com.evronia.sport.ui.ModPwdActivity;
import com.evronia.sport.ui.assist.activity.SettingSportActivity;
import com.evronia.sport.ui.base.BaseActivity;
import com.evronia.sport.util.PreferenceHelper;
import com.evronia.sport.util.ToastUtil;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 设置页面
 */
public class SetActivity extends BaseActivity {
    @Bind(R.id.tv_theme)
    TextView tv_theme;             /*显示主题名称*/
    @Bind(R.id.cache_num)
    TextView cache_num;            /*缓存大小*/
    /**
     * Formatted cache total without its unit; calcCacheSize writes it and it is read when setting
     * cache_num. It stays empty until the first calculation finishes.
     */
    private String cacheSize = "";


    @Override
    public int getLayoutId() {
        return R.layout.layout_activity_set;
    }


    @SuppressLint({"NewApi", "ResourceAsColor"})
    @Override
    public void initViews() {
        setHeadTitle("设置");
        setStatusBarColor(R.color.head_yellow);
        loadData();
    }

    @Override
    public void loadData() {
        // Folder sizes are measured off the main thread. The label update is posted to the handler
        // only after calcCacheSize has returned, so it sees the new value.
        new Thread(new Runnable() {
            @Override
            public void run() {
                calcCacheSize();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        cache_num.setText(cacheSize + "MB");
                    }
                });
            }
        }).start();
        showThemeName();
    }

    private void showThemeName() {
        // Falls back to the given default theme name when no theme_name preference has been
        // stored.
        String themeName =  PreferenceHelper.getString(context,"theme_name","森林");
        tv_theme.setText(themeName);
    }

    /**
     * The int payload is ignored; any change_theme event just refreshes the label from
     * preferences.
     */
    @Subscriber(tag = "change_theme")
    public void changeTheme(int flag){
        showThemeName();
    }


    @OnClick({R.id.rlyt_sport_set, R.id.theme_rl, R.id.feedback_rl, R.id.clean_cache, R.id.go_appstore, R.id.copyright_rl,R.id.change_password,R.id.login_out})
    public void onClick(View view) {
        // All eight rows bound by the view binder arrive here and are told apart by ID; most of
        // them just start another activity through DeviceUtil.
        switch (view.getId()) {
            case R.id.rlyt_sport_set:
              DeviceUtil.startActivity(context, SettingSportActivity.class);  //运动设置
                break;
            case R.id.theme_rl:
                DeviceUtil.startActivity(context, ChooseThemeActivity.class);  //主题设置
                break;
            case R.id.feedback_rl:
                DeviceUtil.startActivity(context, FeedBackActivity.class);  //意见反馈
                break;
            case R.id.clean_cache:
                showClearCacheDialog();           //清空缓存
                break;
            case R.id.go_appstore:                //给好评
                openAppMarket();
                break;
            case R.id.copyright_rl:                //版权归属
                DeviceUtil.startActivity(context, CopyRightActivity.class);
                break;
            case R.id.change_password:             //修改密码
                DeviceUtil.startActivity(context, ModPwdActivity.class);
                break;
            case R.id.login_out:
                if (AppContext.getInstance().isLoggedIn()){              //是否在运动中
                    ToastUtil.showShortToast(context,"正在运动中,无法退出!");
                    return;
                }

                final IosDialogBuilder builder=new IosDialogBuilder(context);
                builder.builder().setTitle("提示").setMsg("确认退出吗？")
                        .setPositiveButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Logout order: drop the in-memory member, blank the stored user
                                // id, notify logout subscribers with an empty MemberInfo, remove
                                // the stored user entry, then close this screen.
                                AppContext.getInstance().setMember(null);
                                PreferenceHelper.putString(context, "userid", "");
                                //发送退出登录事件
                                MemberInfo member=new MemberInfo();
                                EventBus.getDefault().post(member,"logout");
                                PreferenceHelper.remove(context,"user");
                                finish();
                            }
                        }).setNegativeButton("返回", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                }).show();
                break;
        }
    }

    /**
     * 打开应用市场评分
     */
    private void openAppMarket() {
        // Lists market activities and keeps those whose package is installed. The rating page
        // opens only if at least one remains; otherwise a toast says no such app exists.
        ArrayList<String> packages = getMarketAppPackages(context);
        ArrayList<String> yes = filterInstalledPackages(context, packages);
        if (yes == null || yes.size() == 0) {
            ToastUtil.showToast(context, "无此类应用", 100);
        } else {
            launchMarket(context.getPackageName(), packages.get(0));
        }
    }

    /**
     * Collects the package of every activity that answers ACTION_MAIN with CATEGORY_APP_MARKET, in
     * the order PackageManager returns them. A null context or no matches gives an empty list.
     * Entries whose package name can't be read or is empty are skipped, and a package with several
     * such activities appears once per activity.
     */
    public ArrayList<String> getMarketAppPackages(Context context) {
        ArrayList<String> array = new ArrayList<String>();
        if (context == null)
            return array;
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_APP_MARKET);
        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> infos = packageManager.queryIntentActivities(intent, 0);
        if (infos == null || infos.size() == 0)
            return array;
        int size = infos.size();
        for (int i = 0; i < size; i++) {
            String pName = "";
            try {
                pName = infos.get(i).activityInfo.packageName;
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!TextUtils.isEmpty(pName)) {
                array.add(pName);
            }

        }
        return array;
    }

    /**
     * Returns the markets that appear among the installed packages, in the order of markets. For
     * each market the inner loop scans the installed list and stops at the first equal name, so
     * each market entry is added at most once. For example, markets [a, b, c] with only a and c
     * installed gives [a, c]. A null context or a null or empty markets list returns an empty
     * list.
     */
    public ArrayList<String> filterInstalledPackages(Context context,
                                                     ArrayList<String> markets) {
        ArrayList<String> array = new ArrayList<String>();
        if (context == null || markets == null || markets.size() == 0) {
            return array;
        }
        PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> info = packageManager.getInstalledPackages(0);
        int infoCount = info.size();
        int marketCount = markets.size();
        for (int i = 0; i < marketCount; i++) {
            for (int j = 0; j < infoCount; j++) {
                String market = markets.get(i);
                String pName = "";
                try {
                    pName = info.get(j).applicationInfo.packageName;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (!TextUtils.isEmpty(pName) && pName.equals(market)) {
                    array.add(pName);
                    break;
                }
            }
        }

        return array;
    }

    public void launchMarket(String pkgName, String marketPkg) {
        try {
            if (!TextUtils.isEmpty(pkgName)) {
                Uri uri = Uri.parse("market://details?id=" + pkgName);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                if (!TextUtils.isEmpty(marketPkg))
                    intent.setPackage(marketPkg);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 计算缓存
     */
    private void calcCacheSize() {
        double cacheSize1 = ConnectivityUtils.getFolderSize(AppConstants.cacheDir, 3);
        double cachePhotoSize1 = ConnectivityUtils.getFolderSize(AppConstants.cachePhotoDir, 3);
        // A total below 1 is shown as 0; otherwise it gets two decimals, so 1.5 becomes 1.50.
        // Without this branch the #.00 pattern would render 0.5 as .50.
        if ((cacheSize1 + cachePhotoSize1) >= 1) {
            DecimalFormat f = new DecimalFormat("#.00");
            cacheSize = f.format((cacheSize1 + cachePhotoSize1));
        } else
            cacheSize = "0";
    }

    private void showClearCacheDialog() {
        new ActionSheetDialog(context).builder().setTitle("清空缓存？").setCancelable(true)
                .setCanceledOnTouchOutside(true).addSheetItem("确认", ActionSheetDialog.SheetItemColor.Red, new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onItemClick(int which) {
                loadingDialog.showLoading("清理中");
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        File saveDir = new File(AppConstants.cacheDir);//缓存区
                        File photoDir = new File(AppConstants.cachePhotoDir);//缓存区
                        ConnectivityUtils.deleteFolder(saveDir);
                        ConnectivityUtils.deleteFolder(photoDir);
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                loadingDialog.showSuccessTimed("清空了!", 1);
                                // calcCacheSize refreshes the cacheSize field, while the label is
                                // set to 0MB directly rather than from that result.
                                calcCacheSize();
                                cache_num.setText("0" + "MB");
                            }
                        });
                    }
                }).start();
            }
        }).show();
    }

}
