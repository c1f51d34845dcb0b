/*
 * Account and password login. It wires the login button to login and the other three links to fast
 * login, register and password reset. login checks both fields and sends the request;
 * LoginActivityLoginCallback handles the answer.
 */
package com.zalbevia.student.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.zalbevia.student.R;

import org.apache.commons.lang.StringUtils;

/**
 * 账号密码登录
 */
public class LoginActivity extends BusActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    EditText accountEdit;

    EditText passwordEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        accountEdit = (EditText) findViewById(R.id.login_account);
        passwordEdit = (EditText) findViewById(R.id.login_password);
        findViewById(R.id.login_button).setOnClickListener(new LoginActivityLoginClickListener(this));
        findViewById(R.id.login_fast).setOnClickListener(new LoginActivityFastLoginClickListener(this));
        findViewById(R.id.login_register).setOnClickListener(new LoginActivityRegisterClickListener(this));
        findViewById(R.id.login_forget).setOnClickListener(new LoginActivityForgetClickListener(this));
    }

    /**
     * Checks the account before the password, so with both empty only the account toast shows.
     */
    final void login() {
        String account = accountEdit.getText().toString();
        String password = passwordEdit.getText().toString();
        // StringUtils.isEmpty is true for null or "", but blank input like " " passes and is sent
        // as typed, untrimmed.
        if (StringUtils.isEmpty(account)) {
            showToast("请输入账号");
            return;
        }
        if (StringUtils.isEmpty(password)) {
            showToast("请输入密码");
            return;
        }
        // Loading shows only after both checks pass; the callback hides it.
        showLoading("正在登录");
        apiClient.login(account, password, new LoginActivityLoginCallback(this));
    }
}
