package com.zalbevia.student.receiver.vo;

/**
 * A message pushed to the app.
 */
public class BasePushResponse {
}
