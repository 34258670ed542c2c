package com.evronia.sport.pay;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.evronia.lib.util.PasswordEncoder;
import com.evronia.sport.constants.ApiUrls;
import com.evronia.sport.rest.http.HttpManager;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Pays an order with WeChat Pay in two steps: {@link #requestPrepay} places the order with WeChat
 * Pay's unified order and hands back its prepay id, then {@link #sendPayRequest} has WeChat pay it.
 * WeChat's answer comes to wxapi.WXPayEntryActivity. The app id, merchant id and API key are
 * settings, the system properties wechat.appid, wechat.mchid and wechat.key, never part of the code.
 */
public class WeChatPayHelper {
    /** Message what: obj is the prepay id, to hand to sendPayRequest. */
    private static final int MSG_PREPAY_ID = 14;
    /** Message what: the order was not placed; obj is the text to show. */
    private static final int MSG_PREPAY_FAILED = 16;
    /** Message what: WeChat is not installed. */
    private static final int MSG_NOT_INSTALLED = 17;

    /**
     * Public because createApi and callers register with it. It is "" when the property is unset.
     */
    public static final String APP_ID = System.getProperty("wechat.appid", "");
    private static final String MCH_ID = System.getProperty("wechat.mchid", "");
    private static final String API_KEY = System.getProperty("wechat.key", "");
    /**
     * WeChat Pay's unified order (api.mch.weixin.qq.com/pay/unifiedorder); like every other
     * address it hangs off the server setting, so no run reaches WeChat.
     */
    private static final String UNIFIED_ORDER_URL = ApiUrls.SERVER + "pay/unifiedorder";

    private static WeChatPayHelper instance;

    private WeChatPayHelper() {
    }

    public static synchronized WeChatPayHelper getInstance() {
        if (instance == null) {
            instance = new WeChatPayHelper();
        }
        return instance;
    }

    /**
     * Places the order tradeNo for fee yuan (sent as whole fen) on a worker thread; WeChat Pay
     * tells notifyUrl when the money is in. The handler gets {@link #MSG_PREPAY_ID},
     * {@link #MSG_PREPAY_FAILED} or, at once, {@link #MSG_NOT_INSTALLED}.
     */
    public void requestPrepay(final Handler handler, String tradeNo, double fee, String body,
                              String notifyUrl, Context context) {
        // Checked before any order is placed, so none is placed that WeChat cannot pay. The
        // message is queued at once, without a worker thread.
        if (!createApi(context).isWXAppInstalled()) {
            handler.sendEmptyMessage(MSG_NOT_INSTALLED);
            return;
        }
        // TreeMap keeps the keys in alphabetical order, which sign relies on and toXml follows.
        Map<String, String> params = new TreeMap<>();
        params.put("appid", APP_ID);
        params.put("mch_id", MCH_ID);
        params.put("nonce_str", nonce());
        params.put("body", body);
        params.put("out_trade_no", tradeNo);
        // Whole fen, rounded to undo double error, e.g. 0.29 * 100 = 28.999999999999996, which
        // Math.round makes 29.
        params.put("total_fee", String.valueOf(Math.round(fee * 100)));
        params.put("spbill_create_ip", "127.0.0.1");
        params.put("notify_url", notifyUrl);
        params.put("trade_type", "APP");
        // Added last so that it is not part of its own input. The TreeMap still sorts it among the
        // other keys in the XML.
        params.put("sign", sign(params));
        final String xml = toXml(params);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Obtained before the try so that every path sends exactly one message.
                Message msg = handler.obtainMessage();
                try {
                    String answer = post(xml);
                    String prepayId = field(answer, "prepay_id");
                    // return_code covers the call and result_code the order, so both must be
                    // SUCCESS. An empty prepay_id also counts as failure.
                    if ("SUCCESS".equals(field(answer, "return_code"))
                            && "SUCCESS".equals(field(answer, "result_code")) && !prepayId.isEmpty()) {
                        msg.what = MSG_PREPAY_ID;
                        msg.obj = prepayId;
                    } else {
                        String reason = field(answer, "err_code_des");
                        msg.what = MSG_PREPAY_FAILED;
                        msg.obj = "微信下单失败" + (reason.isEmpty() ? "" : "：" + reason);
                    }
                } catch (IOException e) {
                    msg.what = MSG_PREPAY_FAILED;
                    msg.obj = "网络异常";
                }
                handler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Has WeChat pay the prepaid order; the answer comes to wxapi.WXPayEntryActivity.
     */
    public void sendPayRequest(String prepayId, Context context) {
        PayReq req = new PayReq();
        req.appId = APP_ID;
        req.partnerId = MCH_ID;
        req.prepayId = prepayId;
        req.packageValue = "Sign=WXPay";
        req.nonceStr = nonce();
        // Seconds since the epoch, not milliseconds.
        req.timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
        // This second signature uses the app-side key names (partnerid, noncestr, package), not
        // the PayReq field names.
        Map<String, String> params = new TreeMap<>();
        params.put("appid", req.appId);
        params.put("partnerid", req.partnerId);
        params.put("prepayid", req.prepayId);
        params.put("package", req.packageValue);
        params.put("noncestr", req.nonceStr);
        params.put("timestamp", req.timeStamp);
        req.sign = sign(params);
        createApi(context).sendReq(req);
    }

    /**
     * Creates a new IWXAPI on every call and registers APP_ID with it each time; nothing is
     * cached.
     */
    public static IWXAPI createApi(Context context) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, APP_ID);
        api.registerApp(APP_ID);
        return api;
    }

    private String post(String xml) throws IOException {
        Request request = new Request.Builder().url(UNIFIED_ORDER_URL)
                .post(RequestBody.create(MediaType.parse("text/xml; charset=utf-8"), xml)).build();
        // try-with-resources closes the response even when reading fails. An empty body gives "",
        // which field reads as absent, so the order is reported as failed.
        try (Response response = HttpManager.getInstance().getClient().newCall(request).execute()) {
            return response.body() == null ? "" : response.body().string();
        }
    }

    /**
     * WeChat Pay's signature: the MD5, in upper case, of the non-empty parameters in key order
     * joined as "k=v&..." followed by "&key=" and the API key.
     */
    private String sign(Map<String, String> sortedParams) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : sortedParams.entrySet()) {
            // Null and empty values are left out, including an unset APP_ID or MCH_ID.
            if (e.getValue() != null && !e.getValue().isEmpty()) {
                sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
            }
        }
        sb.append("key=").append(API_KEY);
        return PasswordEncoder.encode(sb.toString()).toUpperCase();
    }

    private String toXml(Map<String, String> params) {
        StringBuilder sb = new StringBuilder("<xml>");
        for (Map.Entry<String, String> e : params.entrySet()) {
            // CDATA means '<' and '&' need no escaping, but a value must not contain "]]>".
            sb.append('<').append(e.getKey()).append("><![CDATA[").append(e.getValue())
                    .append("]]></").append(e.getKey()).append('>');
        }
        return sb.append("</xml>").toString();
    }

    // The text of <name> in the answer, CDATA or plain; "" when absent.
    private String field(String xml, String name) {
        // name goes into the pattern unquoted, so it must hold no regex metacharacters. The lazy
        // group stops at the first closing tag.
        Matcher m = Pattern.compile("<" + name + ">(?:<!\\[CDATA\\[)?(.*?)(?:\\]\\]>)?</" + name + ">",
                Pattern.DOTALL).matcher(xml);
        return m.find() ? m.group(1) : "";
    }

    private String nonce() {
        // A random UUID without dashes, which is 32 hex characters.
        return UUID.randomUUID().toString().replace("-", "");
    }
}
