/*
 * The boxed field lets a response without credits read as null.
 */
package com.zalbevia.student.response;

import com.zalbevia.network.BaseResponse;

/**
 * Credits just earned.
 */
public class CreditResponse extends BaseResponse {
    public Integer credit;
}
