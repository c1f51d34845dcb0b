package com.zalbevia.student.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.kdxf.SpeechScorer;
import com.zalbevia.network.BaseException;
import com.zalbevia.network.BaseResponse;
import com.zalbevia.network.ResponseCallback;
import com.zalbevia.student.R;
import com.zalbevia.student.callback.UploadCallback;
import com.zalbevia.student.manager.AudioManager;
import com.zalbevia.student.manager.HomeworkManager;
import com.zalbevia.student.manager.SessionManager;
import com.zalbevia.student.response.AnswerResponse;
import com.zalbevia.student.response.vo.Homework;
import com.zalbevia.student.response.vo.HwTypeAndMode;
import com.zalbevia.student.response.vo.Question;
import com.zalbevia.student.response.vo.StudentHomework;
import com.zalbevia.util.AudioRecorder;
import com.zalbevia.util.JsonUtil;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * What the screens that do a homework share. A screen is started with createIntent (practice from
 * a book) or createStudentIntent (a student's homework); it then holds the homework, the session
 * (homeworkManager, positioned at the first question), the player (audioPlayer), the frame
 * animations (sessionManager) and the recorder, whose recordings the scorer can grade.
 */
public class BaseHomeworkActivity extends BaseActivity2 {

    /**
     * Hears the score of a recording; called on the main thread.
     */
    public interface EvaluateListener {
        void onRecordStart();

        void onEvaluated(SpeechScorer.Result result);

        void onEvaluateFailed();
    }

    public HomeworkManager homeworkManager;
    public AudioManager audioPlayer;
    public SessionManager sessionManager;
    public final AudioRecorder recorder = new AudioRecorder();

    Homework homework;
    StudentHomework studentHomework;
    /**
     * 1 a student's homework, 2 practice from a book.
     */
    int type;
    /**
     * The book's type and mode this practice was opened in; null for a student's homework.
     */
    HwTypeAndMode modeConfig;
    Integer mode;
    /**
     * Whether the next answer is to be scored before it is uploaded.
     */
    boolean needEvaluate;

    private Question recordingQuestion;
    private String evaluateText;
    private EvaluateListener evaluateListener;

    public static Intent createIntent(Context context, Class<?> screen, Homework homework) {
        return new Intent(context, screen).putExtra("INTENT_HOMEWORK", JsonUtil.toJson(homework));
    }

    public static Intent createStudentIntent(Context context, Class<?> screen, StudentHomework studentHomework, Homework homework) {
        return createIntent(context, screen, homework).putExtra("INTENT_STUDENT_HOMEWORK", JsonUtil.toJson(studentHomework));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        homework = JsonUtil.fromJson(getIntent().getStringExtra("INTENT_HOMEWORK"), Homework.class);
        String student = getIntent().getStringExtra("INTENT_STUDENT_HOMEWORK");
        type = student == null ? 2 : 1;
        if (student == null) {
            // A book's practice is always open for answers.
            studentHomework = new StudentHomework();
            studentHomework.status = 1;
        } else {
            studentHomework = JsonUtil.fromJson(student, StudentHomework.class);
        }
        modeConfig = homework.curTypeAndMode;
        mode = modeConfig == null ? 1 : modeConfig.mode;
        homeworkManager = HomeworkManager.getInstance(this);
        homeworkManager.setStudentHomework(studentHomework);
        onHomeworkLoaded(homework);
        audioPlayer = AudioManager.getInstance(this);
        audioPlayer.bind(this);
        sessionManager = SessionManager.getInstance();
    }

    @Override
    protected void onDestroy() {
        recorder.stop();
        super.onDestroy();
    }

    /**
     * The session takes homework, at its first question.
     */
    void onHomeworkLoaded(Homework homework) {
        homeworkManager.setHomework(homework);
    }

    void stopAudio() {
        audioPlayer.stop();
    }

    /**
     * Records the student's reading of question to its record path; false when the microphone
     * cannot be opened.
     */
    boolean startRecord(Question question) {
        stopAudio();
        recordingQuestion = question;
        return recorder.start(new File(homeworkManager.getRecordPath(question)));
    }

    /**
     * Records the current question and tells callback whether the microphone started.
     */
    void startRecording(AudioRecorder.RecordCallback callback) {
        if (startRecord(homeworkManager.getCurrentQuestion())) {
            callback.onRecordStart(AudioRecorder.SAMPLE_RATE);
        } else {
            callback.onRecordError(-1);
        }
    }

    /**
     * Whether question is being recorded now.
     */
    boolean hasRecording(Question question) {
        return recorder.isRecording() && question == recordingQuestion;
    }

    /**
     * Shows the length of the recording under way on text, if any, until it ends.
     */
    void startRecordTimer(final TextView text) {
        final long start = SystemClock.elapsedRealtime();
        final Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (recorder.isRecording() && text != null) {
                    text.setText(String.format(Locale.CHINA, "%.1fs", (SystemClock.elapsedRealtime() - start) / 1000f));
                    handler.postDelayed(this, 100);
                }
            }
        });
    }

    /**
     * Forgets the answer to question and deletes its recording.
     */
    public void clearAnswer(Question question) {
        new File(homeworkManager.getRecordPath(question)).delete();
        question.answer = null;
    }

    /**
     * Ends any recording and sends the question's recording as the student's answer; practice
     * from a book keeps it on the device.
     */
    void uploadAnswer(final Question question, final UploadCallback callback) {
        recorder.stop();
        if (type == 2) {
            callback.onUploadSuccess();
            return;
        }
        showLoading("正在上传");
        apiClient.uploadAnswer(studentHomework.id, question.id, new File(homeworkManager.getRecordPath(question)),
                question.answer == null ? null : question.answer.wordScores, new ResponseCallback<AnswerResponse>() {
                    @Override
                    public void onSuccess(AnswerResponse result) {
                        hideLoading();
                        question.answer = result.answer;
                        callback.onUploadSuccess();
                    }

                    @Override
                    public void onFailure(BaseException exception, Throwable response) {
                        hideLoading();
                        apiClient.handleError(exception, response);
                        callback.onUploadFail();
                    }
                });
    }

    /**
     * Hands the homework in and opens the completion screen.
     */
    void submitHomework() {
        showLoading("正在提交");
        apiClient.submitHomework(studentHomework.id, new ResponseCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                hideLoading();
                CompleteActivity.start(BaseHomeworkActivity.this, studentHomework.id);
                finish();
            }

            @Override
            public void onFailure(BaseException exception, Throwable response) {
                hideLoading();
                apiClient.handleError(exception, response);
            }
        });
    }

    /**
     * cancel may be null: the dialog then only closes.
     */
    void showConfirmDialog(String message, DialogInterface.OnClickListener ok, DialogInterface.OnClickListener cancel) {
        new AlertDialog.Builder(this).setMessage(message).setPositiveButton("确定", ok).setNegativeButton("取消", cancel).show();
    }

    /**
     * text with each word coloured by its score: 60 and over good, under 60 poor.
     */
    public CharSequence buildScoredText(String text, List<Integer> wordScores) {
        SpannableString span = new SpannableString(text);
        int index = 0;
        int start = 0;
        for (String word : text.split(" ")) {
            if (word.length() > 0 && index < wordScores.size()) {
                int color = getResources().getColor(wordScores.get(index++) >= 60 ? R.color.score_good : R.color.score_poor);
                span.setSpan(new ForegroundColorSpan(color), start, start + word.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            start += word.length() + 1;
        }
        return span;
    }

    /**
     * Records the current question to be graded against text by startEvaluation.
     */
    void startKdxfRecord(String text, EvaluateListener listener) {
        evaluateText = text;
        evaluateListener = listener;
        if (startRecord(homeworkManager.getCurrentQuestion())) {
            listener.onRecordStart();
        } else {
            listener.onEvaluateFailed();
        }
    }

    /**
     * Ends the recording that startKdxfRecord began and grades it off the main thread.
     */
    void startEvaluation() {
        final File file = recorder.stop();
        final String text = evaluateText;
        final EvaluateListener listener = evaluateListener;
        new AsyncTask<Void, Void, SpeechScorer.Result>() {
            @Override
            protected SpeechScorer.Result doInBackground(Void... voids) {
                try {
                    return file == null ? null : SpeechScorer.score(file, text);
                } catch (IOException e) {
                    return null;
                }
            }

            @Override
            protected void onPostExecute(SpeechScorer.Result result) {
                if (result == null) {
                    listener.onEvaluateFailed();
                } else {
                    listener.onEvaluated(result);
                }
            }
        }.execute();
    }
}
