/*
 * Shows a non-cancelable modal dialog that switches between a loading image and success, warning
 * or error icons with a message, and can close itself after a given number of seconds. Each show
 * method makes one of the four icons visible and the others gone, sets the title text, then hides
 * and reshows the dialog. When a positive second count is given, it posts a delayed hide on a
 * Handler. A separate countdown mode swaps the icon area for a number that ticks down once per
 * second and then dismisses the dialog. A Handler created with no arguments uses the calling
 * thread's Looper, so these methods must be called on a thread that has one, normally the UI
 * thread.
 */
package com.evronia.sport.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evronia.sport.R;
import com.bumptech.glide.Glide;

public class LoadingDialog extends Dialog {
    private ImageView successIcon;// 成功
    private ImageView errorIcon;// 失败
    private ImageView loadingGif;// 加载中
    private ImageView warnIcon;// 警告
    private TextView titleView;
    private LinearLayout loadBg;
    private TextView dialogText;

    /**
     * Initial title text, shown until a show method sets its own message.
     */
    private String loadingText = "加载中";

    public LoadingDialog(Context context) {
        super(context, R.style.loading_dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.loading_dialog, null);
        RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.dialog_view);
        titleView = (TextView) view.findViewById(R.id.tv_loading_title);
        successIcon = (ImageView) view.findViewById(R.id.success);
        errorIcon = (ImageView) view.findViewById(R.id.error);
        loadingGif = (ImageView) view.findViewById(R.id.loadgif);
        warnIcon= (ImageView) view.findViewById(R.id.iv_warn);

        titleView.setText(loadingText);
        loadBg = (LinearLayout) view.findViewById(R.id.load_bg);
        dialogText = (TextView) view.findViewById(R.id.tv_dialogtext);
        // Glide loads the loading drawable into the spinner view once; later calls only change
        // whether it is visible.
        Glide.with(context).load(R.drawable.loading).into(loadingGif);

        //定义Dialog布局和参数
        setCancelable(false);
        // Because the dialog was made non-cancelable above, back presses and outside touches
        // cannot close it; only hide or dismiss calls close it. The inner dialog_view layout
        // becomes the content and fills the window in both directions.
        setContentView(layout, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * 设置加载中的文字提示
     */
    public void showLoading(String msg) {
        // The loading state posts no timer, so the dialog stays up until another call changes it
        // or closes it.
        errorIcon.setVisibility(View.GONE);
        loadingGif.setVisibility(View.VISIBLE);
        warnIcon.setVisibility(View.GONE);
        successIcon.setVisibility(View.GONE);
        titleView.setText(msg);
        // An already visible dialog is hidden and shown again, so moving from one state to
        // another, for example loading to success, always goes through a fresh show.
        if (isShowing()) hide();
        show();
    }

    public void showSuccess(String msg, int sec) {
        errorIcon.setVisibility(View.GONE);
        loadingGif.setVisibility(View.GONE);
        successIcon.setVisibility(View.VISIBLE);
        warnIcon.setVisibility(View.GONE);
        titleView.setText(msg);
        if (isShowing()) hide();
        show();
        // A zero or negative sec leaves the dialog up. Otherwise it hides after sec * 1000 ms, so
        // 2 becomes 2000 ms.
        if (sec > 0) {
            final String m = msg;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    hide();
                    titleView.setText(m);
                }
            }, sec * 1000);
        }
    }
    public void showWarning(String msg,int imgRes, int sec) {
        errorIcon.setVisibility(View.GONE);
        loadingGif.setVisibility(View.GONE);
        successIcon.setVisibility(View.GONE);
        warnIcon.setVisibility(View.VISIBLE);
        // The caller's image becomes the warning icon's background. It stays until the timed
        // callback below resets it. With a sec of zero or less it is still set on the next
        // showWarningTimed, which sets no background of its own.
        warnIcon.setBackgroundResource(imgRes);
        titleView.setText(msg);
        if (isShowing()) hide();
        show();
        if (sec > 0) {
            final String m = msg;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Restores the default warning image, so a later showWarningTimed shows that
                    // image. It also leaves the success icon visible while hidden; every show
                    // method sets all four icons again before showing.
                    warnIcon.setBackgroundResource(R.drawable.icon_dig_warn);
                    warnIcon.setVisibility(View.GONE);
                    successIcon.setVisibility(View.VISIBLE);
                    hide();
                    titleView.setText(m);
                }
            }, sec * 1000);
        }
    }

    /**
     * Works like showSuccess, except the delayed hide runs only if the dialog is still showing at
     * that moment.
     */
    public void showSuccessTimed(String msg, int sec) {
        errorIcon.setVisibility(View.GONE);
        loadingGif.setVisibility(View.GONE);
        warnIcon.setVisibility(View.GONE);
        successIcon.setVisibility(View.VISIBLE);
        titleView.setText(msg);
        if (isShowing()) hide();
        show();
        if (sec > 0) {
            final String m = msg;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isShowing()) {
                        hide();
                    }
                    titleView.setText(m);
                }
            }, sec * 1000);
        }
    }
    /**
     * Shows the warning icon with its current background. That is the default image unless an
     * untimed showWarning set another one.
     */
    public void showWarningTimed(String msg, int sec) {
        errorIcon.setVisibility(View.GONE);
        loadingGif.setVisibility(View.GONE);
        warnIcon.setVisibility(View.VISIBLE);
        successIcon.setVisibility(View.GONE);
        titleView.setText(msg);
        if (isShowing()) hide();
        show();
        if (sec > 0) {
            final String m = msg;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isShowing()) {
                        hide();
                    }
                    titleView.setText(m);
                }
            }, sec * 1000);
        }
    }

    public void showError(String msg) {
        // A sec of -1 skips the timer, so the error stays until the next call.
        showErrorTimed(msg, -1);
    }

    public void showErrorTimed(String msg, int sec) {
        errorIcon.setVisibility(View.VISIBLE);
        loadingGif.setVisibility(View.GONE);
        warnIcon.setVisibility(View.GONE);
        successIcon.setVisibility(View.GONE);
        titleView.setText(msg);
        if (isShowing()) hide();
        show();
        if (sec > 0) {
            final String m = msg;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isShowing()) {
                        hide();
                    }
                    titleView.setText(m);
                }
            }, sec * 1000);
        }
    }

    /**
     * 显示倒计时
     */
    public void startCountdown(int sec) {
        // Swaps the icon-and-title area for the countdown text. None of the show methods switch
        // these two views back.
        loadBg.setVisibility(View.GONE);
        dialogText.setVisibility(View.VISIBLE);
        if (isShowing()) hide();
        show();

        Handler handler = new Handler();
        // Tick x is posted at (sec - x) seconds. With sec = 3, the text shows 3 at 0 ms, 2 at 1000
        // ms and 1 at 2000 ms, and the dismiss below fires at 3000 ms. A sec of 0 posts no ticks
        // and dismisses at once.
        for (int x = sec; x > 0; x--) {
            handler.postDelayed(new CountdownTick(x), (sec - x) * 1000);
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The countdown ends with dismiss, whereas the timed show methods use hide.
                dismiss();
            }
        }, sec * 1000);
    }

    /**
     * Holds one number to write into the countdown text when it runs; startCountdown posts one
     * instance for each second.
     */
    class CountdownTick implements Runnable {

        private int seconds;

        CountdownTick(int seconds) {
            this.seconds = seconds;
        }

        @Override
        public void run() {
            dialogText.setText(seconds + "");
        }
    }
}
