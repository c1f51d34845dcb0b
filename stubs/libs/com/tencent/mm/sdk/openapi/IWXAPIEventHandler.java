// Stand-in for the WeChat open SDK's IWXAPIEventHandler (not on Maven Central): only what the app uses.
package com.tencent.mm.sdk.openapi;

public interface IWXAPIEventHandler {
    void onResp(BaseResp resp);
}
