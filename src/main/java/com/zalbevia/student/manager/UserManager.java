/*
 * Keeps the logged-in student's login response, profile, chat user and homepage image as JSON
 * strings in a private preferences file named "user", so they survive a restart. One instance is
 * shared, and getInstance rebuilds it when handed a different application context. Each setter
 * converts its value with JsonUtil and applies the change asynchronously. Each getter parses the
 * stored string back, falling back to the JSON literal null when the key is absent. Storing a
 * login response drops the cached student info and chat user, so they cannot outlive the account
 * they belonged to.
 */
package com.zalbevia.student.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalbevia.student.response.HomepageImageResponse;
import com.zalbevia.student.response.LoginResponse;
import com.zalbevia.student.response.RCUserInfoResponse;
import com.zalbevia.student.response.StudentInfoResponse;
import com.zalbevia.util.JsonUtil;

/**
 * The account store: the login response and what belongs to the logged-in student, kept in
 * preferences so they outlive the process.
 */
public class UserManager {
    /**
     * Guarded by the synchronized getInstance.
     */
    private static UserManager instance;

    private final Context application;
    private final SharedPreferences preferences;

    private UserManager(Context application) {
        this.application = application;
        preferences = application.getSharedPreferences("user", Context.MODE_PRIVATE);
    }

    public static synchronized UserManager getInstance(Context context) {
        // Compares by identity with the application context, not the passed context, so activities
        // of one app share a single instance.
        if (instance == null || instance.application != context.getApplicationContext()) {
            instance = new UserManager(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * null logs out.
     */
    public void setLoginResponse(LoginResponse response) {
        // Logging in and logging out both clear student_info and rc_user, while homepage_image is
        // kept.
        preferences.edit().putString("login", JsonUtil.toJson(response)).remove("student_info").remove("rc_user").apply();
    }

    public LoginResponse getLoginResponse() {
        // With nothing stored, the JSON literal null is parsed, the same text that storing a null
        // response leaves behind.
        return JsonUtil.fromJson(preferences.getString("login", "null"), LoginResponse.class);
    }

    public boolean isLoggedIn() {
        // A stored response without a token counts as logged out.
        return getToken() != null;
    }

    public String getToken() {
        LoginResponse response = getLoginResponse();
        return response == null ? null : response.token;
    }

    /**
     * Never null: path is null while no image is cached.
     */
    public HomepageImageResponse getHomepageImage() {
        HomepageImageResponse image = JsonUtil.fromJson(preferences.getString("homepage_image", "null"), HomepageImageResponse.class);
        // An empty object stands in when nothing is stored, so callers only need to test its
        // fields.
        return image != null ? image : new HomepageImageResponse();
    }

    public void setHomepageImage(HomepageImageResponse image) {
        preferences.edit().putString("homepage_image", JsonUtil.toJson(image)).apply();
    }

    /**
     * null until the homework tab has loaded the student once.
     */
    public StudentInfoResponse getStudentInfo() {
        return JsonUtil.fromJson(preferences.getString("student_info", "null"), StudentInfoResponse.class);
    }

    public void setStudentInfo(StudentInfoResponse info) {
        preferences.edit().putString("student_info", JsonUtil.toJson(info)).apply();
    }

    /**
     * The student's chat user and its token.
     */
    public void setRcUserInfo(RCUserInfoResponse info) {
        preferences.edit().putString("rc_user", JsonUtil.toJson(info)).apply();
    }

    public void clearRcUserInfo() {
        preferences.edit().remove("rc_user").apply();
    }
}
