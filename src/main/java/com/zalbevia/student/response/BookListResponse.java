package com.zalbevia.student.response;

import com.zalbevia.network.BaseResponse;
import com.zalbevia.student.response.vo.Book;

import java.util.List;

/**
 * One page of books; totalCount counts the books of all pages.
 */
public class BookListResponse extends BaseResponse {
    public List<Book> books;
    public int totalCount;
}
