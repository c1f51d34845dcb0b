package com.zalbevia.student.response;

import com.zalbevia.network.BaseResponse;

/**
 * The handed-in student homework (new for a book's practice) and the credits it earned.
 */
public class SubmitResponse extends BaseResponse {
    public int studentHomeworkId;
    public Integer credit;
}
