package com.zalbevia.student.response;

import com.zalbevia.network.BaseResponse;

public class StudentInfoResponse extends BaseResponse {
}
