// Stand-in for the WeChat open SDK's IWXAPI (not on Maven Central): only what the app calls.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

public interface IWXAPI {
    boolean registerApp(String appId);

    /** False while no app is registered. */
    boolean sendReq(SendMessageToWX.Req req);

    /** Hands the result that WeChat sent with intent to handler. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
