package com.zalbevia.student.manager;

import android.content.Context;

import com.zalbevia.network.ApiClient;
import com.zalbevia.network.BaseException;
import com.zalbevia.network.ResponseCallback;
import com.zalbevia.student.response.HwInfoResponse;
import com.zalbevia.student.response.vo.AudioData;
import com.zalbevia.student.response.vo.Homework;
import com.zalbevia.student.response.vo.HwConfig;
import com.zalbevia.student.response.vo.Question;
import com.zalbevia.student.response.vo.StudentHomework;
import com.zalbevia.student.response.vo.Topic;
import com.zalbevia.student.response.vo.TopicContent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The one homework session: the homework being done, the student's copy of it, where the student
 * is (current topic and question), and the local copies of its media and recordings.
 */
public class HomeworkManager {

    public interface DownloadCallback {
        void onFinished(boolean success, List<BaseException> exceptions);

        void onProgress(float progress);
    }

    private static HomeworkManager instance;

    private final Context context;
    private Homework homework;
    private StudentHomework studentHomework;
    private HwInfoResponse hwInfo;
    private int topicIndex;
    private Question currentQuestion;

    private HomeworkManager(Context context) {
        this.context = context;
    }

    public static synchronized HomeworkManager getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new HomeworkManager(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * The session a screen already opened.
     */
    public static synchronized HomeworkManager getInstance() {
        return instance;
    }

    /**
     * Starts the session on homework, at its first question.
     */
    public void setHomework(Homework homework) {
        this.homework = homework;
        selectPage(0, true);
    }

    public Homework getHomework() {
        return homework;
    }

    public void setStudentHomework(StudentHomework studentHomework) {
        this.studentHomework = studentHomework;
    }

    public StudentHomework getStudentHomework() {
        return studentHomework;
    }

    public void setHwInfo(HwInfoResponse hwInfo) {
        this.hwInfo = hwInfo;
    }

    public HwInfoResponse getHwInfo() {
        return hwInfo;
    }

    /**
     * The homework as the screens of the session last left it.
     */
    public Homework getUpdatedHomework() {
        return homework;
    }

    public StudentHomework getUpdatedStudentHomework() {
        return studentHomework;
    }

    public HwConfig getConfig() {
        return homework.hwConfig;
    }

    /**
     * The credits the student homework earned, 0 when it earned none.
     */
    public Integer getCredit() {
        return studentHomework.credit == null ? 0 : studentHomework.credit;
    }

    public String getWinText() {
        return studentHomework.winText;
    }

    //region where the student is
    private List<Topic> topics() {
        return homework == null || homework.topics == null ? new ArrayList<Topic>() : homework.topics;
    }

    private static List<Question> questions(Topic topic) {
        return topic == null || topic.questions == null ? new ArrayList<Question>() : topic.questions;
    }

    public Topic getTopicAt(int index) {
        return index >= 0 && index < topics().size() ? topics().get(index) : null;
    }

    public Topic getCurrentTopic() {
        return getTopicAt(topicIndex);
    }

    public Topic getTopicOf(Question question) {
        for (Topic topic : topics()) {
            if (questions(topic).contains(question)) {
                return topic;
            }
        }
        return null;
    }

    /**
     * Makes topic index current, at its first question, or its last one when first is false.
     */
    public void selectPage(int index, boolean first) {
        topicIndex = index;
        List<Question> questions = questions(getCurrentTopic());
        currentQuestion = questions.isEmpty() ? null : questions.get(first ? 0 : questions.size() - 1);
    }

    public Question getCurrentQuestion() {
        return currentQuestion;
    }

    /**
     * The question's topic becomes current too.
     */
    public void setCurrentQuestion(Question question) {
        Topic topic = getTopicOf(question);
        if (topic != null) {
            topicIndex = topics().indexOf(topic);
        }
        currentQuestion = question;
    }

    public boolean isFirstTopic() {
        return topicIndex <= 0;
    }

    public boolean isLastTopic() {
        return topicIndex >= topics().size() - 1;
    }

    /**
     * First of the current topic's questions.
     */
    public boolean isFirstQuestion() {
        List<Question> questions = questions(getCurrentTopic());
        return questions.isEmpty() || questions.get(0) == currentQuestion;
    }

    public boolean isLastQuestion() {
        List<Question> questions = questions(getCurrentTopic());
        return questions.isEmpty() || questions.get(questions.size() - 1) == currentQuestion;
    }

    /**
     * The current question is the first of all questions (screens with one page per question).
     */
    public boolean isFirstPage() {
        return isFirstTopic() && isFirstQuestion();
    }

    public boolean isLastPage() {
        return isLastTopic() && isLastQuestion();
    }

    /**
     * The next question, in the next topic after the current topic's last one.
     */
    public void nextTopic() {
        if (!isLastQuestion()) {
            List<Question> questions = questions(getCurrentTopic());
            currentQuestion = questions.get(questions.indexOf(currentQuestion) + 1);
        } else if (!isLastTopic()) {
            selectPage(topicIndex + 1, true);
        }
    }

    /**
     * The current topic again from its start, no longer confirmed.
     */
    public void redoTopic() {
        Topic topic = getCurrentTopic();
        if (topic != null) {
            topic.isConfirmed = false;
        }
        selectPage(topicIndex, true);
    }

    public void prevTopic() {
        if (!isFirstQuestion()) {
            List<Question> questions = questions(getCurrentTopic());
            currentQuestion = questions.get(questions.indexOf(currentQuestion) - 1);
        } else if (!isFirstTopic()) {
            selectPage(topicIndex - 1, false);
        }
    }

    /**
     * All questions of all topics, in order.
     */
    private List<Question> allQuestions() {
        List<Question> all = new ArrayList<>();
        for (Topic topic : topics()) {
            all.addAll(questions(topic));
        }
        return all;
    }

    public int getQuestionCount() {
        return allQuestions().size();
    }

    public Question getQuestion(int index) {
        return allQuestions().get(index);
    }

    /**
     * Answered questions: those with an uploaded answer or a recording on this device.
     */
    public int getCompletedCount() {
        int count = 0;
        for (Question question : allQuestions()) {
            if (question.answer != null || new File(getRecordPath(question)).exists()) {
                count++;
            }
        }
        return count;
    }

    /**
     * The topic holding the video of a dubbing or recorded-video homework.
     */
    public Topic getVideoTopic() {
        for (Topic topic : topics()) {
            if (topic.mediaUrl != null && topic.mediaUrl.length() > 0) {
                return topic;
            }
        }
        return null;
    }

    public String getVideoPath() {
        Topic topic = getVideoTopic();
        return topic == null ? null : getLocalPath(topic.mediaUrl);
    }
    //endregion

    //region files
    public String getFullUrl(String url) {
        return new ApiClient(context).absoluteUrl(url);
    }

    /**
     * Where download keeps the file at url.
     */
    public String getLocalPath(String url) {
        if (url == null) {
            return null;
        }
        return new File(new File(context.getFilesDir(), "media"), url.replaceAll("[^A-Za-z0-9._-]", "_")).getPath();
    }

    /**
     * Where the student's recording of question goes.
     */
    public String getRecordPath(Question question) {
        int owner = studentHomework != null && studentHomework.id != 0 ? studentHomework.id : homework.id;
        return new File(new File(context.getFilesDir(), "record"), owner + "_" + question.topicId + "_" + question.id + ".wav").getPath();
    }

    public String getCurrentRecordPath() {
        return currentQuestion == null ? null : getRecordPath(currentQuestion);
    }

    /**
     * The local copy of the current question's handed-in answer; null when it has none.
     */
    public String getReferenceAudioPath() {
        return currentQuestion == null || currentQuestion.answer == null ? null : getLocalPath(currentQuestion.answer.mediaUrl);
    }

    public String getCoverAudioPath() {
        return homework.audioDescData == null ? null : getLocalPath(homework.audioDescData.mediaUrl);
    }

    public String getCoverImagePath() {
        return getLocalPath(homework.coverUrl);
    }

    /**
     * Fetches every picture, audio and video of the homework and of the student's answers and
     * comments, one after another; files already here are kept unless force is set.
     */
    public void download(ApiClient apiClient, boolean force, DownloadCallback callback) {
        List<String> urls = new ArrayList<>();
        add(urls, homework.coverUrl);
        add(urls, homework.audioDescData);
        for (Topic topic : topics()) {
            add(urls, topic.imgUrl);
            add(urls, topic.mediaUrl);
            for (Question question : questions(topic)) {
                add(urls, question.audioUrl);
                add(urls, question.answer == null ? null : question.answer.mediaUrl);
            }
            for (TopicContent content : topic.contents == null ? new ArrayList<TopicContent>() : topic.contents) {
                add(urls, content.audioUrl);
            }
        }
        if (studentHomework != null) {
            add(urls, studentHomework.audioCmtData);
            add(urls, studentHomework.audioRejData);
        }
        if (!force) {
            for (int i = urls.size() - 1; i >= 0; i--) {
                if (new File(getLocalPath(urls.get(i))).exists()) {
                    urls.remove(i);
                }
            }
        }
        downloadNext(apiClient, urls, 0, new ArrayList<BaseException>(), callback);
    }

    private static void add(List<String> urls, AudioData audio) {
        add(urls, audio == null ? null : audio.mediaUrl);
    }

    private static void add(List<String> urls, String url) {
        if (url != null && url.length() > 0 && !urls.contains(url)) {
            urls.add(url);
        }
    }

    private void downloadNext(final ApiClient apiClient, final List<String> urls, final int index,
                              final List<BaseException> errors, final DownloadCallback callback) {
        if (index == urls.size()) {
            callback.onFinished(errors.isEmpty(), errors);
            return;
        }
        final String url = urls.get(index);
        apiClient.download(url, new File(getLocalPath(url)), new ResponseCallback<File>() {
            @Override
            public void onSuccess(File result) {
                next();
            }

            @Override
            public void onFailure(BaseException exception, Throwable cause) {
                new File(getLocalPath(url)).delete();
                errors.add(exception != null ? exception : new BaseException(-1, "文件下载失败，请检查网络"));
                next();
            }

            private void next() {
                callback.onProgress((index + 1f) / urls.size());
                downloadNext(apiClient, urls, index + 1, errors, callback);
            }
        });
    }
    //endregion
}
