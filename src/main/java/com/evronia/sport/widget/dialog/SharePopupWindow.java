/*
 * Shows a share sheet for a finished sport record. Tapping a platform builds a title, body text
 * and link from the Sports data and hands them to the hosting BaseShareAcivity; two other entries
 * delete the record on the server or open the road-book editor. The constructor maps the sport's
 * interest code to a display name, sizes the popup to the screen width minus 12 dp on each side
 * and to the given height, then routes every clickable view to onClick. The road-book entry needs
 * a picture path: without one it asks the host, cast to AfterSportActivity, to take a screenshot,
 * and setPicPath stores the path and opens the editor. Deleting asks for confirmation, checks the
 * network, calls the road-book service and, on success, closes the popup and calls the host's back
 * action.
 */
package com.evronia.sport.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.evronia.lib.util.DeviceUtil;
import com.evronia.lib.util.LogUtil;
import com.evronia.lib.util.NetworkUtils;
import com.evronia.lib.view.iosdialog.IosDialogBuilder;
import com.evronia.sport.AppContext;
import com.evronia.sport.R;
import com.evronia.sport.constants.ApiUrls;
import com.evronia.sport.rest.api.ApiFactory;
import com.evronia.sport.rest.http.ActivityCallback;
import com.evronia.sport.ui.assist.activity.AfterSportActivity;
import com.evronia.sport.ui.assist.activity.MakingRoadBook;
import com.evronia.sport.ui.assist.bean.MakeRoadbookInfo;
import com.evronia.sport.ui.assist.db.domain.Sports;
import com.evronia.sport.ui.base.BaseShareAcivity;
import com.evronia.sport.util.ToastUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class SharePopupWindow extends PopupWindow implements View.OnClickListener {

    private String title;
    private String sportId;
    /**
     * Passed to the road-book editor. It may be null, in which case setPicPath does not store the
     * picture URL.
     */
    private MakeRoadbookInfo roadbookInfo;

    private Context context;
    private BaseShareAcivity activity;
    private View contentView;
    private FrameLayout topFrame;// 点击关闭
    private TextView qqView;
    private TextView yundongbaoView;
    private TextView wechatView;
    private TextView wechatMomentsView;
    private TextView sinaWeiboView;
    private TextView qzoneView;
    private FrameLayout makeRoadbookView;//生成路书，没有图则先截屏
    private FrameLayout deleteRecordView;//从服务器上删除记录

    private int popupWidth;
    private int height;

    private OnShareSelectListener shareListener;

    Sports sports;
    String interestName;

    //生成路书用
    private String picPath;

    public SharePopupWindow(BaseShareAcivity context, int screenHeight, String id, String mytitle, MakeRoadbookInfo roadbook, Sports sport) {
        this.activity = context;
        this.context = context;
        this.sportId = id;
        this.title = mytitle;
        this.roadbookInfo = roadbook;
        this.sports = sport;
        // 屏幕宽度
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int screenWidth = wm.getDefaultDisplay().getWidth();

        // Codes 1 to 4 map to names for running, climbing, walking and cycling. Any other code
        // falls back to the walking name, the same as code 3.
        switch (sports.getInterests()) {
            case 1:
                interestName = "跑步";
                break;
            case 2:
                interestName = "登山";
                break;
            case 3:
                interestName = "步行";
                break;
            case 4:
                interestName = "骑行";
                break;
            default:
                interestName = "步行";
        }

        // Leaves a 12 dp margin on each side; toggle uses this width to center the popup under its
        // anchor.
        popupWidth = screenWidth - DeviceUtil.dpToPx(context, 12.0F) * 2;
        contentView = View.inflate(context, R.layout.assist_share_dialog, null);
        setContentView(contentView);

        this.height = screenHeight;
        setWidth(popupWidth);
        setHeight(height);
        setFocusable(true);
        setOutsideTouchable(true);
        this.update();
        setBackgroundDrawable(new ColorDrawable(0x00000000));

        // initViews must run before setClickListeners, which calls a method on every view it
        // looked up.
        initViews();
        setClickListeners();
    }

    private void initViews() {
        topFrame = (FrameLayout) contentView.findViewById(R.id.after_sharetopfrm);
        qqView = (TextView) contentView.findViewById(R.id.share_qq);
        yundongbaoView = (TextView) contentView.findViewById(R.id.share_yundongbao);
        wechatView = (TextView) contentView.findViewById(R.id.share_wechat);
        wechatMomentsView = (TextView) contentView.findViewById(R.id.share_wechatmoments);
        sinaWeiboView = (TextView) contentView.findViewById(R.id.share_sinaweibo);
        qzoneView = (TextView) contentView.findViewById(R.id.share_qzone);
        makeRoadbookView = (FrameLayout) contentView.findViewById(R.id.assist_makeroadbook);
        deleteRecordView = (FrameLayout) contentView.findViewById(R.id.assist_delete_record);

    }

    private void setClickListeners() {
        topFrame.setOnClickListener(this);
        qqView.setOnClickListener(this);
        yundongbaoView.setOnClickListener(this);
        wechatView.setOnClickListener(this);
        wechatMomentsView.setOnClickListener(this);
        sinaWeiboView.setOnClickListener(this);
        qzoneView.setOnClickListener(this);
        deleteRecordView.setOnClickListener(this);
        makeRoadbookView.setOnClickListener(this);
    }


    /**
     * Opens the popup below the anchor, or closes it if it is already open. x = half the anchor
     * width minus half the popup width centers it: an anchor of 1080 px and a popup of 1008 px
     * give x = 36. y places it 12 dp below the anchor.
     */
    public void toggle(View parent) {
        if (!isShowing()) {// 浮窗未打开状态
            Rect r = new Rect();
            ((Activity) context).getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
            int screenHeight = r.height();
            int x = parent.getMeasuredWidth() / 2 - this.popupWidth / 2;
            int y = DeviceUtil.dpToPx(context, 12.0F);
            showAsDropDown(parent, x, y);
        } else {
            dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        // The share texts are rebuilt on every click, so they use the Sports values at that
        // moment.
        String title = this.title;
        // Distance is divided by 1000 and shown with one decimal, so 5234 appears as 5.2 in the
        // title.
        String shareTile = "我刚刚" + interestName + "了" + String.format("%.1f", sports.getDistance() * 1F / 1000)
                + "公里";// 分享标题
        // Calories divided by 500 give the count in the body text, so 750 appears as 1.5.
        String shareText = "成功消灭了" + sports.getCalorie() + "卡路里，约等于" + String.format("%.1f", sports.getCalorie() * 1F / 500)
                + "顿烧烤，运动改变人生，赶快和我一起运动吧。";//分享内容
        // The link is the sport result page address with the record id appended.
        String shareUrl = ApiUrls.WebUrls.sportResultUrl + sportId;

        switch (v.getId()) {
            case R.id.after_sharetopfrm:
                dismiss();
                break;
            case R.id.share_qq:
                // Every platform branch passes the same leading 4 and the record id, then reports
                // a platform label to the optional listener after the share call.
                activity.shareToPlatformRecorded(4, sportId, SHARE_MEDIA.QQ, title, shareTile, shareText, shareUrl);
                if (shareListener != null) shareListener.onShareSelected("QQ");
                break;
            case R.id.share_qzone:
                activity.shareToPlatformRecorded(4, sportId, SHARE_MEDIA.QZONE, title, shareTile, shareText, shareUrl);
                if (shareListener != null) shareListener.onShareSelected("QQ空间");
                break;
            case R.id.share_wechat:
                activity.shareToPlatformRecorded(4, sportId, SHARE_MEDIA.WEIXIN, title, shareTile, shareText, shareUrl);
                if (shareListener != null) shareListener.onShareSelected("微信");
                break;
            case R.id.share_wechatmoments:
                // The Moments share passes null instead of the body text.
                activity.shareToPlatformRecorded(4, sportId, SHARE_MEDIA.WEIXIN_CIRCLE, title, shareTile, null, shareUrl);
                if (shareListener != null) shareListener.onShareSelected("朋友圈");
                break;
            case R.id.share_sinaweibo:
                activity.shareToPlatformRecorded(4, sportId, SHARE_MEDIA.SINA, title, shareTile, shareText, shareUrl);
                if (shareListener != null) shareListener.onShareSelected("微博");
                break;
            case R.id.assist_delete_record://从服务器上删除记录
                // Deletion runs only from the positive button; the negative button's handler is
                // empty.
                new IosDialogBuilder(context).initBuilder().setMessage("删除记录将不可恢复")
                        .setPositiveButton("删除", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                deleteRecord();
                            }
                        }).setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                }).show();
                break;
            case R.id.assist_makeroadbook:// 生成路书
                // Without a picture, the host takes a screenshot, and the host must be an
                // AfterSportActivity or the cast throws. Once setPicPath has stored a path, later
                // clicks go straight to the editor.
                if (picPath == null) {
                    ((AfterSportActivity) activity).takeScreenshot();

                } else {
                    startMakingRoadBook();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Stores the local picture path and copies the URL into the road-book info when that info
     * exists, then opens the editor immediately.
     */
    public void setPicPath(String picPath, String picUrl) {
        this.picPath = picPath;
        LogUtil.error("------------图片地址：" + this.picPath);
        if (roadbookInfo != null) roadbookInfo.rbpic = picUrl;
        startMakingRoadBook();
    }

    private void startMakingRoadBook() {
        Bundle bundle = new Bundle();
        // The editor receives the road-book info, the local picture path and the record id under
        // these keys.
        bundle.putSerializable("activity_makesport_data", roadbookInfo);// 得到运动信息
        bundle.putString("activity_makesport_pic", picPath);
        bundle.putString("id", sportId);
        DeviceUtil.startActivityWithBundle(context, MakingRoadBook.class, bundle);
        // Zero animations remove the transition to the editor; the popup is then dismissed.
        activity.overridePendingTransition(0, 0);
        dismiss();
    }

    private void deleteRecord() {
        // Without a network, only a toast is shown and no request is sent.
        if (!NetworkUtils.isNetworkAvailable(AppContext.getInstance())) {
            Toast.makeText(AppContext.getInstance(), "网络未连接", Toast.LENGTH_SHORT).show();
        } else {
            ApiFactory.createRoadbookService().deleteSport(sportId, new ActivityCallback(activity) {
                @Override
                public void onSuccess(String arg0) {
                    // super.onSuccess runs first, so the callback base class does its handling
                    // before the toast, the dismiss and the host's back action.
                    super.onSuccess(arg0);
                    ToastUtil.showShortToast(SharePopupWindow.this.context, "删除成功");
                    SharePopupWindow.this.dismiss();
                    SharePopupWindow.this.activity.onBackClick();
                }
            });
        }
    }

    public interface OnShareSelectListener {
        void onShareSelected(String platform);
    }

    public void setShareListener(OnShareSelectListener shareListener) {
        this.shareListener = shareListener;
    }

}
