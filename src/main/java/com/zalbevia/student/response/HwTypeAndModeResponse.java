/*
 * Carries the homework types and modes a book offers, as one list.
 */
package com.zalbevia.student.response;

import com.zalbevia.network.BaseResponse;
import com.zalbevia.student.response.vo.HwTypeAndMode;

import java.util.List;

public class HwTypeAndModeResponse extends BaseResponse {
    public List<HwTypeAndMode> typeAndModes;
}
