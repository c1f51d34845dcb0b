package com.zalbevia.student.response.vo;

/**
 * A picture of the book home's banner; a type 2 picture opens webUrl when tapped.
 */
public class FocusPicture {
    public String imgUrl;
    public int type;
    public String webUrl;
}
