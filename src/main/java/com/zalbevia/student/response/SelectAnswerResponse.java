package com.zalbevia.student.response;

import com.zalbevia.network.BaseResponse;

/**
 * A stored answer to a choice homework; id 0 until the server has stored it.
 */
public class SelectAnswerResponse extends BaseResponse {
    public int id;
}
