// Stand-in for the WeChat open SDK's WXWebpageObject (not on Maven Central): only what the app uses.
package com.tencent.mm.sdk.openapi;

public class WXWebpageObject {
    public String webpageUrl;
}
