/*
 * Base screen for the app's activities. onCreate first checks whether a state restore found the
 * session lost, then registers the activity with AppContext, inflates the layout from getLayoutId,
 * binds views, subscribes to EventBus and calls initTitleBar, onInitData and initViews in that
 * order. The loading dialog, the weak handler, the camera file name in imageUrl and the location
 * client are shared state that onDestroy releases again. Photo capture, gallery pick and cropping
 * start other activities with request codes 1023, 1024 and 1025. Tagged EventBus messages and
 * member messages become toasts, dialogs or detail screens.
 */
package com.evronia.sport.ui.base;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.evronia.lib.util.ConnectivityUtils;
import com.evronia.lib.util.DateUtil;
import com.evronia.lib.util.JsonUtil;
import com.evronia.lib.util.LogUtil;
import com.evronia.lib.util.ObjectUtils;
import com.evronia.lib.view.ObjectCallback;
import com.evronia.lib.view.iosdialog.IosDialogBuilder;
import com.evronia.sport.AppContext;
import com.evronia.sport.R;
import com.evronia.sport.constants.AppConstants;
import com.evronia.sport.model.MemberInfo;
import com.evronia.sport.model.MemberMessage;
import com.evronia.sport.model.system.IMMessageInfo;
import com.evronia.sport.rest.http.impl.HttpRequesterImpl;
import com.evronia.sport.ui.MainActivity;
import com.evronia.sport.ui.SplashActivity;
import com.evronia.sport.ui.assist.activity.DialogAcitivity;
import com.evronia.sport.ui.assist.bean.MedalInfo;
import com.evronia.sport.ui.discover.RoadBookDetailActivity;
import com.evronia.sport.ui.discover.WonderfulDetailActivity;
import com.evronia.sport.ui.event.EventDetailsActivity;
import com.evronia.sport.ui.event.EventResultDetailActivity;
import com.evronia.sport.ui.event.EventSigupResultActivity;
import com.evronia.sport.ui.user.bean.DynamicMsgInfo;
import com.evronia.sport.util.PreferenceHelper;
import com.evronia.sport.util.SystemUtils;
import com.evronia.sport.util.ToastUtil;
import com.evronia.sport.util.UiUtil;
import com.evronia.sport.widget.LoadingDialog;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public abstract class BaseActivity extends FragmentActivity  {
	
	/**
	 * Created in onCreate and set to null by dismissAndFinish and onDestroy, so the show and hide
	 * helpers check it for null first.
	 */
	protected LoadingDialog loadingDialog;
	protected TextView menuBack, menuHead, menuRight;
	/**
	 * File name, not a full path, of the photo the camera writes into AppConstants.cachePhotoDir;
	 * it is kept in the saved state under "image_url" so it outlives a recreation while the camera
	 * is in front.
	 */
	protected String imageUrl = "";
	
	/**
	 * When true, initTitleBar skips the status bar padding on the head view.
	 */
	protected boolean statusBarApplied = false;
	/**
	 * Lets a subclass run its first automatic refresh only once; BaseMaterialRefreshActivity sets
	 * it after the first onStart.
	 */
	protected boolean refreshed = false;
	/**
	 * Set to true by onBackClick and onDestroy; isLocked exposes it.
	 */
	protected boolean locked = false;
	
	protected long lastClickTime = 0, lastLoadTime = 0;// 上次点击时间
	
	protected Context context;
	protected Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Set before handleRestore because that method passes context to the toast and preference
		// helpers.
		context = this;
		// A true result means the splash screen was already started and this activity finished, so
		// the layout, handler, dialog and EventBus registration are all skipped for this instance.
		if(handleRestore(savedInstanceState)){
			return;
		}
	
		AppContext.getInstance().addActivity(this);
		// A subclass returning 0 gets no content view and no ButterKnife binding, and the title
		// bar lookups then find nothing.
		if (getLayoutId() != 0) {
			this.setContentView(getLayoutId());
			ButterKnife.bind(this);
		}
		
		handler = new WeakHandler(this);
		// Makes the @Subscriber methods receive tagged events; onDestroy unregisters it again.
		EventBus.getDefault().register(this);
		
		loadingDialog = new LoadingDialog(context);
		
		// Runs after setContentView so findViewById can locate the title bar views; onInitData
		// comes before initViews so a subclass can read its data before building views.
		initTitleBar();
		onInitData(savedInstanceState);
		initViews();
		
		// Restored last, after initViews; the key is removed from the bundle once read.
		if(savedInstanceState != null){
			if(savedInstanceState.containsKey("image_url")){
				imageUrl = savedInstanceState.getString("image_url");
				savedInstanceState.remove("image_url");
			}
		}
	}

	/**
	 * Acts only when a saved state exists, MainActivity is not running and no member is held in
	 * memory. If the stored save date differs from today the user is sent to the splash screen and
	 * true is returned; a missing date defaults to today and so counts as the same day. Otherwise
	 * the cached member is put back when present and the theme is reset from the stored index, 3
	 * by default, into themeBackgrounds.
	 */
	private boolean handleRestore(Bundle savedInstanceState) {
		if(savedInstanceState != null && !AppContext.getInstance().isActivityRunning(MainActivity.class.getName())){
			if(AppContext.getInstance().getMember() == null){
				ToastUtil.showShortToast(context, "系统资源不足,页面恢复中...");
				
				MemberInfo member = (MemberInfo) PreferenceHelper.getObject(context, "user");
				String saveTimeString = PreferenceHelper.getString(context, "user_save_time", DateUtil.getCurrentDate());
				if(!saveTimeString.equals(DateUtil.getCurrentDate())){
					restartToSplash();
					return true;
				}else{
					if(member != null){
						AppContext.getInstance().setMember(member);
					}
					
					int themeIndex = PreferenceHelper.getInt(context, "theme_index", 3);
					AppContext.getInstance().setThemeIndex(AppContext.getInstance().themeBackgrounds[themeIndex]);
				}
			}
		}
		
		return false;
	}

	/**
	 * Pads the head view rlyt_head for the status bar on KitKat and later unless statusBarApplied
	 * is set, then looks up the three title bar views, each of which may be null in a layout
	 * without them; only the back view gets a listener, which calls onBackClick.
	 */
	public void initTitleBar(){
		if(!statusBarApplied){
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
				if(findViewById(R.id.rlyt_head) != null){
					AppContext.applyStatusBarPadding((Activity)getContext(), findViewById(R.id.rlyt_head));
				}
			}	
		}
		
		menuBack = (TextView)findViewById(R.id.menu_back);
		menuHead = (TextView)findViewById(R.id.menu_head);
		menuRight = (TextView)findViewById(R.id.menu_right);		
		if(menuBack != null){
			menuBack.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onBackClick();
				}
			});
		}
	}
	
	/**
	 * Below Lollipop nothing changes; otherwise the colour from UiUtil.getColor is darkened by
	 * darkenColor and used for both the status bar and the navigation bar.
	 */
	@SuppressLint("NewApi")
	public void setStatusBarColor(int color){
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
			Window window = getWindow();
	        window.setStatusBarColor(darkenColor(UiUtil.getColor(color)));
	        window.setNavigationBarColor(darkenColor(UiUtil.getColor(color)));
		}
	}
	
	/**
	 * Default back action: set locked, then finish and release the loading dialog through
	 * dismissAndFinish.
	 */
	public void onBackClick(){
		setLocked(true);
		dismissAndFinish();
	}
	
	public void setHeadTitle(String title){
		// Empty titles are ignored so the layout's own text stays.
		if(menuHead != null && !ObjectUtils.isEmpty(title)){
			menuHead.setText(title);
		}
	}
	
	protected void onPrepareData(Bundle savedInstanceState){
	}
	
	/**
	 * Hook called from onCreate between initTitleBar and initViews, with the same bundle; empty by
	 * default.
	 */
	protected void onInitData(Bundle savedInstanceState){ 
	}
	
	/**
	 * Not called here; BaseMaterialRefreshActivity calls it from refreshData.
	 */
	public abstract void loadData();
	public abstract int getLayoutId();
	public abstract void initViews();
	
	protected void restartToSplash() {
		Intent intent = new Intent();
		intent.setClass(this, SplashActivity.class);
		// NEW_TASK with CLEAR_TOP starts the splash screen and clears activities above it in its
		// task, and finish then closes this one.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);  
		startActivity(intent);
		
		finish(); 
	}
	
	/**
	 * The delay is in seconds: finishDelayed(3) posts dismissAndFinish after 3000 ms on the
	 * handler, so it needs the handler made in onCreate; onDestroy drops the runnable if the
	 * screen dies first.
	 */
	public void finishDelayed(int delay){
		handler.postDelayed(new Runnable(){
           @Override  
           public void run(){
        	   dismissAndFinish();
           }  
       } , delay*1000);
	}
	
	protected void dismissAndFinish(){
		// finish runs before the dialog is released; the overridden finish also applies the
		// slide-out transition.
		finish();
		
		if(loadingDialog != null){
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}

	@Override
	public void finish() {
		super.finish();
		// Every finish, including those from dismissAndFinish and onActivityResult, uses the
		// left-in and right-out transition.
		overridePendingTransition(R.anim.in_from_left, R.anim.out_from_right);
	}
	
	/**
	 * Scales red, green and blue by 0.9 and rounds down, returning an opaque colour from
	 * Color.rgb; for 0xFF8040C8, red 128 becomes 115, green 64 becomes 57 and blue 200 becomes
	 * 180.
	 */
	protected int darkenColor(int color){
	    int alpha = (color >> 24);
	    int red   = (color >> 16) & 0xFF;
	    int green = (color >> 8) & 0xFF;
	    int blue  = (color) & 0xFF;

	    red   = (int) Math.floor(red * 0.9);
	    green = (int) Math.floor(green * 0.9);
	    blue  = (int) Math.floor(blue * 0.9);

	    return Color.rgb(red, green, blue);
	}
	
	protected Context getContext(){
		return this.context;
	}
	
	/**
	 * Formats the current time as yyyyMMddHHmmss plus ".jpg", fourteen digits then the extension,
	 * so two calls in the same second give the same name.
	 */
	protected String newPhotoFileName() {
		Date date = new Date(System.currentTimeMillis());
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
		return "" + dateFormat.format(date) + ".jpg";
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Stored only when set, which matches the containsKey check in onCreate.
		if(!ObjectUtils.isEmpty(imageUrl)){
			outState.putString("image_url", imageUrl);
		}
	}

	/**
	 * Launches the camera with request code 1023, asking it to write the image into a new file in
	 * cachePhotoDir whose name is kept in imageUrl.
	 */
	public void takePhoto() {
		try {
			Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
			imageUrl = newPhotoFileName();
			imageUrl = imageUrl.replace("-", "");
			imageUrl = imageUrl.replace(":", "");
			imageUrl = imageUrl.replace(" ", "");

			File file = new File(AppConstants.cachePhotoDir);
			// If a plain file occupies the cache directory path it is deleted and a directory is
			// created in its place.
			if (file.exists() && !file.isDirectory()) {
				file.delete();
				file.mkdirs();
			}
			file = new File(AppConstants.cachePhotoDir, imageUrl);
			// Creates the missing parent directories; the photo file itself is left for the camera
			// app to write.
			if (!file.exists()) {
				file.getParentFile().mkdirs();
			}
			intent.putExtra("output", Uri.fromFile(file));
			startActivityForResult(intent, 1023);
		} catch (ActivityNotFoundException e) {
			// When no camera app can handle the intent, a long toast shows the exception text.
			ToastUtil.showToast(this, "doTakePhoto：e=" + e, Toast.LENGTH_LONG);
		}
	}
	
	/**
	 * Opens the system image picker on external media with request code 1024, after preparing the
	 * cache directory the same way takePhoto does.
	 */
	protected void pickPhoto() {
		try {
			File file = new File(AppConstants.cachePhotoDir);
			if (file.exists() && !file.isDirectory()) {
				file.delete();
				file.mkdirs();
			}

			// The GET_CONTENT action is replaced by ACTION_PICK on the next line, so the intent
			// picks from the external images collection.
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
			intent.setAction(Intent.ACTION_PICK);
			intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI); 
			startActivityForResult(intent, 1024);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(getContext(), "无法打开相册", Toast.LENGTH_LONG).show();
		}
	}
	
	protected String getRealPath(Uri uri){
		// Resolves a Uri to a file path through ConnectivityUtils.getPath; context is this
		// activity, which the cast needs.
		return ConnectivityUtils.getPath((Activity)context, uri);
	}
	
	/**
	 * Asks a crop activity for a square 1:1 crop scaled to 200 by 200 pixels, saved as JPEG to
	 * outputUri, with request code 1025.
	 */
	public void cropImage(Uri uri, Uri outputUri){
		Intent intent = new Intent("com.android.camera.action.CROP");
	    intent.setDataAndType(uri, "image/*");
	    intent.putExtra("crop", "true");
	    intent.putExtra("aspectX", 1);
	    intent.putExtra("aspectY", 1);
	    intent.putExtra("outputX", 200);
	    intent.putExtra("outputY", 200);
		intent.putExtra("scale", true);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", true); //no face detection

	    intent.putExtra("output", outputUri);	  
	    startActivityForResult(intent, 1025);
	}
	
	/**
	 * Both slide helpers change the transition of the last startActivity or finish, so they are
	 * called right after it, as openMessageDetail does for type 35.
	 */
	public void slideInRight() {
		((Activity)context).overridePendingTransition(R.anim.in_from_right,R.anim.out_from_left);
	}
	
	public void slideInBottom() {
		((Activity)context).overridePendingTransition(R.anim.push_bottom_in,R.anim.noanim);
	}

	/**
	 * 回调方法
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		LogUtil.error("--------------照相返回：" + requestCode);
		
		// Only request 9997 is handled here: when it returns result 9999 this activity passes the
		// same result to its own caller and finishes, so a chain of such screens closes together.
		switch (requestCode) {
		case 9997:
			if (resultCode == 9999) {
				setResult(9999);
				finish();
			}
			break;
		default:
			break;
		}
	}
	
	private AMapLocationClient locationClient;
	public AMapLocationClientOption locationOption = null;
	/**
	 * Each call releases any previous client and creates a new one, replacing the field; the
	 * current client is stopped in stopLocation and onDestroy.
	 */
	protected void startLocation(final ObjectCallback callback){
		if (locationClient != null) {
			locationClient.stopLocation();
			locationClient.onDestroy();
		}
		locationClient = new AMapLocationClient(this);
		locationOption = new AMapLocationClientOption();
		//设置定位监听
		locationClient.setLocationListener(new AMapLocationListener() {
			@Override
			public void onLocationChanged(AMapLocation aMapLocation) {
				// The callback gets the AMapLocation only when its error code is 0; on an error
				// code or a null location it gets null, so callers must handle null.
				if (aMapLocation != null) {
					if (aMapLocation.getErrorCode() == 0) {
						//解析定位结果
						callback.onResult(aMapLocation);
					} else {
						Log.e("AmapError","location Error, ErrCode:" + aMapLocation.getErrorCode() + ", errInfo:" + aMapLocation.getErrorInfo());
						callback.onResult(null);
					}
				}else{
					callback.onResult(null);
				}
			}
		});
		//设置定位模式为高精度模式
		locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
		// With a 2000 ms interval the listener fires repeatedly, about every 2 seconds, until
		// stopLocation or onDestroy.
		locationOption.setInterval(2000);
		locationClient.setLocationOption(locationOption);
		//启动定位
		locationClient.startLocation();
	}
	
	/**
	 * Needs a prior startLocation, since locationClient is used without a check; the client is
	 * kept and only destroyed by the next startLocation or onDestroy.
	 */
	protected void stopLocation(){
		locationClient.stopLocation();
	}

	public void showLoading(String loading){
		if(loadingDialog != null){
			loadingDialog.showLoading(loading);
		}
	}
	
	/**
	 * Shows msg as a timed error through showErrorTimed with a fixed 2.
	 */
	public void showMessage(String msg, int delay){
		if(loadingDialog != null){
			loadingDialog.showErrorTimed(msg, 2);
		}
	}
	
	public void hideLoading(){
		if(loadingDialog != null){
			loadingDialog.hide();
		}
	}
	
	public LoadingDialog getLoadingDialog() {
		return loadingDialog;
	}

	/**
	 * Shows progress in the loading dialog while HttpRequesterImpl uploads the file at path; on
	 * success cb receives the response data and the dialog is hidden, on failure the message is
	 * shown as a timed error and cb receives null.
	 */
	public void uploadFile(String path,final ObjectCallback cb){
		((BaseActivity)getContext()).showLoading("上传中");
		HttpRequesterImpl hri = new HttpRequesterImpl();
    	hri.uploadFile(path, new HttpRequesterImpl.UploadCallback() {
			 @Override
			 public void onSuccess(String url,String data) {
				 cb.onResult(data);
				 ((BaseActivity)getContext()).hideLoading();
			 }
			 
			 // The percentage is Math.floor of a double, so progress 0.425 is shown as 42.0
			 // followed by a percent sign.
			 @Override
			 public void onProgress(String pregress,double progress) {
				 ((BaseActivity)getContext()).showLoading("已上传" + Math.floor((100 * progress)) + "%");
			 }

			 @Override
			 public void onFailure2(String msg) {
				 if (getLoadingDialog() != null) {
					 getLoadingDialog().showErrorTimed(msg, 2);
				 }
				 cb.onResult(null);
			 }
		 });
	}
	
	protected void hideKeyboard(View view){
		// The view must be attached to a window, since its window token identifies the input to
		// hide.
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}
	
	/**
	 * Each live BaseActivity is registered, so each receives this tagged event; the type picks the
	 * handling and the descs map supplies the fields for types 2 and 3.
	 */
	@Subscriber(tag = "im_systwem_message")  
	public void onReceiveIMMessage(IMMessageInfo qimMessage){
		switch (qimMessage.getType()) {
		case 1:
			break;
		case 2:
			DynamicMsgInfo dmi = new DynamicMsgInfo();
			// Type 2 needs the keys msg, icon, objectid and type in descs; the result is reposted
			// under the tag im_systwem_zan_message.
			String msg = qimMessage.getDescs().get("msg").toString();
			String imgurl = qimMessage.getDescs().get("icon").toString();
			String dynamicid = qimMessage.getDescs().get("objectid").toString();
			
			String tp = qimMessage.getDescs().get("type").toString();
			int dtp = 0;
			if(!ObjectUtils.isEmpty(tp)){
				// The type arrives as a decimal string: "2.0" keeps the digits before the point
				// and parses to 2, while an empty value leaves dtp at 0.
				dtp = Integer.parseInt(tp.substring(0, tp.indexOf(".")));
			}
			
			dmi.setSendtime(qimMessage.getSendtime());
			dmi.setDynamicid(dynamicid);
			dmi.setIcon(qimMessage.getIcon());
			dmi.setImgurl(imgurl);
			dmi.setMsg(msg);
			dmi.setName(qimMessage.getName());
			dmi.setTitle(qimMessage.getMsg());
			dmi.setType(dtp);
			EventBus.getDefault().post(dmi, "im_systwem_zan_message");
			break;
		case 3:
			// Only the activity on top shows the medal screen; descs is converted to JSON and back
			// into a MedalInfo passed as the show_medal extra.
			if(SystemUtils.isTopActivity(this)){
				MedalInfo md = (MedalInfo)JsonUtil.fromJsonClass(JsonUtil.toJsonCached(qimMessage.getDescs()), MedalInfo.class);
				Intent intent = new Intent(getContext(), DialogAcitivity.class);
				intent.putExtra("show_medal", md);
				startActivity(intent);
			}
			
			break;
		case 4:
			ToastUtil.showLongToast(context, qimMessage.getMsg());
			break;
		default:
			// Any type other than 1 to 4 shows a new version notice, limited to the top activity
			// by showConfirmDialog.
			showConfirmDialog("有新版本了","请及时更新...");
			break;
		}
	}
	
	/**
	 * Only the top activity shows the dialog; the positive button opens the screen for the message
	 * type and the negative button adds no action.
	 */
	public void showMemberMessage(final MemberMessage memberMessage){
		if(SystemUtils.isTopActivity(this)){
			String title ="", content="";
			title = memberMessage.getTitle();
			content = memberMessage.getContent();
			new IosDialogBuilder(context)
			.builder()
			.setTitle(title)
			.setMsg(content)
			.setPositiveButton("查看", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					openMessageDetail(memberMessage);
				}
			})
			.setNegativeButton("返回", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			}).show();
		}
	}

	private void openMessageDetail(MemberMessage memberMessage) {
		// Types 30 to 33 and 35 open a detail screen with the message's objectid as the "id"
		// extra, and 35 also slides in from the right; any other type, 34 included, does nothing.
		switch (memberMessage.getType()){
		case 30:
			Intent intentCk = new Intent(getContext(), EventSigupResultActivity.class);
			intentCk.putExtra("id", memberMessage.getObjectid());
			startActivity(intentCk);
			break;
		case 31:
			Intent intentRs = new Intent(getContext(), EventResultDetailActivity.class);
			intentRs.putExtra("id", memberMessage.getObjectid());
			startActivity(intentRs);
			break;
		case 32:
			Intent intentEvt = new Intent(getContext(), EventDetailsActivity.class);
			intentEvt.putExtra("id", memberMessage.getObjectid());
			startActivity(intentEvt);
			break;
		case 33:
			Intent intentRdMs = new Intent(getContext(), RoadBookDetailActivity.class);
			intentRdMs.putExtra("id", memberMessage.getObjectid());
			startActivity(intentRdMs);
			break;
		case 35:
			Intent intentElegant = new Intent(getContext(), WonderfulDetailActivity.class);
			intentElegant.putExtra("id", memberMessage.getObjectid());
			startActivity(intentElegant);
			slideInRight();
			break;
		}
	}

	/**
	 * Both buttons have empty listeners, so the dialog only informs; nothing shows unless this
	 * activity is on top.
	 */
	public void showConfirmDialog(String title, String content){
		if(SystemUtils.isTopActivity(this)){
			new IosDialogBuilder(context)
			.builder()
			.setTitle(title)
			.setMsg(content)
			.setPositiveButton("确定", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			})
			.setNegativeButton("返回", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			}).show();
		}
	}

	@Override
	protected void onDestroy() {
		// Removed from AppContext's list before super.onDestroy; EventBus is unregistered below so
		// no tagged event reaches a destroyed activity.
		AppContext.getInstance().removeActivity(this);
		
	    super.onDestroy();
	    setLocked(true);
	    
	    ButterKnife.unbind(this);
	    EventBus.getDefault().unregister(this);
        // Stopped and destroyed here so the client ends with the activity even when stopLocation
        // was never called.
        if (locationClient != null) {
    		locationClient.stopLocation();
        	locationClient.onDestroy();
        	locationClient = null;
        }
        
        if(handler != null){
        	// Passing null removes all pending runnables, such as those from finishDelayed or a
        	// refresh, so none run after destruction.
        	handler.removeCallbacksAndMessages(null);
        	handler = null;
        }
        if(loadingDialog != null){
        	loadingDialog.dismiss();
        	loadingDialog = null;
        }
	}
	
	public boolean isLocked() {
		return locked;
	}

	public void setLocked(boolean locked) {
		this.locked = locked;
	}
	
	/**
	 * Requests the location permission if it is not granted yet. Returns false
	 * while the explanation dialog is shown, true otherwise.
	 */
	@TargetApi(Build.VERSION_CODES.M)
	public boolean requestLocationPermission() {
		// shouldShowRequestPermissionRationale is false both before the first request and after a
		// permanent denial, so those cases get the non-cancelable explanation dialog and the
		// request with code 101 waits for its confirm button; in the other branch the request goes
		// out at once and true is returned while the grant is still pending.
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
			if(!shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)){
				new IosDialogBuilder(context)
				.builder()
				.setTitle("提示")
				.setMsg("运动宝APP需要开启定位服务权限")
				.setPositiveButton("确定",new View.OnClickListener() {
					 @Override public void onClick(View v) {
						 ActivityCompat.requestPermissions(BaseActivity.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},101);
						 
						 loadingDialog.hide();
					 }
				 }).setCancelable(false).show();
				return false;
			}else{
				ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 101);
			}

		}
		return true;
	}
	
	/**
	 * Same flow as requestLocationPermission for storage with request code 102: true when granted
	 * or when the request is sent directly, false while the explanation dialog is up.
	 */
	@TargetApi(Build.VERSION_CODES.M)
	public boolean requestStoragePermission() {
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
			if(!shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)){
				new IosDialogBuilder(context)
				.builder()
				.setTitle("提示")
				.setMsg("运动宝APP需要开启存储权限")
				.setPositiveButton("确定",new View.OnClickListener() {
					 @Override public void onClick(View v) {
						 ActivityCompat.requestPermissions(BaseActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},  102);
						 
						 loadingDialog.hide();
					 }
				 }).setCancelable(false).show();
				return false;
			}else{
				ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 102);
			}
			
		}
		return true;
	}
	
	/**
	 * Same flow for the camera with request code 103.
	 */
	@TargetApi(Build.VERSION_CODES.M)
	public boolean requestCameraPermission() {
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
			if(!shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)){
				new IosDialogBuilder(context)
				.builder()
				.setTitle("提示")
				.setMsg("运动宝APP需要开启摄像头权限")
				.setPositiveButton("确定",new View.OnClickListener() {
					 @Override public void onClick(View v) {
						 ActivityCompat.requestPermissions(BaseActivity.this, new String[]{Manifest.permission.CAMERA}, 103);
						 
						 loadingDialog.hide();
					 }
				 }).setCancelable(false).show();
				return false;
			}else{
				ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.CAMERA}, 103);
			}
			
		}
		return true;
	}
	
	@TargetApi(Build.VERSION_CODES.M)
	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
		// super runs first so FragmentActivity can forward the results to its fragments.
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		switch (requestCode) {
		case 101:// 定位权限请求
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

			} else {

			}
			break;
		}
	}
	
	// 持有 Context 弱引用的 Handler
	private static class WeakHandler extends Handler {
		private WeakReference<Context> contextRef;

		public WeakHandler(Context context) {
			contextRef = new WeakReference<Context>(context);
		}

		/**
		 * handleMessage only calls super, so this handler serves to post runnables such as those
		 * from finishDelayed and startRefresh; as a static class it holds no implicit reference to
		 * the activity.
		 */
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		}
	}
}
