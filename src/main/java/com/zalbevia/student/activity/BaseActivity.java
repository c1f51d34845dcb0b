/*
 * Base screen that, in onCreate, sets up an ApiClient tied to the activity, the shared UserManager
 * and the image loader, so subclasses must call super.onCreate before using them. It records
 * whether the screen is in the foreground. It also keeps at most one loading dialog, one progress
 * dialog and one blank page at a time: each show method first removes the previous one, and each
 * hide method does nothing when nothing is shown.
 */
package com.zalbevia.student.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.zalbevia.network.ApiClient;
import com.zalbevia.student.R;
import com.zalbevia.student.manager.ImageLoader;
import com.zalbevia.student.manager.UserManager;

/**
 * What every screen shares: the API client, the account store, toasts, the loading and progress
 * dialogs, the header (layout_header) and the blank page shown when loading failed.
 */
public class BaseActivity extends Activity {
    /**
     * RUN between onResume and onPause.
     */
    public enum State {
        RUN, PAUSE
    }

    /**
     * Null until the first onResume, since nothing sets it in onCreate.
     */
    public State state;
    public ApiClient apiClient;
    public UserManager userManager;
    private ProgressDialog loadingDialog;
    private Dialog progressDialog;
    private View blankPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        apiClient = new ApiClient(this);
        userManager = UserManager.getInstance(this);
        ImageLoader.getInstance().init(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        state = State.RUN;
    }

    @Override
    protected void onPause() {
        state = State.PAUSE;
        super.onPause();
    }

    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * message may be null for a plain spinner.
     */
    public void showLoading(String message) {
        // Dismissing first keeps only one loading dialog referenced, so hideLoading always closes
        // the one on screen.
        hideLoading();
        // Indeterminate and not cancelable, so the back key can't close it; only hideLoading does.
        loadingDialog = ProgressDialog.show(this, null, message, true, false);
    }

    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * A header's left button closes the screen.
     */
    public void initHeader() {
        getLeftButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void setHeaderTitle(String title) {
        ((TextView) findViewById(R.id.header_title)).setText(title);
    }

    public TextView getLeftButton() {
        return (TextView) findViewById(R.id.header_left);
    }

    /**
     * Hidden until asked for.
     */
    public TextView getRightButton() {
        TextView button = (TextView) findViewById(R.id.header_right);
        // Made visible on every call, so merely fetching the right button shows it.
        button.setVisibility(View.VISIBLE);
        return button;
    }

    public void showLoadingView(View loadingView) {
        loadingView.setVisibility(View.VISIBLE);
    }

    public void hideLoadingView(View loadingView) {
        loadingView.setVisibility(View.GONE);
    }

    /**
     * A dialog with a bar from 0 to 100; the caller moves the bar.
     */
    public ProgressBar showProgressDialog(String message) {
        dismissProgressDialog();
        View content = getLayoutInflater().inflate(R.layout.dialog_progress, null);
        ((TextView) content.findViewById(R.id.dialog_progress_text)).setText(message);
        progressDialog = new Dialog(this);
        progressDialog.setContentView(content);
        progressDialog.setCancelable(false);
        progressDialog.show();
        // The dialog can't be cancelled by the user, so the caller has to call
        // dismissProgressDialog when the transfer ends.
        return (ProgressBar) content.findViewById(R.id.dialog_progress_bar);
    }

    public void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Covers the screen with the picture; a tap takes it away and calls retry.
     */
    public void showBlankPage(int drawable, final View.OnClickListener retry) {
        // Replaces any earlier blank page instead of stacking a second one.
        hideBlankPage();
        ImageView page = new ImageView(this);
        page.setBackgroundColor(Color.WHITE);
        page.setImageResource(drawable);
        page.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideBlankPage();
                // The page is removed before retry runs, so retry can call showBlankPage again if
                // the new attempt fails.
                retry.onClick(v);
            }
        });
        // Added on top of the existing layout at full size, so it covers the screen and catches
        // every tap.
        addContentView(page, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        blankPage = page;
    }

    public void hideBlankPage() {
        if (blankPage != null) {
            ((ViewGroup) blankPage.getParent()).removeView(blankPage);
            blankPage = null;
        }
    }
}
