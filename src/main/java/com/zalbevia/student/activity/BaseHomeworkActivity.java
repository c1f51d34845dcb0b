package com.zalbevia.student.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import com.kdxf.SpeechScorer;
import com.zalbevia.student.manager.AudioManager;
import com.zalbevia.student.manager.HomeworkManager;
import com.zalbevia.student.manager.SessionManager;
import com.zalbevia.student.response.vo.Homework;
import com.zalbevia.student.response.vo.HwTypeAndMode;
import com.zalbevia.student.response.vo.Question;
import com.zalbevia.student.response.vo.StudentHomework;
import com.zalbevia.util.AudioRecorder;
import com.zalbevia.util.JsonUtil;

import java.io.File;
import java.io.IOException;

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
     * The type and mode the homework was opened in.
     */
    HwTypeAndMode typeAndMode;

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
        sessionManager = SessionManager.getInstance();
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
