package com.zalbevia.student.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.Toast;

import com.zalbevia.network.ApiClient;
import com.zalbevia.student.manager.UserManager;

/**
 * What every screen shares: the API client, the account store, toasts and the loading dialog.
 */
public class BaseActivity extends Activity {
    ApiClient apiClient;
    UserManager userManager;
    private ProgressDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        apiClient = new ApiClient(this);
        userManager = UserManager.getInstance(this);
    }

    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * message may be null for a plain spinner.
     */
    public void showLoading(String message) {
        hideLoading();
        loadingDialog = ProgressDialog.show(this, null, message, true, false);
    }

    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }
}
