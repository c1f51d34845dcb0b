package com.zalbevia.student.response;

import com.zalbevia.network.BaseResponse;

/**
 * The student's user on the chat service, with the token that signs in to it.
 */
public class RCUserInfoResponse extends BaseResponse {
    public String userId;
    public String name;
    public String token;
}
