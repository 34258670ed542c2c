/*
 * Runs a share sheet in a dialog window pinned to the bottom of the screen at full width. One
 * click handler maps each tapped button to a platform number and SHARE_MEDIA value and passes them
 * to share. share either defers to the registered share listener or shares through Umeng's
 * ShareAction itself. The delete button leads through a confirmation dialog to a server call, and
 * only a successful reply closes the sheet and fires the operation listener. Both listeners are
 * optional and are set after construction.
 */
package com.evronia.sport.widget.dialog;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Toast;

import com.evronia.lib.view.iosdialog.IosDialogBuilder;
import com.evronia.sport.R;
import com.evronia.sport.rest.api.ApiFactory;
import com.evronia.sport.rest.http.ActivityCallback;
import com.evronia.sport.ui.assist.bean.MyRoadbookListInfo;
import com.evronia.sport.ui.base.BaseActivity;
import com.evronia.sport.ui.discover.model.Operation;
import com.evronia.sport.util.ToastUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Bottom share sheet. Platforms are numbered as in the share record: 1 运动宝, 2 WeChat, 3 Moments,
 * 4 Weibo, 5 QQ, 6 QZone. A share item listener gets the number and does the sharing; without one
 * the sheet shares the app itself. The road book's owner can also delete it, reported as an
 * Operation with code 2.
 */
public class ShareDialog extends Dialog implements View.OnClickListener {

    /**
     * Used for strings, toasts, the Umeng share action and the delete call's callback.
     */
    private BaseActivity activity;
    /**
     * May be null; the delete button is then hidden, so deleteRoadbook cannot be reached from the
     * sheet with a null here.
     */
    private MyRoadbookListInfo roadbookInfo;
    private OnShareItemClickListener shareItemClickListener;
    private OnOperationListener operationListener;

    public ShareDialog(BaseActivity activity, boolean isOwner, MyRoadbookListInfo roadbookInfo) {
        super(activity, R.style.mydialog);
        this.activity = activity;
        this.roadbookInfo = roadbookInfo;

        View contentView = View.inflate(activity, R.layout.assist_share_dialog, null);
        setContentView(contentView);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.AnimBottom);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Outside touches cancel the sheet as well as the close area handled in onClick.
        setCanceledOnTouchOutside(true);

        // Each listed view routes to this dialog's onClick; the delete button is wired even when
        // it is hidden below.
        int[] ids = {R.id.after_sharetopfrm, R.id.share_yundongbao, R.id.share_wechat, R.id.share_wechatmoments,
                R.id.share_sinaweibo, R.id.share_qq, R.id.share_qzone, R.id.assist_delete_record};
        for (int id : ids) {
            contentView.findViewById(id).setOnClickListener(this);
        }
        // This sheet offers no road book making entry, so that button is hidden in every case.
        contentView.findViewById(R.id.assist_makeroadbook).setVisibility(View.GONE);
        // Only the owner of a road book may delete it.
        contentView.findViewById(R.id.assist_delete_record)
                .setVisibility(isOwner && roadbookInfo != null ? View.VISIBLE : View.GONE);
    }

    public void setOnShareItemClickListener(OnShareItemClickListener listener) {
        this.shareItemClickListener = listener;
    }

    public void setOnOperationListener(OnOperationListener listener) {
        this.operationListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Each share button passes its record number and its Umeng platform; 运动宝 has no Umeng
        // platform, so it passes null.
        switch (v.getId()) {
            case R.id.after_sharetopfrm:
                dismiss();
                break;
            case R.id.share_yundongbao:
                share(1, null);
                break;
            case R.id.share_wechat:
                share(2, SHARE_MEDIA.WEIXIN);
                break;
            case R.id.share_wechatmoments:
                share(3, SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case R.id.share_sinaweibo:
                share(4, SHARE_MEDIA.SINA);
                break;
            case R.id.share_qq:
                share(5, SHARE_MEDIA.QQ);
                break;
            case R.id.share_qzone:
                share(6, SHARE_MEDIA.QZONE);
                break;
            case R.id.assist_delete_record:
                confirmDelete();
                break;
            default:
                break;
        }
    }

    /**
     * Hands the number to the listener, which then hides the sheet; without a listener shares the
     * app's name to the platform (运动宝 has none) and closes the sheet.
     */
    private void share(int index, SHARE_MEDIA platform) {
        // The early return also skips the dismiss below.
        if (shareItemClickListener != null) {
            shareItemClickListener.onShareItemClick(index);
            return;
        }
        // Number 1 has a null platform, so without a listener tapping 运动宝 shares nothing and only
        // closes the sheet.
        if (platform != null) {
            String appName = activity.getString(R.string.app_name);
            new ShareAction(activity).setPlatform(platform).withTitle(appName).withText(appName)
                    .setCallback(shareResultListener).share();
        }
        dismiss();
    }

    /**
     * Each of the three results shows a short toast made of the platform enum's name and a
     * success, failure or cancel message.
     */
    private UMShareListener shareResultListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(activity, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(activity, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(activity, platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Only the positive button leads to deleteRoadbook; the negative button's handler is empty.
     */
    private void confirmDelete() {
        new IosDialogBuilder(activity).initBuilder().setMessage("删除路书将不可恢复")
                .setPositiveButton("删除", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        deleteRoadbook();
                    }
                }).setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        }).show();
    }

    /**
     * Deletes the road book on the server; on success reports code 2 with its id, so the screens
     * showing it can drop it.
     */
    private void deleteRoadbook() {
        // Sends the id of the road book given to the constructor, and handles the reply through an
        // ActivityCallback tied to the activity.
        ApiFactory.createRoadbookService().inviteItem(roadbookInfo.id, new ActivityCallback(activity) {
            @Override
            public void onSuccess(String data) {
                // The base handling runs first; when isUnavailable then reports true, the method
                // stops with no toast, no dismiss and no report.
                super.onSuccess(data);
                if (isUnavailable()) {
                    return;
                }
                ToastUtil.showShortToast(activity, "删除成功");
                // The sheet is closed before the listener runs.
                dismiss();
                if (operationListener != null) {
                    Operation operation = new Operation();
                    operation.code = 2;
                    operation.id = roadbookInfo.id;
                    operationListener.onOperation(operation);
                }
            }
        });
    }

    /**
     * Receives the platform number, 1 to 6, from share.
     */
    public interface OnShareItemClickListener {
        void onShareItemClick(int shareIndex);
    }

    /**
     * Receives the deletion result built in deleteRoadbook.
     */
    public interface OnOperationListener {
        void onOperation(Operation operation);
    }
}
