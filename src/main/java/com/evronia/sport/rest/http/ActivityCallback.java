/*
 * Ties HTTP callbacks to a screen: construction shows a loading indicator on the activity, success
 * hides it, and errors or failures show a message there. The activity is held weakly. Every
 * callback first checks isUnavailable and then the enabled flag, so nothing touches a collected,
 * finishing or locked activity, and a disabled callback stays silent.
 */
package com.evronia.sport.rest.http;

import com.evronia.sport.R;
import com.evronia.sport.ui.base.BaseActivity;

import java.lang.ref.WeakReference;

public abstract class ActivityCallback implements HttpCallback {
    /**
     * Weak, so a pending request does not keep the activity alive; once it is collected, get()
     * returns null and every callback returns early.
     */
    private final WeakReference<BaseActivity> activityRef;
    /**
     * Set at construction; only the boolean constructor can make it false, and then it also skips
     * the loading indicator.
     */
    boolean enabled;

    public ActivityCallback(BaseActivity activity) {
        activityRef = new WeakReference<BaseActivity>(activity);
        BaseActivity activity2 = activityRef.get();
        if (activity2 != null) {
            activity2.showLoading(activity2.getResources().getString(R.string.loading));
        }
        enabled = true;
    }

    public ActivityCallback(BaseActivity activity, String loadingMsg) {
        activityRef = new WeakReference<BaseActivity>(activity);
        BaseActivity activity2 = activityRef.get();
        if (activity2 != null) {
            activity2.showLoading(loadingMsg);
        }
        enabled = true;
    }

    public ActivityCallback(BaseActivity activity, boolean enabled) {
        this.enabled = enabled;
        activityRef = new WeakReference<BaseActivity>(activity);
        BaseActivity activity2 = activityRef.get();
        if (enabled && activity2 != null) {
            activity2.showLoading(activity2.getResources().getString(R.string.loading));
        }
    }

    @Override
    public void onFailure(String errorInfo) {
        if (isUnavailable()) {
            return;
        }
        BaseActivity activity = activityRef.get();
        if (!enabled) {
            return;
        }
        if (activity != null) {
            // Shows a fixed network-failure text and ignores errorInfo.
            activity.showMessage("网络异常", 2);
        }
    }

    @Override
    public void onResponse(String url) {
        if (isUnavailable()) {
            return;
        }

    }

    @Override
    public void onError(String errcode, String errinfo) {
        if (isUnavailable()) {
            return;
        }
        BaseActivity activity = activityRef.get();
        if (!enabled) {
            return;
        }
        if (activity != null) {
            activity.showMessage(errinfo, 2);
        }
    }

    @Override
    public void onSuccess(String data) {
        if (isUnavailable()) {
            return;
        }
        BaseActivity activity = activityRef.get();
        if (!enabled) {
            return;
        }
        if (activity != null) {
            // Only onSuccess hides the loading indicator; the error paths only show a message.
            activity.hideLoading();
        }
    }

    public boolean getEnabled() {
        return enabled;
    }

    public boolean isUnavailable() {
        final BaseActivity activity = activityRef.get();
        return activity == null || activity.isFinishing() || activity.isLocked();
    }
}
