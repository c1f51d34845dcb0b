/*
 * A record of the local store with fields fixed at construction; the checksum is read through
 * getCheckSum.
 */
package com.zalbevia.student.db;

import java.util.Date;

/** A lesson's (type 1) or topic's (2) homework here; status 1 downloading, 2 downloaded. */
public class LessonEntity {
    public final int lessonId, bookId, status, type;
    /**
     * Package-private; code outside this package reads it through getCheckSum.
     */
    final String checkSum;
    public final Date time;

    public LessonEntity(Long id, int lessonId, int bookId, int status, int type, String checkSum, Date time) {
        this.lessonId = lessonId;
        this.bookId = bookId;
        this.status = status;
        this.type = type;
        this.checkSum = checkSum;
        this.time = time;
    }

    public String getCheckSum() {
        return checkSum;
    }
}
