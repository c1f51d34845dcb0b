/*
 * Turns each backend call into an HTTP POST of a JSON object built from name/value pairs, run on a
 * shared pool thread, with the reply parsed into a typed response that goes back through a
 * callback on the main thread. Endpoint methods build their fields with params (or account) and
 * pass them to post. post serialises the fields, calls request, which adds the timeouts and the
 * stored token, and then routes the outcome through deliver. Upload methods first read a whole
 * file and Base64-encode it into the JSON body. download fetches a file with a plain GET, and
 * absoluteUrl and baseUrl resolve paths against the server_url resource.
 */
package com.zalbevia.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.widget.Toast;

import com.zalbevia.student.R;
import com.zalbevia.student.callback.UploadCallback;
import com.zalbevia.student.manager.UserManager;
import com.zalbevia.student.response.AnswerUploadResponse;
import com.zalbevia.student.response.CreditResponse;
import com.zalbevia.student.response.BookDetailResponse;
import com.zalbevia.student.response.BookHomeResponse;
import com.zalbevia.student.response.BookListResponse;
import com.zalbevia.student.response.BookTagResponse;
import com.zalbevia.student.response.ClassListResponse;
import com.zalbevia.student.response.CheckinInfoResponse;
import com.zalbevia.student.response.ClassInfoResponse;
import com.zalbevia.student.response.HomepageImageResponse;
import com.zalbevia.student.response.HwInfoResponse;
import com.zalbevia.student.response.HwTypeAndModeResponse;
import com.zalbevia.student.response.LessonHomeworkResponse;
import com.zalbevia.student.response.LoginResponse;
import com.zalbevia.student.response.SelectAnswerResponse;
import com.zalbevia.student.response.ShareInfoResponse;
import com.zalbevia.student.response.StudentHwResponse;
import com.zalbevia.student.response.SubmitResponse;
import com.zalbevia.student.response.TeacherListResponse;
import com.zalbevia.student.response.UpdateResponse;
import com.zalbevia.student.response.NoticeHomeResponse;
import com.zalbevia.student.response.RCUserInfoResponse;
import com.zalbevia.student.response.StudentInfoResponse;
import com.zalbevia.student.response.vo.Answer;
import com.zalbevia.util.JsonUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's one client of the backend: JSON over HTTP to the address in the server_url setting.
 * Requests run on a pool thread; callbacks run on the main thread.
 */
public class ApiClient {
    /**
     * Static, so every ApiClient instance shares one cached pool. Each post or download takes a
     * thread, reusing an idle one or creating one when all are busy, so concurrent requests run
     * side by side rather than queueing.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    /**
     * Needed for the server_url string, the token lookup in request, and the toast in handleError.
     */
    private final Context context;
    /**
     * Bound to the main looper, so callbacks posted through deliver reach the UI thread no matter
     * which pool thread finished the work.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public ApiClient(Context context) {
        this.context = context;
    }

    public String baseUrl() {
        // Paths are appended with no separator (baseUrl() + "login"), so this value has to end in
        // "/" for the endpoint to land under it.
        return context.getString(R.string.server_url);
    }

    public void login(String account, String password, ResponseCallback<LoginResponse> callback) {
        post("login", params("account", account, "password", password), LoginResponse.class, callback);
    }

    public void getHomepageImage(ResponseCallback<HomepageImageResponse> callback) {
        post("homepage/image", params(), HomepageImageResponse.class, callback);
    }

    public void requestBookHome(ResponseCallback<BookHomeResponse> callback) {
        post("book/home", params(), BookHomeResponse.class, callback);
    }

    /**
     * The sub-tags to filter the books of a tag by.
     */
    public void getTags(int tagId, ResponseCallback<BookTagResponse> callback) {
        post("book/tags", params("tagId", tagId), BookTagResponse.class, callback);
    }

    /**
     * Pages count from 1. For a class-book tag: the books of the student's first class.
     */
    public void getBooks(int tagId, int page, int pageSize, ResponseCallback<BookListResponse> callback) {
        post("book/list", params("tagId", tagId, "page", page, "pageSize", pageSize), BookListResponse.class, callback);
    }

