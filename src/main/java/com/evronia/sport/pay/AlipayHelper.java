package com.evronia.sport.pay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;

import com.alipay.sdk.app.PayTask;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Locale;

/**
 * Pays an order with the Alipay SDK (mobile.securitypay.pay). The merchant's partner id, seller
 * account and RSA private key are settings, the system properties alipay.partner, alipay.seller and
 * alipay.rsa_private, and never part of the code; without a key the order goes unsigned.
 */
public class AlipayHelper {
    /** Message what of the SDK's answer; obj is the raw answer, read with PayResult. */
    private static final int SDK_PAY_FLAG = 1;

    /**
     * An unset property gives "", and the order is still built with an empty partner or seller.
     */
    private static final String PARTNER = System.getProperty("alipay.partner", "");
    private static final String SELLER = System.getProperty("alipay.seller", "");
    private static final String RSA_PRIVATE = System.getProperty("alipay.rsa_private", "");

    private static AlipayHelper instance;

    private AlipayHelper() {
    }

    /**
     * synchronized so that threads racing on first use all get the same instance.
     */
    public static synchronized AlipayHelper getInstance() {
        if (instance == null) {
            instance = new AlipayHelper();
        }
        return instance;
    }

    /**
     * Pays fee yuan for the order tradeNo. The SDK runs on a worker thread and its answer reaches
     * the handler as message {@link #SDK_PAY_FLAG}; Alipay tells notifyUrl when the money is in.
     *
     * @param context the activity the Alipay page opens over
     */
    public void pay(final Context context, final Handler handler, String tradeNo, String subject,
                    String body, double fee, String notifyUrl) {
        String orderInfo = getOrderInfo(tradeNo, subject, body, fee, notifyUrl);
        // With no key, sign and sign_type are left out entirely. A malformed key makes sign throw
        // IllegalStateException here, on the caller's thread, before any thread starts.
        final String payInfo = RSA_PRIVATE.isEmpty() ? orderInfo
                : orderInfo + "&sign=\"" + sign(orderInfo) + "\"&sign_type=\"RSA\"";
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Throws ClassCastException on this worker thread if context is not an Activity.
                PayTask alipay = new PayTask((Activity) context);
                // PayTask.pay blocks until the user is done, which is why it runs off the main
                // thread.
                String result = alipay.pay(payInfo, true);
                // The answer is read on the handler's Looper thread, not on this one.
                Message msg = handler.obtainMessage();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * The order string the SDK takes; the amount is in yuan with two decimals.
     */
    private String getOrderInfo(String tradeNo, String subject, String body, double fee, String notifyUrl) {
        // Values are quoted but not escaped, so subject and body must not hold a double quote or
        // '&'. Locale.US keeps the decimal point, so 12.5 becomes "12.50" in every locale.
        return "partner=\"" + PARTNER + "\""
                + "&seller_id=\"" + SELLER + "\""
                + "&out_trade_no=\"" + tradeNo + "\""
                + "&subject=\"" + subject + "\""
                + "&body=\"" + body + "\""
                + "&total_fee=\"" + String.format(Locale.US, "%.2f", fee) + "\""
                + "&notify_url=\"" + notifyUrl + "\""
                + "&service=\"mobile.securitypay.pay\""
                + "&payment_type=\"1\""
                + "&_input_charset=\"utf-8\""
                + "&it_b_pay=\"30m\""
                + "&return_url=\"m.alipay.com\"";
    }

    /**
     * SHA1withRSA signature of content with the PKCS#8 key, Base64 and then URL encoded.
     */
    private String sign(String content) {
        try {
            // A key that is not valid Base64 throws IllegalArgumentException, which the catch
            // below turns into IllegalStateException.
            PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(Base64.decode(RSA_PRIVATE, Base64.DEFAULT));
            PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(keySpec);
            Signature signature = Signature.getInstance("SHA1WithRSA");
            signature.initSign(key);
            signature.update(content.getBytes("UTF-8"));
            // NO_WRAP keeps the signature on one line. URL encoding then turns '+', '/' and '='
            // into %2B, %2F and %3D.
            String signed = Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
            return URLEncoder.encode(signed, "UTF-8");
        } catch (GeneralSecurityException | UnsupportedEncodingException | IllegalArgumentException e) {
            throw new IllegalStateException("alipay.rsa_private is not a PKCS#8 RSA key", e);
        }
    }
}
