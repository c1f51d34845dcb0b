/*
 * Server response listing notices; each notice's time stays the string the server sent, unparsed.
 */
package com.zalbevia.student.response;

import com.zalbevia.network.BaseResponse;

import java.util.List;

/**
 * The notices for the student, newest first.
 */
public class NoticeHomeResponse extends BaseResponse {
    public List<Notice> notices;

    public static class Notice {
        public String title;
        public String content;
        public String sender;
        public String time;
    }
}
