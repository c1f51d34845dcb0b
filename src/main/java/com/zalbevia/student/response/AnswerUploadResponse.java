package com.zalbevia.student.response;

import com.zalbevia.network.BaseResponse;

/**
 * Where the server keeps an uploaded answer recording.
 */
public class AnswerUploadResponse extends BaseResponse {
    public String mediaUrl;
}
