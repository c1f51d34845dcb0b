/*
 * Handles the credit result after sharing on the completion screen. A positive credit shows a
 * styled toast with the amount, zero or less shows a plain success toast, and failures go to the
 * API client's error handler.
 */
package com.zalbevia.student.activity;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.Toast;

import com.zalbevia.network.BaseException;
import com.zalbevia.network.ResponseCallback;
import com.zalbevia.student.response.CreditResponse;
import com.zalbevia.util.DimenUtils;

class CreditResponseCallback implements ResponseCallback<CreditResponse>{
    final CompleteActivity activity;

    CreditResponseCallback(CompleteActivity activity){
        this.activity=activity;
    }

    @Override
    public void onSuccess(CreditResponse response) {
        if (response.credit.intValue() > 0) {
            // For example, credit 5 gives a four-character text. All of it is coloured, "+5" at
            // 0..2 gets 56dp and the two-character suffix at 2..4 gets 12dp.
            String text = "+" + response.credit + "积分";
            SpannableString sp = new SpannableString(text);
            sp.setSpan(new ForegroundColorSpan(Color.parseColor("#ffd128")), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Sizes are converted from dp to pixels because this AbsoluteSizeSpan constructor
            // takes pixels.
            sp.setSpan(new AbsoluteSizeSpan(DimenUtils.dpToPx(activity, 56)), 0, text.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            sp.setSpan(new AbsoluteSizeSpan(DimenUtils.dpToPx(activity, 12)), text.length() - 2, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            Toast.makeText(activity, sp, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(activity, "分享成功", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onFailure(BaseException e, Throwable t) {
        activity.apiClient.handleError(e,t);
    }
}
