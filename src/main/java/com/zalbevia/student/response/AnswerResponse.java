package com.zalbevia.student.response;

import com.zalbevia.network.BaseResponse;
import com.zalbevia.student.response.vo.Answer;

/**
 * The answer as the server keeps it.
 */
public class AnswerResponse extends BaseResponse {
    public Answer answer;
}
