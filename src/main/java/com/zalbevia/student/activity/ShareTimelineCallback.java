/*
 * Same flow as ShareSessionCallback, but with shareWebpage's flag set to true. It hides loading,
 * creates and registers the WeChat API with the app id, decodes the share_logo thumbnail and
 * shares the page from the response.
 */
package com.zalbevia.student.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.zalbevia.network.BaseException;
import com.zalbevia.network.ResponseCallback;
import com.zalbevia.student.R;
import com.zalbevia.student.manager.AppKeyManager;
import com.zalbevia.student.response.ShareInfoResponse;
import com.zalbevia.util.WeChatShareUtils;

class ShareTimelineCallback implements ResponseCallback<ShareInfoResponse>{
    final ShareTimelineClickListener parent;

    ShareTimelineCallback(ShareTimelineClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(ShareInfoResponse response) {
        parent.activity.hideLoading();
        IWXAPI api = WXAPIFactory.createWXAPI(parent.activity, AppKeyManager.getAppId(parent.activity));
        api.registerApp(AppKeyManager.getAppId(parent.activity));
        Bitmap thumb = BitmapFactory.decodeResource(parent.activity.getResources(), R.drawable.share_logo);
        if (!WeChatShareUtils.shareWebpage(api, response.url, true, thumb, response.title,response.desc)) {
            // A false result means the share could not be made. Unlike ShareSessionCallback, this
            // path uses a long Toast directly.
            Toast.makeText(parent.activity, "你的手机暂不支持分享", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onFailure(BaseException e, Throwable t) {
        // Loading is hidden before the error is reported.
        parent.activity.hideLoading();
        parent.activity.apiClient.handleError(e, t);
    }
}
