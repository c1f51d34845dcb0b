package com.zalbevia.student.response;

import com.zalbevia.network.BaseResponse;

import java.util.List;

/**
 * This week's days, Monday to Sunday, each with the credit a check-in earns that day.
 */
public class CheckinInfoResponse extends BaseResponse {
    public List<CheckinInfo> checkinInfos;

    public static class CheckinInfo {
        /** 1 = Sunday through 7 = Saturday. */
        public int weekday;
        public int credit;
        public boolean isCheckin;
    }
}
