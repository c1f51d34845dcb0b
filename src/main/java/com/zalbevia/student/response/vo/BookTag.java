package com.zalbevia.student.response.vo;

import java.util.List;

/**
 * A tag of the library, or a sub-tag to filter by. Type 4 tags hold the books of the student's
 * classes. books are the first few books of the tag, on the book home only.
 */
public class BookTag {
    public int id;
    public String name;
    public int type;
    public String iconUrl;
    public List<Book> books;
}
