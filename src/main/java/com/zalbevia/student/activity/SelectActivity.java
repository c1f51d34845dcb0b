package com.zalbevia.student.activity;

import android.content.Context;
import android.os.Bundle;

import com.zalbevia.student.R;
import com.zalbevia.student.response.vo.Homework;
import com.zalbevia.student.response.vo.StudentHomework;

/**
 * The choice homework (type 11). So far only its entry: the screen opens on the homework's name;
 * its topics and the SelectActivity* listeners join it with the choice screen's issue.
 */
public class SelectActivity extends BaseHomeworkActivity {

    public static void start(Context context, StudentHomework studentHomework, Homework homework) {
        context.startActivity(createStudentIntent(context, SelectActivity.class, studentHomework, homework));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select);
        initHeader();
        setHeaderTitle(homework.name);
    }
}
