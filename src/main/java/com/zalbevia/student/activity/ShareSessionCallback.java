/*
 * Shares the homework as a web page through the WeChat open SDK once share info arrives. The API
 * is created and registered with the app id, and the thumbnail comes from the share_logo drawable.
 * A false shareWebpage result shows a not-supported toast, and request failures go to the error
 * handler.
 */
package com.zalbevia.student.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.zalbevia.network.BaseException;
import com.zalbevia.network.ResponseCallback;
import com.zalbevia.student.R;
import com.zalbevia.student.manager.AppKeyManager;
import com.zalbevia.student.response.ShareInfoResponse;
import com.zalbevia.util.WeChatShareUtils;

class ShareSessionCallback implements ResponseCallback<ShareInfoResponse>{
    final ShareSessionClickListener parent;

    ShareSessionCallback(ShareSessionClickListener parent){
        this.parent=parent;
    }

    @Override
    public void onSuccess(ShareInfoResponse response) {
        // Loading, started by ShareSessionClickListener, is hidden first on both paths.
        parent.activity.hideLoading();
        IWXAPI api = WXAPIFactory.createWXAPI(parent.activity, AppKeyManager.getAppId(parent.activity));
        api.registerApp(AppKeyManager.getAppId(parent.activity));
        Bitmap thumb = BitmapFactory.decodeResource(parent.activity.getResources(), R.drawable.share_logo);
        // The false flag here is the only argument that differs from ShareTimelineCallback.
        if(!WeChatShareUtils.shareWebpage(api,response.url,false,thumb,response.title, response.desc)){
            parent.activity.showToast("你的手机暂不支持分享");
        }
    }

    @Override
    public void onFailure(BaseException e, Throwable t) {
        parent.activity.hideLoading();
        parent.activity.apiClient.handleError(e,t);
    }
}
