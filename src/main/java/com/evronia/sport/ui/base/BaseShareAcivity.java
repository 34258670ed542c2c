/*
 * Base activity that opens a share panel, or shares straight to one social platform, through the
 * Umeng share SDK and toasts the outcome. shareToBoard and shareToPlatformRecorded store a record
 * type and parameter in shareType and shareParam. When a share then succeeds with a positive type,
 * shareListener maps the platform to a channel code and sends all three to the share-record API.
 * onActivityResult forwards results to UMShareAPI so the SDK can complete platform flows that
 * return through an activity result.
 */
package com.evronia.sport.ui.base;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import com.evronia.lib.util.ObjectUtils;
import com.evronia.sport.rest.api.ApiFactory;
import com.evronia.sport.rest.http.HttpCallback;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;
import com.umeng.socialize.utils.Log;

public abstract class BaseShareAcivity extends BaseActivity {
    /**
     * Holds the values from the most recent share call and is read later by shareListener. If two
     * shares overlap, the report uses the values from the later call.
     */
    String shareParam;
    int shareType;

    /**
     * Shared by every share path in this class; only a success can trigger a report.
     */
    protected UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("plat", "platform" + platform);
            Toast.makeText(context, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
            // Type 0, passed by shareQuick and shareToPlatform, skips reporting.
            if (shareType > 0) {
                // Channel codes: WEIXIN 2, WEIXIN_CIRCLE 3, SINA 4, QQ 5, QZONE 6; any other
                // platform keeps the default 2. For example, a QZONE success with shareType 1 and
                // shareParam "x" reports (1, 6, "x").
                int type = 2;
                switch (platform) {
                    case SINA:
                        type = 4;
                        break;
                    case QQ:
                        type = 5;
                        break;
                    case WEIXIN_CIRCLE:
                        type = 3;
                        break;
                    case QZONE:
                        type = 6;
                        break;
                    case WEIXIN:
                        type = 2;
                        break;
                }
                reportShare(shareType, type, shareParam);
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(context, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(context, platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Shares only a fixed text to the clicked platform, with no title, link or image. Because it
     * does not set shareType, the success report uses whatever the last share call stored.
     */
    protected ShareBoardlistener shareBoardListener = new ShareBoardlistener() {
        @Override
        public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
            new ShareAction(BaseShareAcivity.this).setPlatform(share_media)
                    .setCallback(shareListener)
                    .withText("多平台分享")
                    .share();
        }
    };


    /**
     * 快速分享
     *
     * @param imgUrl
     * @param title
     * @param content
     * @param shareUrl
     */
    private void shareQuick(String imgUrl, String title, String content, String shareUrl) {
        // Passes type 0 and an empty parameter so that a successful share is not reported.
        shareToBoard(0, "", imgUrl, title, content, shareUrl);
    }

    /**
     * 打开分享面板
     *
     * @param imgUrl   icon图片
     * @param title    标题
     * @param content  描述内容
     * @param targetUrl 分享url
     */
    protected void shareToBoard(int type, String param, String imgUrl, String title, String content, String targetUrl) {
        // Stored before the panel opens so that shareListener sees them when the share completes.
        shareType = type;
        shareParam = param;
        ShareAction shareAction = new ShareAction(this)
                .setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .withText(content)                         //描述
                .withTitle(title)
                .withTargetUrl(targetUrl)
                .setCallback(shareListener);
        // An image is attached only when imgUrl is non-empty, and it is always passed to UMImage
        // as a URL string.
        if (!ObjectUtils.isEmpty(imgUrl))
            shareAction.withMedia(new UMImage(context, imgUrl));

        // Shows the board with the five listed platforms; a pick shares the prepared content and
        // reports back through shareListener.
        shareAction.open();
    }

    public void shareToPlatform(SHARE_MEDIA share_media, String imgUrl, String title, String content, String targetUrl) {
        shareToPlatformRecorded(0, "", share_media, imgUrl, title, content, targetUrl);
    }

    public void shareToPlatformRecorded(int type, String param, SHARE_MEDIA share_media, String imgUrl, String title, String content, String targetUrl) {
        shareType = type;
        shareParam = param;
        ShareAction shareAction = new ShareAction(this).setPlatform(share_media).withTitle(title).withTargetUrl(targetUrl).setCallback(shareListener);
        if (!ObjectUtils.isEmpty(imgUrl) && (imgUrl.contains("http://") || imgUrl.contains("https://")))
            shareAction.withMedia(new UMImage(context, imgUrl));
        else if (!ObjectUtils.isEmpty(imgUrl))
            shareAction.withMedia(new UMImage(context, BitmapFactory.decodeFile(imgUrl)));
        // Text is attached only when non-empty, whereas shareToBoard always sets it.
        if (!ObjectUtils.isEmpty(content)) {
            shareAction.withText(content);
        }

        shareAction.share();
    }

    private void reportShare(int type, int way, String path) {
        // All four callbacks are empty, so the report's outcome has no effect on the screen.
        ApiFactory.createSearchService().addShareRecord(type, way, path, new HttpCallback() {
            @Override
            public void onResponse(String str) {

            }

            @Override
            public void onError(String code, String message) {

            }

            @Override
            public void onFailure(String str) {

            }

            @Override
            public void onSuccess(String str) {

            }
        });
    }


    @Override
    protected void onActivityResult(int reqestCode, int resultCode, Intent data) {
        super.onActivityResult(reqestCode, resultCode, data);
        // Umeng's callbacks for platforms that return via onActivityResult depend on this forward.
        UMShareAPI.get(this).onActivityResult(reqestCode, resultCode, data);
    }
}
