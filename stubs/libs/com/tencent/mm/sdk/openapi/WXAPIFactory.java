// Stand-in for the WeChat open SDK's WXAPIFactory (not on Maven Central). Instead of handing the
// request to the WeChat app it keeps every request sent, so a run can see what was shared.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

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
                return true;
            }
        };
    }
}
