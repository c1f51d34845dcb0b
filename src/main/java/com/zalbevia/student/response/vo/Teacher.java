/*
 * Teacher data shared by the class list and homework info responses.
 */
package com.zalbevia.student.response.vo;

public class Teacher {
    public int id;
    public String alias;
    public String portraitUrl;
}
