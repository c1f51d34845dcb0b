package com.zalbevia.student.response;

import com.zalbevia.network.BaseResponse;
import com.zalbevia.student.response.vo.Homework;

/** A lesson's homework in a type and mode; checkSum changes when its content does. */
public class LessonHomeworkResponse extends BaseResponse {
    public Homework homework;
    public String checkSum;
}
