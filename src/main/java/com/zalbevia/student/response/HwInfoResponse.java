package com.zalbevia.student.response;

import com.zalbevia.network.BaseResponse;
import com.zalbevia.student.response.vo.Homework;
import com.zalbevia.student.response.vo.StudentHomework;
import com.zalbevia.student.response.vo.Teacher;

/**
 * A student homework with the homework it belongs to and the teacher who set it.
 */
public class HwInfoResponse extends BaseResponse {
    public Homework homework;
    public StudentHomework studentHomework;
    public Teacher teacher;
}