    public void getClasses(ResponseCallback<ClassListResponse> callback) {
        post("student/classes", params(), ClassListResponse.class, callback);
    }

    public void getClassBooks(int classId, int page, int pageSize, ResponseCallback<BookListResponse> callback) {
        post("class/books", params("classId", classId, "page", page, "pageSize", pageSize),
                BookListResponse.class, callback);
    }

    /**
     * The books of the tag that carry every one of the sub-tags.
     */
    public void getFilteredBooks(int tagId, List<Integer> tagIds, int page, int pageSize, ResponseCallback<BookListResponse> callback) {
        post("book/filter", params("tagId", tagId, "tagIds", tagIds, "page", page, "pageSize", pageSize),
                BookListResponse.class, callback);
    }

    public void getBookDetail(int bookId, ResponseCallback<BookDetailResponse> callback) {
        post("book/detail", params("bookId", bookId), BookDetailResponse.class, callback);
    }

    /** The book; without force, one the student already downloaded is refused (3005). */
    public void downloadBook(int bookId, boolean force, ResponseCallback<BookDetailResponse> callback) {
        // force is sent as a JSON boolean. With false the server may refuse a book the student
        // already downloaded, and that code then arrives in onFailure.
        post("book/download", params("bookId", bookId, "force", force), BookDetailResponse.class, callback);
    }

    /** type 1: lessonId is a lesson's, 2: a topic's. */
    public void getHwTypeAndModes(int lessonId, Integer type, ResponseCallback<HwTypeAndModeResponse> callback) {
        // type is boxed, so a caller may pass null. The null is put into the map as is, and
        // JsonUtil decides how it is written.
        post("lesson/hwtypes", params("lessonId", lessonId, "type", type), HwTypeAndModeResponse.class, callback);
    }

    public void getLessonHomework(int lessonId, Integer type, byte hwType, byte mode, ResponseCallback<LessonHomeworkResponse> callback) {
        post("lesson/homework", params("lessonId", lessonId, "type", type, "hwType", hwType, "mode", mode),
                LessonHomeworkResponse.class, callback);
    }

    /**
     * Arguments alternate name, value. Each even-indexed one must be a String, or the cast throws.
     * An odd count throws ArrayIndexOutOfBoundsException when i + 1 is read. A repeated name keeps
     * its later value. For example, params("page", 1, "pageSize", 20) gives {page=1, pageSize=20},
     * and params() gives an empty map, sent as {}.
     */
    private static Map<String, Object> params(Object... namesAndValues) {
        Map<String, Object> params = new HashMap<>();
        for (int i = 0; i < namesAndValues.length; i += 2) {
            params.put((String) namesAndValues[i], namesAndValues[i + 1]);
        }
        return params;
    }

    /**
     * A student homework with its homework and teacher; the server looks it up by studentHomeworkId.
     */
    public void getHomeworkInfo(Integer homeworkId, Integer studentHomeworkId, ResponseCallback<HwInfoResponse> callback) {
        post("homework/info", params("homeworkId", homeworkId, "studentHomeworkId", studentHomeworkId),
                HwInfoResponse.class, callback);
    }

    /**
     * page counts from 1.
     */
    public void fetchExercises(int page, int pageSize, ResponseCallback<StudentHwResponse> callback) {
        post("exercise/list", params("page", page, "pageSize", pageSize), StudentHwResponse.class, callback);
    }

    public void getShareInfo(Integer studentHomeworkId, ResponseCallback<ShareInfoResponse> callback) {
        post("share/info", params("studentHomeworkId", studentHomeworkId), ShareInfoResponse.class, callback);
    }

    /**
     * The credits a share of the student homework earned.
     */
    public void fetchCredit(Integer studentHomeworkId, ResponseCallback<CreditResponse> callback) {
        post("share/credit", params("studentHomeworkId", studentHomeworkId), CreditResponse.class, callback);
    }

    public void getTeachers(ResponseCallback<TeacherListResponse> callback) {
        post("teacher/list", params(), TeacherListResponse.class, callback);
    }

