// Stand-in for the WeChat open SDK's WXAPIFactory (not on Maven Central). Instead of handing the
// request to the WeChat app it keeps every request sent, so a run can see what was shared, and
// answers it as WeChat does once the user has shared: the app's reply screen opens with success.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class WXAPIFactory {
    public static final List<SendMessageToWX.Req> SENT = new ArrayList<>();

    public static IWXAPI createWXAPI(Context context, final String appId) {
        return new IWXAPI() {
            private String registered;

            @Override
            public boolean registerApp(String id) {
                registered = id != null && id.equals(appId) ? id : null;
                return registered != null;
            }

            @Override
            public boolean sendReq(SendMessageToWX.Req req) {
                if (registered == null) {
                    return false;
                }
                SENT.add(req);
                context.startActivity(new Intent().setClassName(context, context.getPackageName() + ".wxapi.WXEntryActivity")
                        .putExtra("errCode", BaseResp.ErrCode.ERR_OK).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                BaseResp resp = new BaseResp();
                resp.errCode = intent.getIntExtra("errCode", -1);
                handler.onResp(resp);
                return true;
            }
        };
    }
}
