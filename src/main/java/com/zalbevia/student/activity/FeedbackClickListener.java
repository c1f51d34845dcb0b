/*
 * Serves as both the view click and the dialog button click. The view click builds a fresh text
 * box and shows it in a feedback dialog. The submit button reads the trimmed text, refuses empty
 * input with a toast and otherwise sends it. The response callback hides the loading state and
 * either thanks the user or hands the error to the client.
 */
package com.zalbevia.student.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import com.zalbevia.network.BaseException;
import com.zalbevia.network.BaseResponse;
import com.zalbevia.network.ResponseCallback;

/**
 * Asks for the feedback text and sends it to the server.
 */
class FeedbackClickListener implements View.OnClickListener, DialogInterface.OnClickListener, ResponseCallback<BaseResponse> {
    final AboutActivity activity;
    /**
     * Set by the view click and read by the dialog click, so the dialog must come from this
     * instance's onClick(View).
     */
    EditText input;

    FeedbackClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        input = new EditText(activity);
        input.setHint("请输入您的意见或建议");
        new AlertDialog.Builder(activity).setTitle("意见反馈").setView(input)
                .setPositiveButton("提交", this).setNegativeButton("取消", null).show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String content = input.getText().toString().trim();
        // Trimming first means blank-only input counts as empty: a toast shows and nothing is
        // sent.
        if (content.isEmpty()) {
            activity.showToast("请输入反馈内容");
            return;
        }
        activity.showLoading("正在提交");
        activity.apiClient.feedback(content, this);
    }

    @Override
    public void onSuccess(BaseResponse result) {
        activity.hideLoading();
        activity.showToast("感谢您的反馈");
    }

    @Override
    public void onFailure(BaseException exception, Throwable cause) {
        activity.hideLoading();
        activity.apiClient.handleError(exception, cause);
    }
}
