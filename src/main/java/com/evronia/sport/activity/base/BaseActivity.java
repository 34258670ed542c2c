/*
 * Shared base for the app's screens. onCreate registers the screen with AppContext and the event
 * bus, builds a loading dialog, sets the subclass layout and injects annotated views, then runs
 * bindViews, initView and initListener in that order and schedules loadData 200 ms later. Helpers
 * cover camera and gallery capture, avatar and image upload through RestClient with the dialog
 * shown while the call runs, Baidu location updates and delayed closing. onDestroy undoes what
 * onCreate registered and releases the location client, dialog and handler. Subclasses supply the
 * layout id and the three init hooks.
 */
package com.evronia.sport.activity.base;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.evronia.lib.view.BannerCallback;
import com.evronia.lib.widget.TitleBar;
import com.evronia.sport.AppContext;
import com.evronia.sport.R;
import com.evronia.sport.constants.AppConstants;
import com.evronia.sport.rest.client.FileUploadCallback;
import com.evronia.sport.rest.client.RestClient;
import com.evronia.sport.widget.LoadingDialog;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public abstract class BaseActivity extends FragmentActivity {
    /**
     * Set to this in onCreate, so inner classes and subclasses can use it for toasts, dialogs and
     * inflation.
     */
    public Context context;
    /**
     * Filled by ViewUtils.inject and assigned again by bindViews when the layout has this id;
     * stays null on layouts without a header.
     */
    @ViewInject(R.id.tv_head)
    protected TextView headTitle;
    @ViewInject(R.id.btn_right)
    protected Button rightButton;
    @ViewInject(R.id.btn_back)
    protected Button backButton;
    public LoadingDialog loadingDialog;
    /**
     * Name of the last file handed to the camera by takePhoto; subclasses need it after the camera
     * returns to find the photo under AppConstants.cachePhotoDir.
     */
    protected String photoFileName = "";
    /**
     * Bound to the thread that builds the activity. runDelayed posts on it, and onDestroy sets it
     * to null.
     */
    public Handler handler = new Handler();
    private LocationClient locationClient;
    /**
     * Replaced by LocationReceiver on each non-null fix, so it always holds the newest fix
     * received.
     */
    private BDLocation lastLocation;
    protected boolean enabled = true;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = this;
        // Paired with removeActivity in onDestroy, so AppContext only lists screens that have not
        // been destroyed.
        AppContext.getInstance().addActivity(this);
        loadingDialog = new LoadingDialog(this.context);
        // A subclass returns 0 to skip setting a layout here, as PayBaseActivity does. getLayoutId
        // is called twice, so it must return the same value both times.
        if (getLayoutId() != 0)
            setContentView(getLayoutId());
        // Must run after setContentView so the @ViewInject ids can be found; with no layout the
        // injected fields stay null.
        ViewUtils.inject(this);
        // Paired with unregister in onDestroy; from here on, subscriber methods such as
        // onLoginEvent receive events.
        EventBus.getDefault().register(this);

        // These run synchronously inside onCreate, so views are bound before initView uses them
        // and before initListener attaches listeners.
        bindViews();
        initView();
        initListener();
        // loadData is posted on a new Handler rather than the handler field, so it runs 200 ms
        // after onCreate has returned, even if the field is later set to null.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                loadData();
            }
        }, 200L);
        if (Build.VERSION.SDK_INT >= 19) {
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    protected void setTranslucentStatus(boolean on) {
        // Setting OR-s the translucent-status bit into the window flags, and clearing AND-s with
        // its complement, so the other flags are left as they were.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window win = getWindow();
            WindowManager.LayoutParams winParams = win.getAttributes();
            final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            if (on) {
                winParams.flags |= bits;
            } else {
                winParams.flags &= ~bits;
            }
            win.setAttributes(winParams);
            // The new TitleBar goes to setupTitleBar, which subclasses can override to change the
            // status bar tint.
            TitleBar titleBar = new TitleBar(this);
            setupTitleBar(titleBar);
        }
    }

    protected void setupTitleBar(TitleBar titleBar) {
        titleBar.setStatusBarTintEnabled(true);
        titleBar.setStatusBarTintResource(R.drawable.bg_head);
    }

    /**
     * Return 0 to skip setContentView in onCreate.
     */
    public abstract int getLayoutId();

    public abstract void initView();

    public abstract void initListener();

    /**
     * Called once per onCreate, 200 ms after the init hooks have run.
     */
    public abstract void loadData();

    /**
     * Builds a new client on each call and keeps it in locationClient. The listener then gets
     * GPS-enabled fixes in bd09ll coordinates, with address, every 5000 ms until stopLocation or
     * onDestroy.
     */
    protected void startLocation(BDLocationListener il) {
        locationClient = new LocationClient(this);
        locationClient.registerLocationListener(il);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        option.setScanSpan(5000);
        option.setIsNeedAddress(true);
        locationClient.setLocOption(option);
        locationClient.start();
    }

    /**
     * Needs a prior startLocation, since locationClient is null until then.
     */
    public void stopLocation() {
        locationClient.stop();
    }

    /**
     * A listener that can be passed to startLocation; it only records fixes into lastLocation of
     * the enclosing activity.
     */
    public class LocationReceiver implements BDLocationListener {

        public LocationReceiver() {
        }

        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location != null) {
                lastLocation = location;
            }
        }

        public void handleLocation(BDLocation location) {

        }
    }

    protected void onStart() {
        super.onStart();
    }

    /**
     * Each lookup is null-checked, so layouts without a header still work; when the back button
     * exists it finishes the screen.
     */
    protected void bindViews() {
        View btnBack = findViewById(R.id.btn_back);
        if (btnBack != null) {
            btnBack.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    finish();
                }
            });
        }
        View tvHead = findViewById(R.id.tv_head);
        if (tvHead != null)
            headTitle = (TextView) tvHead;
        View btnRight = findViewById(R.id.btn_right);
        if (btnRight != null)
            rightButton = (Button) btnRight;
    }

    /**
     * Reads the MediaStore DATA column for the given content URI and returns the value from the
     * first row. The cursor must have at least one row. managedQuery ties the cursor to this
     * activity's lifecycle.
     */
    protected String getImagePath(Uri selectedImage) {
        String[] filePathColumn = {MediaStore.Images.Media.DATA};

        Cursor cursor = managedQuery(selectedImage,
                filePathColumn, null, null, null);
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();

        String imagePath = cursor.getString(column_index);
        return imagePath;
    }

    /**
     * Gives a timestamp to the second plus ".jpg". takePhoto then strips dashes and colons,
     * leaving the form yyyyMMdd HHmmss.jpg with one space.
     */
    protected String createPhotoFileName() {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return dateFormat.format(date) + ".jpg";
    }

    /**
     * The camera writes the picture to cachePhotoDir/photoFileName, and the result comes back to
     * onActivityResult with request code 1023. Two shots in the same second get the same name.
     */
    public void takePhoto() {
        try {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            photoFileName = createPhotoFileName();
            photoFileName = photoFileName.replace("-", "");
            photoFileName = photoFileName.replace(":", "");
            intent.putExtra(MediaStore.EXTRA_OUTPUT,
                    Uri.fromFile(new File(AppConstants.cachePhotoDir,
                            photoFileName)));
            intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
            startActivityForResult(intent, 1023);
        } catch (ActivityNotFoundException e) {
            // Shown when no app can handle the capture intent; the toast includes the exception
            // text.
            Toast.makeText(this, "doTakePhoto：e=" + e, Toast.LENGTH_LONG)
                    .show();
        }
    }

    /**
     * The GET_CONTENT action given to the constructor is replaced by ACTION_PICK on external
     * images. The result arrives with request code 1024, and its data URI can go to getImagePath.
     */
    public void pickPhoto() {
        try {
            Intent intent = new Intent("android.intent.action.GET_CONTENT",
                    null);
            intent.setAction(Intent.ACTION_PICK);
            intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(intent,
                    1024);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "无法打开相册", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 上传头像
     *
     * @param picPath  图片路径
     * @param callBack 回调函数
     */
    public void uploadAvatar(final String picPath, final BannerCallback callBack) {
        // Shown before the request and dismissed in both the success and the error callback.
        loadingDialog.showLoading("头像上传中");
        // Same flow as uploadImage; only the fifth to seventh arguments to upload differ.
        RestClient.getInstance().upload(picPath, false, 0, 0, true, 100, 100, new FileUploadCallback() {
            @Override
            public void onSuccess(String url) {
                // Null-checked because closeActivity, onBackPressed or onDestroy may have dropped
                // the dialog before the upload answers.
                if (loadingDialog != null)
                    loadingDialog.dismiss();
                // An empty or null URL is reported as cancel, not success. callBack is optional.
                if (TextUtils.isEmpty(url)) {
                    if (callBack != null)
                        callBack.cancel();
                } else {
                    if (callBack != null)
                        callBack.success(picPath, url);
                }
            }

            @Override
            public void onError(String msg) {
                if (loadingDialog != null)
                    loadingDialog.dismiss();
                if (callBack != null)
                    callBack.error();
            }
        });
    }

    /**
     * 上传图片
     */
    public void uploadImage(final String picPath, final BannerCallback callBack) {
        loadingDialog.showLoading("图片上传中");
        // Same success, cancel and error handling as uploadAvatar.
        RestClient.getInstance().upload(picPath, false, 0, 0, false, 0, 0, new FileUploadCallback() {
            @Override
            public void onSuccess(String url) {
                if (loadingDialog != null)
                    loadingDialog.dismiss();
                if (TextUtils.isEmpty(url)) {
                    if (callBack != null)
                        callBack.cancel();
                } else {
                    if (callBack != null)
                        callBack.success(picPath, url);
                }
            }

            @Override
            public void onError(String msg) {
                if (loadingDialog != null)
                    loadingDialog.dismiss();
                if (callBack != null)
                    callBack.error();
            }
        });
    }

    /**
     * Every close, including the back button from bindViews, plays the in-from-left and
     * out-from-right transition.
     */
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.in_from_left, R.anim.out_from_right);
    }

    /**
     * Also drops the dialog, so upload callbacks that arrive later skip dismissing it.
     */
    public void closeActivity() {
        finish();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * delaySecond is in seconds; for example 3 becomes 3000 ms before closeActivity runs.
     */
    public void runDelayed(int delaySecond) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                closeActivity();
            }
        }, delaySecond * 1000);
    }

    /**
     * The default back handling finishes the screen; the dialog is then dismissed and dropped, as
     * in closeActivity.
     */
    public void onBackPressed() {
        super.onBackPressed();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * Cleans up everything registered in onCreate or startLocation before super.onDestroy runs.
     */
    protected void onDestroy() {
        if (locationClient != null) {
            locationClient.stop();
            locationClient = null;
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        if (handler != null) {
            handler = null;
        }
        AppContext.getInstance().removeActivity(this);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        switch (requestCode) {
            // When a screen started with request code 9997 returns 9999, this screen returns 9999
            // to its own caller and finishes, so a chain of screens can close together.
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

    /**
     * Plays the opposite transition to finish, with right-to-left movement.
     */
    public void animateBack() {
        ((Activity) context).overridePendingTransition(R.anim.in_from_right,
                R.anim.out_from_left);
    }

    /**
     * 获取当前activity
     */
    public Activity getActivity() {
        return BaseActivity.this;
    }

    /**
     * Called for events posted with tag "login". It does nothing here, and subclasses override it.
     */
    @Subscriber(tag = "login")
    protected void onLoginEvent(boolean login) {

    }
}
