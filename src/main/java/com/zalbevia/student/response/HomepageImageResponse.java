package com.zalbevia.student.response;

import com.zalbevia.network.BaseResponse;

/**
 * url is the server's picture; path is where the app cached it, null until then.
 */
public class HomepageImageResponse extends BaseResponse {
    public String url;
    public String path;
}
