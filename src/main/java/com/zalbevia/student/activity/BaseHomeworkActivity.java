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
import com.zalbevia.network.ResponseCallback;
import com.zalbevia.student.R;
import com.zalbevia.student.callback.UploadCallback;
import com.zalbevia.student.event.bus.CoverUpdateEvent;
import com.zalbevia.student.manager.AnswerStore;
import com.zalbevia.student.manager.AppEventBus;
import com.zalbevia.student.manager.AudioManager;
import com.zalbevia.student.manager.HomeworkManager;
import com.zalbevia.student.manager.AnimHelper;
import com.zalbevia.student.response.AnswerUploadResponse;
import com.zalbevia.student.response.SubmitResponse;
import com.zalbevia.student.response.vo.Answer;
import com.zalbevia.student.response.vo.Homework;
import com.zalbevia.student.response.vo.HwTypeAndMode;
import com.zalbevia.student.response.vo.Question;
import com.zalbevia.student.response.vo.StudentHomework;
import com.zalbevia.student.response.vo.Topic;
import com.zalbevia.util.AudioRecorder;
import com.zalbevia.util.JsonUtil;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.List;
import java.util.regex.Matcher;

/**
 * What the screens that do a homework share. A screen is started with createIntent (practice from
 * a book) or createStudentIntent (a student's homework); it then holds the homework, the session
 * (homeworkManager, positioned at the first question), the player (audioPlayer), the frame
 * animations (animHelper) and the recorder, whose recordings the scorer can grade.
 */
public class BaseHomeworkActivity extends BusActivity {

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
    public AnimHelper animHelper;
    public final AudioRecorder recorder = new AudioRecorder();

    Homework homework;
    StudentHomework studentHomework;
    /**
     * 1 a student's homework, 2 practice from a book.
     */
    int type;
    /**
     * The type and mode a book's practice was opened in; null for a student's homework.
     */
    HwTypeAndMode typeAndMode;
    /**
     * Whether the recording under way is to be scored before it is uploaded.
     */
    boolean needEvaluate;
    public AnswerStore answerStore;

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
        typeAndMode = homework.curTypeAndMode;
        String student = getIntent().getStringExtra("INTENT_STUDENT_HOMEWORK");
        type = student == null ? 2 : 1;
        if (student == null) {
            // A book's practice is always open for answers.
            studentHomework = new StudentHomework();
            studentHomework.status = 1;
        } else {
            studentHomework = JsonUtil.fromJson(student, StudentHomework.class);
        }
        homeworkManager = HomeworkManager.getInstance(this);
        homeworkManager.setHomework(homework);
        homeworkManager.setStudentHomework(studentHomework);
        audioPlayer = AudioManager.getInstance(this);
        audioPlayer.bind(this);
        animHelper = AnimHelper.getInstance();
        answerStore = new AnswerStore(this);
    }

    @Override
    protected void onDestroy() {
        recorder.stop();
        super.onDestroy();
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
        return recorder.start(new File(homeworkManager.getRecordPath(question)));
    }

    /**
     * Records the current question to be graded against text by startEvaluation.
     */
    void startKdxfRecord(String text, EvaluateListener listener) {
        evaluateText = text;
        evaluateListener = listener;
        if (!startRecord(homeworkManager.getCurrentQuestion())) {
            listener.onEvaluateFailed();
        } else {
            listener.onRecordStart();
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

    /**
     * Counts the seconds of the recording under way in lengthText until it ends.
     */
    void startRecordTimer(final TextView lengthText) {
        final long start = SystemClock.elapsedRealtime();
        final Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (recorder.isRecording()) {
                    lengthText.setText((SystemClock.elapsedRealtime() - start) / 1000 + "s");
                    handler.postDelayed(this, 200);
                }
            }
        });
    }

    /**
     * Ends the recording of question and uploads it; the question then holds the answer (with the
     * word scores it was given, if any), also kept in answerStore.
     */
    void uploadAnswer(final Question question, final UploadCallback callback) {
        recorder.stop();
        final Answer answer = question.answer != null ? question.answer : new Answer();
        apiClient.uploadAnswer(homework.id, studentHomework.id, question.id, new File(homeworkManager.getRecordPath(question)),
                new ResponseCallback<AnswerUploadResponse>() {
                    @Override
                    public void onSuccess(AnswerUploadResponse result) {
                        answer.mediaUrl = result.mediaUrl;
                        question.answer = answer;
                        answerStore.saveAnswer(homework.id, question.id, answer);
                        callback.onUploadSuccess();
                    }

                    @Override
                    public void onFailure(BaseException exception, Throwable cause) {
                        question.answer = null;
                        apiClient.handleError(exception, cause);
                        callback.onUploadFail();
                    }
                });
    }

    /**
     * Every question's answer by question id, as the server takes a submitted homework.
     */
    Map<String, Answer> collectAnswers() {
        Map<String, Answer> answers = new HashMap<>();
        for (int i = 0; i < homeworkManager.getQuestionCount(); i++) {
            Question question = homeworkManager.getQuestion(i);
            answers.put(String.valueOf(question.id), question.answer);
        }
        return answers;
    }

    /**
     * Hands the homework in; the completion screen then takes this one's place.
     */
    void submitHomework() {
        showLoading("正在提交");
        apiClient.submitHomework(homework.id, studentHomework.id, collectAnswers(), new ResponseCallback<SubmitResponse>() {
            @Override
            public void onSuccess(SubmitResponse result) {
                hideLoading();
                handedIn();
                CompleteActivity.start(BaseHomeworkActivity.this, result.studentHomeworkId);
                finish();
            }

            @Override
            public void onFailure(BaseException exception, Throwable cause) {
                hideLoading();
                apiClient.handleError(exception, cause);
            }
        });
    }

    /**
     * The session's student homework is handed in; the cover shows it so when it comes back.
     */
    void handedIn() {
        studentHomework.status = 2;
        AppEventBus.getInstance().post(new CoverUpdateEvent());
    }

    /**
     * Puts back the uploaded answers kept here whose recordings are still here.
     */
    void onHomeworkLoaded(Homework loaded) {
        for (Topic topic : loaded.topics) {
            for (Question question : topic.questions) {
                if (question.answer == null && new File(homeworkManager.getRecordPath(question)).exists()) {
                    question.answer = answerStore.getAnswer(loaded.id, question.id);
                }
            }
        }
    }

    /**
     * Drops the student's answer to question: the recording and the kept upload.
     */
    public void clearAnswer(Question question) {
        new File(homeworkManager.getRecordPath(question)).delete();
        question.answer = null;
        answerStore.deleteAnswer(homework.id, question.id);
    }

    /**
     * text with each word coloured by its score: good from 80, fair from 60, else poor.
     */
    public CharSequence buildScoredText(String text, List<Integer> scores) {
        SpannableString span = new SpannableString(text);
        Matcher word = JsonUtil.WORD.matcher(text);
        for (int i = 0; i < scores.size() && word.find(); i++) {
            int score = scores.get(i);
            int color = getResources().getColor(score >= 80 ? R.color.score_good : score >= 60 ? R.color.score_fair : R.color.score_poor);
            span.setSpan(new ForegroundColorSpan(color), word.start(), word.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }

    /**
     * Asks message; confirm or cancel (either may be null) hears the answer.
     */
    void showConfirmDialog(String message, DialogInterface.OnClickListener confirm, DialogInterface.OnClickListener cancel) {
        new AlertDialog.Builder(this).setMessage(message).setPositiveButton("确定", confirm)
                .setNegativeButton("取消", cancel).show();
    }
}
