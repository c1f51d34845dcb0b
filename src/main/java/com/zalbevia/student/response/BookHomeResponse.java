package com.zalbevia.student.response;

import com.zalbevia.network.BaseResponse;
import com.zalbevia.student.response.vo.BookTag;
import com.zalbevia.student.response.vo.FocusPicture;

import java.util.List;

/**
 * The book home: the banner's pictures and the tags, each with its first books.
 */
public class BookHomeResponse extends BaseResponse {
    public List<FocusPicture> focusPictures;
    public List<BookTag> tags;
}
