package com.evronia.sport.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.evronia.sport.model.VersionInfo;

/**
 * Confirmation dialogs of the first app version. Each method builds the dialog and the caller
 * shows it. "Listener" arguments get the positive button's click; callbacks get sure() when
 * the user confirms. The negative button, where there is one, just closes the dialog.
 */
public class ConfirmDialogUtil {

	/** Called when the user confirms a dialog. */
	public interface JoinEventResultCallback {
		void sure();
	}

	/**
	 * Builds a dialog whose positive button closes it and then calls callback.sure(); a null
	 * callback makes the button only close the dialog. withCancel adds a "取消" button that only
	 * closes.
	 */
	private static Dialog confirm(Context context, String title, String message, String ok,
			final JoinEventResultCallback callback, boolean withCancel) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setMessage(message)
				.setPositiveButton(ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The dialog is closed before sure() runs, so sure() can open the next
						// dialog without this one still showing.
						dialog.dismiss();
						if (callback != null) {
							callback.sure();
						}
					}
				});
		if (withCancel) {
			builder.setNegativeButton("取消", null);
		}
		return builder.create();
	}

	/**
	 * The new-version prompt with the version's notes; "立即更新" calls listener. A forced
	 * update (forceupdate 1) has no "以后再说" button and cannot be dismissed otherwise.
	 */
	public static Dialog createUpdateDialog(Context context, VersionInfo versionInfo,
			DialogInterface.OnClickListener listener) {
		// Only forceupdate 1 forces the update; any other value lets the user put it off.
		boolean forced = versionInfo.getForceupdate() == 1;
		AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle("发现新版本")
				.setMessage(versionInfo.getRemark()).setPositiveButton("立即更新", listener)
				.setCancelable(!forced);
		if (!forced) {
			builder.setNegativeButton("以后再说", null);
		}
		return builder.create();
	}

	/** "支付成功" with one "确定" button that calls listener. */
	public static Dialog createDialog(Context context, DialogInterface.OnClickListener listener) {
		return createDialog(context, listener, "提示", "支付成功", false);
	}

	/** A message with one "确定" button that calls listener; cancelable says whether back or an outside tap closes it. */
	public static Dialog createDialog(Context context, DialogInterface.OnClickListener listener, String title,
			String message, boolean cancelable) {
		AlertDialog dialog = new AlertDialog.Builder(context).setTitle(title).setMessage(message)
				.setPositiveButton("确定", listener).setCancelable(cancelable).create();
		// The builder's cancelable covers the back key; outside taps are set here to match it.
		dialog.setCanceledOnTouchOutside(cancelable);
		return dialog;
	}

	/** Payment succeeded but the entry could not be submitted: "重试" calls listener, "取消" closes. */
	public static Dialog create(Context context, DialogInterface.OnClickListener listener) {
		return new AlertDialog.Builder(context).setTitle("提示").setMessage("支付成功，报名提交失败，是否重试？")
				.setPositiveButton("重试", listener).setNegativeButton("取消", null).setCancelable(false).create();
	}

	/**
	 * A member's card: nickname as the title, then the person line (sex | age | province) and
	 * the phone number; "联系TA" calls callback. userid and portrait identify the member for the
	 * caller and are not shown.
	 */
	public static Dialog showMemberInfo(Context context, String userid, String phone, String nickname,
			String personInfo, String portrait, JoinEventResultCallback callback) {
		// A null part becomes empty, so the phone number stays on the second line.
		String message = (personInfo == null ? "" : personInfo) + "\n" + (phone == null ? "" : phone);
		return confirm(context, nickname, message, "联系TA", callback, true);
	}

	/** Payment succeeded: one "确定" button that calls callback. */
	public static Dialog showConfirm(Context context, JoinEventResultCallback callback) {
		return confirm(context, "提示", "支付成功", "确定", callback, false);
	}

	/** Asks to confirm the entry before paying: "确定" calls callback, "取消" closes. */
	public static Dialog createJoinSureDialog(Context context, JoinEventResultCallback callback) {
		return confirm(context, "提示", "确认提交报名信息并支付？", "确定", callback, true);
	}

	/** The entry was submitted: one "确定" button that calls callback. */
	public static Dialog createJoinResultDialog(Context context, JoinEventResultCallback callback) {
		return confirm(context, "报名成功", "欢迎参加该赛事!", "确定", callback, false);
	}

	/** Payment for the entry succeeded: one "确定" button that calls callback. */
	public static Dialog createJoinDialog(Context context, JoinEventResultCallback callback) {
		return confirm(context, "提示", "支付成功，报名已提交", "确定", callback, false);
	}
}
