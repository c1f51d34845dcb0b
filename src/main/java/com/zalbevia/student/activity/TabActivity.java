package com.zalbevia.student.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zalbevia.student.R;

/**
 * The home screen: the tab fragments under one tab bar.
 */
public class TabActivity extends BaseActivity2 {

    public static void start(Context context) {
        context.startActivity(new Intent(context, TabActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab);

        // The picture AdActivity shows at the next start.
        apiClient.getHomepageImage(new HomepageImageCallback(this));
    }
}
