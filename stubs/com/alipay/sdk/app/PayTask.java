// Stand-in for the Alipay mobile SDK (com.alipay.sdk.app.PayTask), written from the app's calls; no payment is made.
package com.alipay.sdk.app;

import android.app.Activity;

/**
 * One Alipay payment. {@link #pay(String, boolean)} answers at once with the status set by
 * {@link #setResultStatus(String)}; unless a test sets one, the user cancels ("6001").
 */
public class PayTask {

    private static String resultStatus = "6001";

    public PayTask(Activity activity) {
    }

    /**
     * The status every later payment answers: "9000" paid, "8000" being processed, "4000" failed,
     * "6001" cancelled by the user, "6002" network error.
     */
    public static void setResultStatus(String status) {
        resultStatus = status;
    }

    /** Pays the signed order string; answers "resultStatus={..};memo={..};result={..}". */
    public String pay(String orderInfo, boolean isShowPayLoading) {
        // Answers at once, unlike Alipay's PayTask, which blocks until the user finishes paying.
        String status = resultStatus;
        String result = "9000".equals(status) ? orderInfo + "&success=\"true\"" : "";
        return "resultStatus={" + status + "};memo={" + memo(status) + "};result={" + result + "}";
    }

    private static String memo(String status) {
        switch (status) {
            case "9000":
                return "处理成功";
            case "8000":
                return "正在处理中";
            case "4000":
                return "订单支付失败";
            case "6002":
                return "网络连接出错";
            default:
                return "用户中途取消";
        }
    }
}
