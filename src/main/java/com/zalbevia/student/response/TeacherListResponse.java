package com.zalbevia.student.response;

import com.zalbevia.network.BaseResponse;
import com.zalbevia.student.response.vo.Teacher;

import java.util.List;

/**
 * The teachers of the student's class.
 */
public class TeacherListResponse extends BaseResponse {
    public List<Teacher> teachers;
}
