package com.zalbevia.student.response.vo;

/**
 * A class of the student: info is its name ("2班"), grade.info the grade's ("三年级").
 */
public class Clazz {
    public int id;
    public String info;
    public Grade grade;

    public static class Grade {
        public String info;
    }
}
