package com.zalbevia.student.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.zalbevia.student.holder.Holders;
import com.zalbevia.student.manager.AppEventBus;
import com.zalbevia.student.manager.AppKeyManager;

/**
 * Where WeChat reports a share's result: a share that went through is posted as a ShareSuccessHolder, for
 * which the completion screen asks the server for the share credit; then the screen closes.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXAPIFactory.createWXAPI(this, AppKeyManager.getAppId(this)).handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            AppEventBus.getInstance().post(new Holders.ShareSuccessHolder());
        }
    }
}
