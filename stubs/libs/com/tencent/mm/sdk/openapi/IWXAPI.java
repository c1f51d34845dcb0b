// Stand-in for the WeChat open SDK's IWXAPI (not on Maven Central): only what the app calls.
package com.tencent.mm.sdk.openapi;

public interface IWXAPI {
    boolean registerApp(String appId);

    /** False while no app is registered. */
    boolean sendReq(SendMessageToWX.Req req);
}
