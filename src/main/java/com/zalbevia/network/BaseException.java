package com.zalbevia.network;

/**
 * An error the server answered with, or a download that failed; the message is meant for the user.
 */
public class BaseException extends Exception {
    public final int code;

    public BaseException(int code, String message) {
        super(message);
        this.code = code;
    }
}
