// Stand-in for the WeChat open SDK's BaseResp (not on Maven Central): only what the app uses.
package com.tencent.mm.sdk.openapi;

public class BaseResp {
    public interface ErrCode {
        int ERR_OK = 0;
    }

    public int errCode;
}