    public void shareToTeacher(int teacherId, Integer studentHomeworkId, ResponseCallback<BaseResponse> callback) {
        post("teacher/share", params("studentHomeworkId", studentHomeworkId, "teacherId", teacherId),
                BaseResponse.class, callback);
    }

    /**
     * Hands in a choice homework's picks (option id by topic id): a student homework's, or a
     * book practice's when studentHomeworkId is null. The reply carries the stored answer's id.
     */
    public void submitSelectAnswer(int homeworkId, Integer studentHomeworkId, Map<Integer, Integer> choices,
                                   ResponseCallback<SelectAnswerResponse> callback) {
        post("answer/select/submit", params("studentHomeworkId", studentHomeworkId, "homeworkId", homeworkId, "choices", choices),
                SelectAnswerResponse.class, callback);
    }

    public void updateSelectAnswer(int answerId, Map<Integer, Integer> choices, ResponseCallback<SelectAnswerResponse> callback) {
        post("answer/select/update", params("id", answerId, "choices", choices), SelectAnswerResponse.class, callback);
    }

    /**
     * Sends the recording in file as the answer to a question (studentHomeworkId 0 for a book's
     * practice); the reply says where the server keeps it.
     */
    public void uploadAnswer(int homeworkId, int studentHomeworkId, int questionId, File file, ResponseCallback<AnswerUploadResponse> callback) {
        // The three ids go in first; the audio field is added only once the file has been read.
        Map<String, Object> params = params("studentHomeworkId", studentHomeworkId, "homeworkId", homeworkId, "questionId", questionId);
        // The file is read on the calling thread, before post moves the work to the pool, so a
        // long recording delays the caller.
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            copy(in, out);
            // The whole recording is held in memory and grows by about a third as Base64. NO_WRAP
            // keeps the result free of line breaks, so it is a single JSON string value.
            params.put("audio", Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP));
        } catch (IOException e) {
            // If the file can't be opened or read, no request is sent; the callback gets
            // onFailure(null, e) on the main thread.
            deliver(callback, null, null, e);
            return;
        }
        post("answer/upload", params, AnswerUploadResponse.class, callback);
    }

    /**
     * Sends the WAV recording at file as the student's dubbing of the homework's question.
     */
    public void uploadDub(int homeworkId, int questionId, File file, ResponseCallback<BaseResponse> callback) {
        // Same read, encode and post steps as uploadAnswer, without a student homework id.
        Map<String, Object> params = params("homeworkId", homeworkId, "questionId", questionId);
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            copy(in, out);
            params.put("audio", Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP));
        } catch (IOException e) {
            // A read failure ends here with onFailure(null, e); nothing is posted.
            deliver(callback, null, null, e);
            return;
        }
        post("homework/dub", params, BaseResponse.class, callback);
    }

    /**
     * Hands in the answers, by question id. A book's practice (studentHomeworkId 0) becomes one of
     * the student's works.
     */
    public void submitHomework(int homeworkId, int studentHomeworkId, Map<String, Answer> answers, ResponseCallback<SubmitResponse> callback) {
        post("homework/submit", params("studentHomeworkId", studentHomeworkId, "homeworkId", homeworkId, "answers", answers),
                SubmitResponse.class, callback);
    }


    /**
     * The captcha picture the server draws for the time key; the key goes with the typed code.
     */
    public String captchaUrl(long time) {
        return baseUrl() + "captcha?time=" + time;
    }

    /**
     * type: "register", "reset" or "login"; the server checks the captcha before it sends the code.
     */
    public void sendSmsCode(String phone, String captcha, long captchaTime, String type, ResponseCallback<BaseResponse> callback) {
        post("sms/send", params("phone", phone, "captcha", captcha, "captchaTime", captchaTime, "type", type),
                BaseResponse.class, callback);
    }

    public void register(String phone, String smsCode, String password, ResponseCallback<LoginResponse> callback) {
        post("register", account(phone, smsCode, password), LoginResponse.class, callback);
    }

    public void resetPassword(String phone, String smsCode, String password, ResponseCallback<BaseResponse> callback) {
        post("password/reset", account(phone, smsCode, password), BaseResponse.class, callback);
    }

    public void fastLogin(String phone, String smsCode, ResponseCallback<LoginResponse> callback) {
        // Goes through account, so the map also carries "password" with a null value.
        post("login/sms", account(phone, smsCode, null), LoginResponse.class, callback);
    }

    private static Map<String, Object> account(String phone, String smsCode, String password) {
        // register, resetPassword and fastLogin all build their fields here, so the three send the
        // same names.
        return params("phone", phone, "smsCode", smsCode, "password", password);
    }

    /**
     * gender 0 male, 1 female; birthday in milliseconds. Null values are left out.
     */
    public void updateInfo(String name, String alias, Byte gender, Long birthday, ResponseCallback<BaseResponse> callback) {
        post("student/info/update", params("name", name, "alias", alias, "gender", gender, "birthday", birthday),
                BaseResponse.class, callback);
    }

    /**
     * Sends the picture at path as the student's portrait.
     */
    public void uploadAvatar(String path, final UploadCallback callback) {
        Map<String, Object> params = params();
        // The picture is read and encoded on the calling thread, as in uploadAnswer.
        try (InputStream in = new FileInputStream(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            copy(in, out);
            params.put("image", Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP));
        } catch (IOException e) {
            // Called directly rather than through deliver, so on a read failure the callback runs
            // on the caller's thread before uploadAvatar returns.
            callback.onUploadFail();
            return;
        }
        // Adapts the generic callback to UploadCallback. Both the server's code and message and
        // the IO cause are dropped, so the caller learns only success or failure.
        post("student/avatar", params, BaseResponse.class, new ResponseCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                callback.onUploadSuccess();
            }

            @Override
            public void onFailure(BaseException exception, Throwable cause) {
                callback.onUploadFail();
            }
        });
    }

    public void checkUpdate(int versionCode, ResponseCallback<UpdateResponse> callback) {
        post("app/update", params("versionCode", versionCode), UpdateResponse.class, callback);
    }

    public void feedback(String content, ResponseCallback<BaseResponse> callback) {
        post("feedback", params("content", content), BaseResponse.class, callback);
    }

    public void getStudentInfo(ResponseCallback<StudentInfoResponse> callback) {
        post("student/info", params(), StudentInfoResponse.class, callback);
    }

    /**
     * The student's set homework, newest first, with the banner texts.
     */
    public void getHomeworks(int page, int pageSize, ResponseCallback<StudentHwResponse> callback) {
        post("homework/list", params("page", page, "pageSize", pageSize), StudentHwResponse.class, callback);
    }

    public void getRcUserInfo(ResponseCallback<RCUserInfoResponse> callback) {
        post("rc/userinfo", params(), RCUserInfoResponse.class, callback);
    }

    public void getNoticeHome(ResponseCallback<NoticeHomeResponse> callback) {
        post("notice/home", params(), NoticeHomeResponse.class, callback);
    }

    public void getCheckinInfo(ResponseCallback<CheckinInfoResponse> callback) {
        post("checkin/info", params(), CheckinInfoResponse.class, callback);
    }

    /**
     * Signs in for today; the reply is the week as getCheckinInfo gives it.
     */
    public void checkin(ResponseCallback<CheckinInfoResponse> callback) {
        post("checkin/sign", params(), CheckinInfoResponse.class, callback);
    }

    public void joinClass(String inviteCode, ResponseCallback<ClassInfoResponse> callback) {
        post("class/join", params("inviteCode", inviteCode), ClassInfoResponse.class, callback);
    }

    /**
     * Sends params as a JSON object to path and parses the reply as type. A reply with a non-zero
     * code is a failure carrying the server's message.
     */
    public <T extends BaseResponse> void post(final String path, final Map<String, Object> params,
                                              final Class<T> type, final ResponseCallback<T> callback) {
        // All network work and JSON parsing happen on a pool thread; only deliver hands results
        // back to the main thread.
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The field map is serialised to JSON and sent as UTF-8 bytes, and the reply
                    // bytes are decoded as UTF-8 before parsing.
                    String body = new String(request(path, "application/json", JsonUtil.toJson(params).getBytes("UTF-8")), "UTF-8");
                    final T response = JsonUtil.fromJson(body, type);
                    // Only code 0 counts as success; every other value, even with a full body,
                    // goes to onFailure.
                    if (response.code == 0) {
                        // The response is non-null here, so deliver takes its onSuccess branch.
                        deliver(callback, response, null, null);
                    } else {
                        // For example, a reply with code 3005 and the server's text becomes
                        // onFailure(BaseException(3005, text), null), so the caller can branch on
                        // exception.code.
                        deliver(callback, null, new BaseException(response.code, response.message), null);
                    }
                } catch (IOException e) {
                    // Covers network errors, timeouts and the non-200 status that request throws;
                    // these reach the caller as onFailure(null, e).
                    deliver(callback, null, null, e);
                }
            }
        });
    }

    /**
     * Saves the file at url (absolute, or relative to the server) to target and hands target on.
     */
    public void download(final String url, final File target, final ResponseCallback<File> callback) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // A plain GET with the connection's default settings; unlike request, it sends
                    // no token header and sets no timeouts.
                    HttpURLConnection connection = (HttpURLConnection) new URL(absoluteUrl(url)).openConnection();
                    // Only status 200 is accepted; anything else, such as 404, becomes
                    // IOException("HTTP 404") and goes to onFailure.
                    if (connection.getResponseCode() != 200) {
                        throw new IOException("HTTP " + connection.getResponseCode());
                    }
                    // Creates missing parent directories. The return value is ignored; if they
                    // can't be made, the FileOutputStream below throws and the failure is
                    // delivered.
                    target.getParentFile().mkdirs();
                    // Both streams are closed before deliver runs, so the file is fully written
                    // when the callback receives it.
                    try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(target)) {
                        copy(in, out);
                    }
                    deliver(callback, target, null, null);
                } catch (IOException e) {
                    deliver(callback, null, null, e);
                }
            }
        });
    }

    public String absoluteUrl(String url) {
        // The check only looks at the prefix, so both "http" and "https" addresses are used
        // unchanged. Anything else, e.g. "media/a.mp3", becomes baseUrl() + "media/a.mp3".
        return url.startsWith("http") ? url : baseUrl() + url;
    }

    /**
     * Shows the server's message, or a network error when there is none.
     */
    public void handleError(BaseException exception, Throwable cause) {
        // A server error with a message shows that message. A missing exception (a transport
        // failure) or a missing message shows the fixed network-failure text; cause plays no part
        // in the choice.
        String text = exception != null && exception.getMessage() != null ? exception.getMessage() : "网络连接失败，请检查网络";
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    private byte[] request(String path, String contentType, byte[] body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(baseUrl() + path).openConnection();
        // 10 s to connect and 30 s between reads. A timeout throws a SocketTimeoutException, which
        // is an IOException, so post delivers it as a transport failure.
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(30000);
        connection.setRequestMethod("POST");
        // Required before getOutputStream, or the body could not be written.
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", contentType);
        // Read afresh on every request, so a token saved after login applies to the next call.
        // When getToken returns null the header is left out.
        String token = UserManager.getInstance(context).getToken();
        if (token != null) {
            connection.setRequestProperty("token", token);
        }
        // Closing the stream completes the body before the status is read.
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body);
        }
        // getResponseCode sends the request and waits for the status line. Any status other than
        // 200 throws here, so the body of an error page is never read.
        if (connection.getResponseCode() != 200) {
            throw new IOException("HTTP " + connection.getResponseCode());
        }
        // The whole reply is buffered, since post parses it as one string.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = connection.getInputStream()) {
            copy(in, out);
        }
        return out.toByteArray();
    }

    /**
     * Copies in 8 KB chunks until read returns -1 at the end of the stream. Closing the streams is
     * left to the caller.
     */
    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
    }

    /**
     * Picks the branch by whether result is null: non-null calls onSuccess, otherwise
     * onFailure(exception, cause). A caller that wants onFailure passes a null result. Posting to
     * the main handler keeps callbacks on the UI thread, in the order they were queued.
     */
    private <T> void deliver(final ResponseCallback<T> callback, final T result, final BaseException exception, final Throwable cause) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (result != null) {
                    callback.onSuccess(result);
                } else {
                    callback.onFailure(exception, cause);
                }
            }
        });
    }
}
