package com.zalbevia.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.widget.Toast;

import com.zalbevia.student.R;
import com.zalbevia.student.manager.UserManager;
import com.zalbevia.student.response.CreditResponse;
import com.zalbevia.student.response.HomepageImageResponse;
import com.zalbevia.student.response.HwInfoResponse;
import com.zalbevia.student.response.LoginResponse;
import com.zalbevia.student.response.ShareInfoResponse;
import com.zalbevia.student.response.StudentHwResponse;
import com.zalbevia.student.response.TeacherListResponse;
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
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's one client of the backend: JSON over HTTP to the address in the server_url setting.
 * Requests run on a pool thread; callbacks run on the main thread.
 */
public class ApiClient {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public ApiClient(Context context) {
        this.context = context;
    }

    public String baseUrl() {
        return context.getString(R.string.server_url);
    }

    public void login(String account, String password, ResponseCallback<LoginResponse> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("account", account);
        params.put("password", password);
        post("login", params, LoginResponse.class, callback);
    }

    public void getHomepageImage(ResponseCallback<HomepageImageResponse> callback) {
        post("homepage/image", new HashMap<String, Object>(), HomepageImageResponse.class, callback);
    }

    /**
     * A student homework with its homework and teacher; the server looks it up by studentHomeworkId.
     */
    public void getHomeworkInfo(Integer homeworkId, Integer studentHomeworkId, ResponseCallback<HwInfoResponse> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("homeworkId", homeworkId);
        params.put("studentHomeworkId", studentHomeworkId);
        post("homework/info", params, HwInfoResponse.class, callback);
    }

    /**
     * page counts from 1.
     */
    public void fetchExercises(int page, int pageSize, ResponseCallback<StudentHwResponse> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("pageSize", pageSize);
        post("exercise/list", params, StudentHwResponse.class, callback);
    }

    public void getShareInfo(Integer studentHomeworkId, ResponseCallback<ShareInfoResponse> callback) {
        post("share/info", idParams(studentHomeworkId), ShareInfoResponse.class, callback);
    }

    /**
     * The credits a share of the student homework earned.
     */
    public void fetchCredit(Integer studentHomeworkId, ResponseCallback<CreditResponse> callback) {
        post("share/credit", idParams(studentHomeworkId), CreditResponse.class, callback);
    }

    public void getTeachers(ResponseCallback<TeacherListResponse> callback) {
        post("teacher/list", new HashMap<String, Object>(), TeacherListResponse.class, callback);
    }

    public void shareToTeacher(int teacherId, Integer studentHomeworkId, ResponseCallback<BaseResponse> callback) {
        Map<String, Object> params = idParams(studentHomeworkId);
        params.put("teacherId", teacherId);
        post("teacher/share", params, BaseResponse.class, callback);
    }

    /**
     * Sends the WAV recording at file as the student's dubbing of the homework's question.
     */
    public void uploadDub(int homeworkId, int questionId, File file, ResponseCallback<BaseResponse> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("homeworkId", homeworkId);
        params.put("questionId", questionId);
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            copy(in, out);
            params.put("audio", Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP));
        } catch (IOException e) {
            deliver(callback, null, null, e);
            return;
        }
        post("homework/dub", params, BaseResponse.class, callback);
    }

    private static Map<String, Object> idParams(Integer studentHomeworkId) {
        Map<String, Object> params = new HashMap<>();
        params.put("studentHomeworkId", studentHomeworkId);
        return params;
    }

    /**
     * Sends params as a JSON object to path and parses the reply as type. A reply with a non-zero
     * code is a failure carrying the server's message.
     */
    public <T extends BaseResponse> void post(final String path, final Map<String, Object> params,
                                              final Class<T> type, final ResponseCallback<T> callback) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String body = new String(request(path, "application/json", JsonUtil.toJson(params).getBytes("UTF-8")), "UTF-8");
                    final T response = JsonUtil.fromJson(body, type);
                    if (response.code == 0) {
                        deliver(callback, response, null, null);
                    } else {
                        deliver(callback, null, new BaseException(response.code, response.message), null);
                    }
                } catch (IOException e) {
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
                    HttpURLConnection connection = (HttpURLConnection) new URL(absoluteUrl(url)).openConnection();
                    if (connection.getResponseCode() != 200) {
                        throw new IOException("HTTP " + connection.getResponseCode());
                    }
                    target.getParentFile().mkdirs();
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
        return url.startsWith("http") ? url : baseUrl() + url;
    }

    /**
     * Shows the server's message, or a network error when there is none.
     */
    public void handleError(BaseException exception, Throwable cause) {
        String text = exception != null && exception.getMessage() != null ? exception.getMessage() : "网络连接失败，请检查网络";
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    private byte[] request(String path, String contentType, byte[] body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(baseUrl() + path).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(30000);
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", contentType);
        String token = UserManager.getInstance(context).getToken();
        if (token != null) {
            connection.setRequestProperty("token", token);
        }
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body);
        }
        if (connection.getResponseCode() != 200) {
            throw new IOException("HTTP " + connection.getResponseCode());
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = connection.getInputStream()) {
            copy(in, out);
        }
        return out.toByteArray();
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
    }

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
