package com.zalbevia.network;

/**
 * Fields every server reply carries. code 0 is success; any other code comes with the server's
 * message and is handed to the callback as a BaseException.
 */
public class BaseResponse {
    public int code;
    public String message;
}
