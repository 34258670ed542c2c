package com.evronia.sport.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.evronia.sport.pay.WeChatPayHelper;
import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

/**
 * The screen WeChat opens with the answer to a payment (WeChat looks for it under this name). It
 * passes the answer's errCode on in the broadcast "com.evronia.sport.pay" and closes.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WeChatPayHelper.createApi(this).handleIntent(getIntent(), this);
        // Closes right after handing the intent to the API, so the screen never stays open.
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent() on the newest answer when this screen is reused rather than created
        // again.
        setIntent(intent);
        WeChatPayHelper.createApi(this).handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only payment answers are broadcast. Other response types are dropped without a
        // broadcast.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            Intent intent = new Intent("com.evronia.sport.pay");
            intent.putExtra("errCode", resp.errCode);
            sendBroadcast(intent);
        }
    }
}
