/*
 * Keeps the books and lessons recorded on this device in one SQLite file. getInstance holds one
 * helper per application context and closes the old helper when that context changes. onCreate
 * makes a book table keyed by bookId and a lesson table keyed by lessonId and type. The save
 * methods insert or replace a whole row and store each Date as epoch milliseconds. getLesson reads
 * one row back into a LessonEntity, which getLessonStatus reduces to its status.
 */
package com.zalbevia.student.manager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zalbevia.student.db.BookEntity;
import com.zalbevia.student.db.LessonEntity;

import java.util.Date;

/** The books and lesson homework downloaded on this device, in SQLite. */
public class DbManager extends SQLiteOpenHelper {
    private static DbManager instance;
    private final Context context;

    private DbManager(Context context) {
        // Schema version 1; SQLiteOpenHelper runs onCreate only when the file does not exist yet.
        super(context, "student.db", null, 1);
        this.context = context;
    }

    public static synchronized DbManager getInstance(Context context) {
        // instance.context always holds an application context, so the helper is replaced only
        // when the caller's application context differs.
        if (instance == null || instance.context != context.getApplicationContext()) {
            if (instance != null) {
                // Closing releases the old helper's open database before a new helper takes its
                // place.
                instance.close();
            }
            instance = new DbManager(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE book (bookId INTEGER PRIMARY KEY, time INTEGER)");
        // The composite key lets one lesson hold a separate row for each type.
        db.execSQL("CREATE TABLE lesson (lessonId INTEGER, bookId INTEGER, status INTEGER, type INTEGER, checkSum TEXT,"
                + " time INTEGER, PRIMARY KEY (lessonId, type))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void saveBook(BookEntity book) {
        ContentValues values = new ContentValues();
        values.put("bookId", book.bookId);
        // book.time must be set; it is stored as milliseconds since the epoch.
        values.put("time", book.time.getTime());
        // Replace on conflict: saving book 7 twice leaves a single row holding the later time.
        getWritableDatabase().insertWithOnConflict("book", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void saveLesson(LessonEntity lesson) {
        ContentValues values = new ContentValues();
        values.put("lessonId", lesson.lessonId);
        values.put("bookId", lesson.bookId);
        values.put("status", lesson.status);
        values.put("type", lesson.type);
        values.put("checkSum", lesson.getCheckSum());
        values.put("time", lesson.time.getTime());
        // Replaces any row with the same lessonId and type, so a changed status or checksum
        // overwrites the old one.
        getWritableDatabase().insertWithOnConflict("lesson", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public LessonEntity getLesson(int lessonId, int type) {
        try (Cursor c = getReadableDatabase().rawQuery("SELECT bookId, status, checkSum, time FROM lesson WHERE lessonId = ? AND type = ?",
                new String[]{"" + lessonId, "" + type})) {
            // Columns are read in SELECT order: 0 bookId, 1 status, 2 checkSum, 3 time, with time
            // turned back into a Date. The result is null when no row matches, and
            // try-with-resources closes the cursor either way.
            return c.moveToFirst() ? new LessonEntity(null, lessonId, c.getInt(0), c.getInt(1), type, c.getString(2), new Date(c.getLong(3))) : null;
        }
    }

    /** 0 when the lesson was never downloaded. */
    public int getLessonStatus(int lessonId, int type) {
        LessonEntity lesson = getLesson(lessonId, type);
        return lesson == null ? 0 : lesson.status;
    }
}
