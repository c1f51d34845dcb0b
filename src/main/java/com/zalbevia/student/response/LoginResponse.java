/*
 * UserManager stores this; a null token means logged out.
 */
package com.zalbevia.student.response;

import com.zalbevia.network.BaseResponse;

public class LoginResponse extends BaseResponse {
    public String token;
    public Integer studentId;
    public String name;
}
