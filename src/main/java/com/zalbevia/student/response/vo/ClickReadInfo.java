package com.zalbevia.student.response.vo;

/**
 * Where a question sits on its page, as fractions of the page's width and height.
 */
public class ClickReadInfo {
    private float left;
    private float top;
    private float right;
    private float bottom;

    public float getLeft() {
        return left;
    }

    public float getTop() {
        return top;
    }

    public float getRight() {
        return right;
    }

    public float getBottom() {
        return bottom;
    }
}
