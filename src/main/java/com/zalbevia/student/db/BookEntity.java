package com.zalbevia.student.db;

import java.util.Date;

/** A book downloaded on this device. */
public class BookEntity {
    public final int bookId;
    public final Date time;

    public BookEntity(int bookId, Date time) {
        this.bookId = bookId;
        this.time = time;
    }
}
