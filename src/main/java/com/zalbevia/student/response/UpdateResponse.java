package com.zalbevia.student.response;

import com.zalbevia.network.BaseResponse;

/**
 * The newest version of the app the server offers.
 */
public class UpdateResponse extends BaseResponse {
    public int versionCode;
    public String versionName;
    public String description;
}
