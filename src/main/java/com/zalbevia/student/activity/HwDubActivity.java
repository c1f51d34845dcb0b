/*
 * Dubbing screen: the header shows the homework name, the player gets the homework's video, and
 * the text view lists every line of the video topic. The record button toggles: starting selects
 * the video topic's page, records against its current question and plays the video from the start;
 * stopping pauses it and uploads the file. The submit button hands in the homework only after an
 * upload has succeeded in this activity. Leaving the screen mid-recording stops it without
 * uploading.
 */
package com.zalbevia.student.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zalbevia.network.BaseException;
import com.zalbevia.network.BaseResponse;
import com.zalbevia.network.ResponseCallback;
import com.zalbevia.student.R;
import com.zalbevia.student.response.vo.Homework;
import com.zalbevia.student.response.vo.Question;

import java.io.File;

/**
 * Dubbing: the homework's video plays while the student speaks its lines; the recording is the
 * answer to the first line and is uploaded when the student stops. Once it is, the homework can
 * be handed in.
 */
public class HwDubActivity extends BaseHomeworkActivity {

    com.zalbevia.view.VideoView videoView;
    View recordButton;
    /**
     * Set only by a successful upload and never reset here; submission checks it.
     */
    boolean uploaded;

    public static void start(Context context, Homework homework) {
        context.startActivity(createIntent(context, HwDubActivity.class, homework));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hwdub);
        initHeader();
        setHeaderTitle(homework.name);
        videoView = (com.zalbevia.view.VideoView) findViewById(R.id.hwdub_video);
        videoView.setData(homeworkManager.getVideoPath());
        // Each line is followed by a newline; the trim below drops the last one.
        StringBuilder lines = new StringBuilder();
        for (Question question : homeworkManager.getVideoTopic().questions) {
            lines.append(question.foreignText).append('\n');
        }
        ((TextView) findViewById(R.id.hwdub_lines)).setText(lines.toString().trim());
        recordButton = findViewById(R.id.hwdub_record);
        recordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whether the recorder is running decides the tap, so the button needs no state of
                // its own.
                if (recorder.isRecording()) {
                    stopDub();
                } else {
                    startDub();
                }
            }
        });
        getRightButton().setText("提交");
        getRightButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (uploaded) {
                    submitHomework();
                } else {
                    showToast("还有题目没有完成");
                }
            }
        });
    }

    private void startDub() {
        // Selects the video topic's page so the current question is the one the recording answers
        // and is uploaded under.
        homeworkManager.selectPage(homeworkManager.getHomework().topics.indexOf(homeworkManager.getVideoTopic()), true);
        // If recording cannot start, a toast shows and the button and video stay as they were.
        if (!startRecord(homeworkManager.getCurrentQuestion())) {
            showToast("无法录音，请检查麦克风权限");
            return;
        }
        recordButton.setSelected(true);
        // Rewinding to 0 lines the recording up with the video from its first frame.
        videoView.seekVideoTo(0);
        videoView.startVideo();
    }

    private void stopDub() {
        // The file returned by stop is the one uploaded below.
        File file = recorder.stop();
        videoView.pauseVideo();
        recordButton.setSelected(false);
        showLoading("正在上传配音");
        // The question id is read again at upload time, from the page startDub selected.
        apiClient.uploadDub(homework.id, homeworkManager.getCurrentQuestion().id, file, new ResponseCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                hideLoading();
                uploaded = true;
                showToast("配音已上传");
            }

            @Override
            public void onFailure(BaseException exception, Throwable cause) {
                hideLoading();
                apiClient.handleError(exception, cause);
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the recording and video without uploading, so uploaded keeps its value and the
        // student records again.
        if (recorder.isRecording()) {
            recorder.stop();
            videoView.pauseVideo();
            recordButton.setSelected(false);
        }
    }
}
