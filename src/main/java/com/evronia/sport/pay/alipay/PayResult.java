package com.evronia.sport.pay.alipay;

import android.text.TextUtils;

/**
 * The Alipay SDK's answer, a string such as "resultStatus={9000};memo={...};result={...}".
 * resultStatus "9000" is paid, "8000" is still being confirmed, anything else is not paid.
 */
public class PayResult {
    private String rawResult;
    private String resultStatus;

    public PayResult(String rawResult) {
        this.rawResult = rawResult;
    }

    /**
     * Reads resultStatus out of the raw answer; a missing or empty answer leaves it null.
     */
    public void parse() {
        // A null or empty answer returns here, so getResultStatus stays null, which counts as not
        // paid.
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        for (String part : rawResult.split(";")) {
            // Only the resultStatus part is read; if the key occurs twice, the later part wins.
            if (part.startsWith("resultStatus=")) {
                resultStatus = valueOf(part, "resultStatus");
            }
        }
    }

    // "key={value}" gives value.
    private String valueOf(String content, String key) {
        String prefix = key + "={";
        // For the part "resultStatus={9000}", the value runs from just after "={" up to the last
        // "}", giving "9000".
        return content.substring(content.indexOf(prefix) + prefix.length(), content.lastIndexOf("}"));
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
