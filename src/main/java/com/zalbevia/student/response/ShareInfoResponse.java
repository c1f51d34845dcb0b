package com.zalbevia.student.response;

import com.zalbevia.network.BaseResponse;

/**
 * The web page that shows a student's homework to others.
 */
public class ShareInfoResponse extends BaseResponse {
    public String url;
    public String title;
    public String desc;
}
