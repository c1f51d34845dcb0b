package com.zalbevia.student.response;

import com.zalbevia.network.BaseResponse;

/**
 * The logged-in student as the server knows it now: credits and class change with check-ins and
 * joining a class.
 */
public class StudentInfoResponse extends BaseResponse {
    public Student student;

    public static class Student {
        public long id;
        public String name;
        public String account;
        public int credit;
        /** null while the student is in no class. */
        public String className;
    }
}
