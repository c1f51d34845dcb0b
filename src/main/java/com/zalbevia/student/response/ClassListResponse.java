/*
 * Carries the student's classes as one list in a server response.
 */
package com.zalbevia.student.response;

import com.zalbevia.network.BaseResponse;
import com.zalbevia.student.response.vo.Clazz;

import java.util.List;

public class ClassListResponse extends BaseResponse {
    public List<Clazz> classes;
}
