/*
 * Wraps the sharing library's share board behind the older post-listener calls. Each share method
 * ends in open, which builds a ShareAction for five platforms with the content as text and the URL
 * as target. It adds the title and image only when they are given, calls listener.onStart, then
 * opens the board. The library's result goes back to the listener as code 200 on success and -1 on
 * error; a cancel reports nothing.
 */
package com.evronia.sport.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.evronia.sport.model.activity.ActivityDetailInfo;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMImage;

/**
 * Sharing of the first app version: a share service per screen, and the share board opened with
 * a title, without one (content only) or with the content standing as the title. The outcome is
 * told to the old-style post listener (code 200 on success); an outing's share tells it in a toast.
 */
public class ShareUtil {

	public static UMSocialService getShareService(Activity activity) {
		// Each call makes its own config, which the returned service hands back from getConfig.
		final SocializeConfig config = new SocializeConfig();
		return new UMSocialService() {
			@Override
			public SocializeConfig getConfig() {
				return config;
			}
		};
	}

	public static void shareWithTitle(Context context, UMSocialService service, String title,
			String content, String url, String imageUrl, SocializeListeners.SnsPostListener listener) {
		open(context, title, content, url, imageUrl, listener);
	}

	public static void shareWithoutTitle(Context context, UMSocialService service, String content,
			String url, String imageUrl, SocializeListeners.SnsPostListener listener) {
		open(context, null, content, url, imageUrl, listener);
	}

	public static void shareWithTitleAlternate(Context context, UMSocialService service, String title,
			String content, String url, String imageUrl, SocializeListeners.SnsPostListener listener) {
		// The content fills both the title and the text slots.
		open(context, content, content, url, imageUrl, listener);
	}

	/** Shares an outing: its name, summary, share link and first poster. */
	public static void share(final Context context, UMSocialService service, ActivityDetailInfo activity) {
		// A null poster list counts as empty, and split(",") of "" gives [""], so open adds no
		// image. For "a.jpg,b.jpg" the first poster, "a.jpg", is shared.
		String playbills = activity.getPlaybills() == null ? "" : activity.getPlaybills();
		open(context, activity.getActivityname(), activity.getSummary(), activity.getSharingurl(),
				playbills.split(",")[0], new SocializeListeners.SnsPostListener() {
					@Override
					public void onStart() {
					}

					@Override
					public void onComplete(SHARE_MEDIA platform, int code, SocializeEntity entity) {
						// Only code 200 counts as success; a cancelled share reaches no listener,
						// so it shows no toast.
						Toast.makeText(context, code == 200 ? "分享成功" : "分享失败", Toast.LENGTH_SHORT).show();
					}
				});
	}

	private static void open(Context context, String title, String content, String url,
			String imageUrl, final SocializeListeners.SnsPostListener listener) {
		// The cast needs context to be an Activity; any other Context throws ClassCastException.
		ShareAction action = new ShareAction((Activity) context)
				.setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ,
						SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA)
				.withText(content).withTargetUrl(url)
				.setCallback(new UMShareListener() {
					@Override
					public void onResult(SHARE_MEDIA platform) {
						// The new callback gives only the platform, so a new empty entity fills
						// the old listener's third argument.
						listener.onComplete(platform, 200, new SocializeEntity());
					}

					@Override
					public void onError(SHARE_MEDIA platform, Throwable t) {
						listener.onComplete(platform, -1, new SocializeEntity());
					}

					@Override
					public void onCancel(SHARE_MEDIA platform) {
					}
				});
		// With a null title none is set; shareWithoutTitle passes null to get this.
		if (title != null) {
			action.withTitle(title);
		}
		if (!TextUtils.isEmpty(imageUrl)) {
			action.withMedia(new UMImage(context, imageUrl));
		}
		// onStart fires before the board opens, whatever the user picks afterwards.
		listener.onStart();
		action.open();
	}
}
