// Stand-in for the Umeng social SDK (com.umeng.socialize), written from the app's calls; sign-in and share are not rebuilt.
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

/**
 * One share being set up by chained calls. No platform can be reached: {@link #share()} reports
 * success for the chosen platform on the main looper. {@link #open()} stands for the platform
 * board; a test picks a platform on it with {@link #chooseOnBoard}.
 */
public class ShareAction {

    /** The board opened last and not yet chosen from. */
    private static ShareAction openBoard;

    private SHARE_MEDIA platform;
    private UMShareListener callback;
    private SHARE_MEDIA[] displayList = {};
    private String text;

    public ShareAction(Activity activity) {
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... platforms) {
        displayList = platforms;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withTitle(String title) {
        return this;
    }

    public ShareAction withTargetUrl(String url) {
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        return this;
    }

    /** Shares to the platform set; the callback gets onResult(platform). Without a platform nothing happens. */
    public void share() {
        final SHARE_MEDIA target = platform;
        final UMShareListener listener = callback;
        if (target == null || listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onResult(target);
            }
        });
    }

    /** Opens the platform board of the display list; nothing is shared until a platform is picked. */
    public void open() {
        openBoard = this;
    }

    /** Test hook: the text of the open board's share, or null when no board is open. */
    public static String boardText() {
        return openBoard == null ? null : openBoard.text;
    }

    /**
     * Test hook: the user picks a platform on the open board, which then shares there. False when
     * no board is open or the platform is not on it.
     */
    public static boolean chooseOnBoard(SHARE_MEDIA choice) {
        ShareAction board = openBoard;
        if (board == null || !java.util.Arrays.asList(board.displayList).contains(choice)) {
            return false;
        }
        openBoard = null;
        board.setPlatform(choice).share();
        return true;
    }
}
