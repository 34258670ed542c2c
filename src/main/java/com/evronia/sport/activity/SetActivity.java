/*
 * Builds and drives the settings screen. initView fills a ListView with labelled rows carrying
 * string ids, plus separator rows. loadData starts a version check and writes the total cache size
 * into the last row. The update flow goes from showUpdateDialog to startDownload, which runs a
 * DownloadThread behind a horizontal progress dialog, then to installApk, which opens the
 * downloaded package in the installer and ends the process. cancelDownload marks the download as
 * cancelled and interrupts the worker. Helper objects such as the listeners, callbacks and handler
 * receive the activity and share its package-visible fields.
 */
package com.evronia.sport.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.widget.ListView;

import com.evronia.lib.util.ActivityNavigator;
import com.evronia.lib.util.FileSizeUtils;
import com.evronia.lib.view.iosdialog.ActionSheetDialog;
import com.evronia.sport.R;
import com.evronia.sport.adapter.ItemAdapter;
import com.evronia.sport.activity.base.BaseActivity;
import com.evronia.sport.common.storage.StoragePaths;
import com.evronia.sport.model.VersionInfo;
import com.evronia.sport.rest.api.RestClient;
import com.evronia.sport.util.ConfirmDialogUtil;
import com.evronia.sport.vo.list.ListRightItem;
import com.evronia.sport.vo.list.ListSimpleItem;
import com.evronia.sport.vo.list.ListViewItem;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class SetActivity extends BaseActivity {

	@ViewInject(R.id.listview)
	private ListView listView;

	List<ListViewItem> items;
	ItemAdapter adapter;
	int counter;
	VersionInfo versionInfo;
	ProgressDialog progressDialog;
	Handler handler3 = new UpdateHandler(this);

	Boolean cancelled = false;
	private Thread downloadThread;
	private Boolean updateFlag;
	boolean hasNewVersion = false;
	String versionName = "";

	@Override
	public int getLayoutId() {
		return R.layout.layout_set;
	}

	@Override
	public void initView() {

		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setMessage("正在下载更新");
		items = new ArrayList<ListViewItem>();
		ListViewItem item1 = new ListViewItem("1", new ListSimpleItem("个人资料",
				R.drawable.icon_set_user, 0, 16), new ListRightItem(""));
		items.add(item1);
		items.add(new ListViewItem("2", new ListSimpleItem("运动爱好",
				R.drawable.icon_set_hobby, 0, 16), new ListRightItem("")));
		items.add(new ListViewItem("3", new ListSimpleItem("常用报名信息",
				R.drawable.icon_set_cybmxx, 0, 16), new ListRightItem("")));

		// Rows built with (true, 20) carry no id and split the list into visual groups between the
		// numbered rows.
		items.add(new ListViewItem(true, 20));

		items.add(new ListViewItem("4", new ListSimpleItem("密码修改",
				R.drawable.icon_set_pwd, 0, 16), new ListRightItem("")));
		items.add(new ListViewItem("5", new ListSimpleItem("新版本检测",
				R.drawable.icon_set_update, 0, 16), new ListRightItem("")));
		items.add(new ListViewItem("7", new ListSimpleItem("反馈",
				R.drawable.icon_set_feedback, 0, 16), new ListRightItem("")));

		items.add(new ListViewItem(true, 20));

		items.add(new ListViewItem("8", new ListSimpleItem("切换登陆",
				R.drawable.icon_set_switch_login, 0, 16), new ListRightItem("")));

		items.add(new ListViewItem(true, 20));

		// The cache row must stay last, because refreshCacheSize writes its text into
		// items.get(items.size() - 1).
		items.add(new ListViewItem("9", new ListSimpleItem("清理缓存",
				R.drawable.icon_set_cache_clear, 0, 16), new ListRightItem("")));
		adapter = new ItemAdapter(context, items);
		listView.setAdapter(adapter);
	}

	@Override
	public void initListener() {
		listView.setOnItemClickListener(new ItemClickListener(this));
	}

	@Override
	public void loadData() {
		checkVersion();
		refreshCacheSize();
	}

	/**
	 * 刷新文件缓存大小
	 */
	final void refreshCacheSize() {
		double imgCacheSize = FileSizeUtils.getSize(StoragePaths.imageCachePath, 3);
		double fileCacheSize = FileSizeUtils.getSize(StoragePaths.fileCachePath, 3);
		// A combined size below 1 displays as "0M"; at 1 or more it is formatted with two
		// decimals, so 12.3456 becomes "12.35M".
		String sz = "0";
		double sum = imgCacheSize + fileCacheSize;
		if (sum >= 1) {
			DecimalFormat df = new DecimalFormat("#.00");
			sz = df.format(sum);
		}
		items.get(items.size() - 1).getRight()
				.setName(String.valueOf(sz) + "M");
		adapter.notifyDataSetChanged();
	}

	/**
	 * 升级对话框
	 */
	final void showUpdateDialog() {
		// The dialog appears only when a newer version is flagged and its details are present;
		// otherwise the call does nothing.
		if (hasNewVersion && null != versionInfo)
			ConfirmDialogUtil.createUpdateDialog(context, versionInfo, new UpdateDialogListener(this))
					.show();
	}

	/**
	 * 清空缓存对话框
	 */
	final void showClearCacheDialog() {
		new ActionSheetDialog(context)
				.builder()
				.setTitle("清空缓存？")
				.setCancelable(true)
				.setCanceledOnTouchOutside(true)
				.addSheetItem("确认", ActionSheetDialog.SheetItemColor.Red,
						new ClearCacheListener(this))
				.show();
	}

	public void startDownload() {
		progressDialog.show();
		// Each call runs a fresh DownloadThread and sets a new dismiss listener on the shared
		// progress dialog, replacing the previous listener.
		if (downloadThread == null) {
			downloadThread = new DownloadThread(this);
		} else {
			// A Thread cannot be started twice, so the old one is interrupted and replaced by a
			// new one.
			downloadThread.interrupt();
			downloadThread = new DownloadThread(this);
		}
		downloadThread.start();
		progressDialog.setOnDismissListener(new DownloadDismissListener(this));
	}

	/**
	 * Must only run after startDownload, since downloadThread stays null until the first download
	 * starts.
	 */
	public void cancelDownload() {
		cancelled = true;
		downloadThread.interrupt();
	}

	final void installApk() {
		Intent intent = new Intent();
		// NEW_TASK lets the installer start as its own task; the process is then killed right
		// after startActivity, so nothing after this call runs.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);
		File file = new File(StoragePaths.downloadPath, "sport.apk");
		intent.setDataAndType(Uri.fromFile(file),
				"application/vnd.android.package-archive");
		startActivity(intent);
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	private void checkVersion() {
		try {
			// If the package lookup fails, versionName keeps its previous value and the version
			// check is still sent.
			versionName = ActivityNavigator.getPackageInfo(context).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		RestClient.getAppService().checkVersion(versionName, new VersionCallback(this));

	}

}
