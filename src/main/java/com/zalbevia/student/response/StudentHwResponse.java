package com.zalbevia.student.response;

import com.zalbevia.network.BaseResponse;
import com.zalbevia.student.response.vo.StudentHomework;

import java.util.List;

/**
 * One page of student homework and how many there are in all.
 */
public class StudentHwResponse extends BaseResponse {
    public List<StudentHomework> homeworkList;
    public int totalCount;
    /** The set homework's banner texts; null with the works. */
    public List<String> banners;
}
