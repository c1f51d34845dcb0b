package com.zalbevia.student.fragment;

import android.app.Fragment;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.zalbevia.network.ApiClient;
import com.zalbevia.student.activity.BaseActivity;
import com.zalbevia.student.manager.UserManager;

/**
 * What every tab and page fragment shares with the screens: the API client, the account store,
 * toasts, the loading dialog and views, and the hint shown when loading failed.
 */
public class BaseFragment extends Fragment {
    public ApiClient apiClient;
    public UserManager userManager;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        apiClient = new ApiClient(context);
        userManager = UserManager.getInstance(context);
    }

    private boolean loaded;

    /**
     * Loads the fragment's data; onStart calls it until finishLoading tells that the data is shown.
     */
    public void startLoading() {
        loaded = false;
    }

    public void finishLoading() {
        loaded = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!loaded) {
            startLoading();
        }
    }

    public void showToast(String text) {
        Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
    }

    public void showLoading(String message) {
        ((BaseActivity) getActivity()).showLoading(message);
    }

    public void hideLoading() {
        ((BaseActivity) getActivity()).hideLoading();
    }

    public void showLoadingView(View loadingView) {
        loadingView.setVisibility(View.VISIBLE);
    }

    public void hideLoadingView(View loadingView) {
        loadingView.setVisibility(View.GONE);
    }

    /**
     * hintView is an ImageView of the fragment's layout; a tap hides it and calls retry.
     */
    public void showHint(final View hintView, int drawable, final View.OnClickListener retry) {
        ((ImageView) hintView).setImageResource(drawable);
        hintView.setVisibility(View.VISIBLE);
        hintView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideHint(hintView);
                retry.onClick(v);
            }
        });
    }

    public void hideHint(View hintView) {
        hintView.setVisibility(View.GONE);
    }
}
