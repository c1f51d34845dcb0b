/*
 * Carries the library's tags as one list in a server response.
 */
package com.zalbevia.student.response;

import com.zalbevia.network.BaseResponse;
import com.zalbevia.student.response.vo.BookTag;

import java.util.List;

public class BookTagResponse extends BaseResponse {
    public List<BookTag> tags;
}
