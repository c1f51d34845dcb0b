package com.zalbevia.student.response;

import com.zalbevia.network.BaseResponse;

/**
 * The class a student joined by its invite code.
 */
public class ClassInfoResponse extends BaseResponse {
    public long id;
    public String name;
    public String teacherName;
}
