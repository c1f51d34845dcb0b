/*
 * Lists the student's teachers and, on a tap, shares one student homework with that teacher. The
 * homework id travels in the intent. Teachers load from the server into a list kept in the same
 * order as the adapter's names, so a row position finds its teacher. A failed load shows a blank
 * page whose tap retries, and a successful share shows a toast and closes the screen.
 */
package com.zalbevia.student.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.zalbevia.network.BaseException;
import com.zalbevia.network.BaseResponse;
import com.zalbevia.network.ResponseCallback;
import com.zalbevia.student.R;
import com.zalbevia.student.response.TeacherListResponse;
import com.zalbevia.student.response.vo.StudentHomework;
import com.zalbevia.student.response.vo.Teacher;

import java.util.ArrayList;
import java.util.List;

/**
 * The student's teachers; a tap shares the work with that teacher.
 */
public class TeacherListActivity extends BusActivity {

    public static void start(Context context, StudentHomework studentHomework) {
        // Only the id is passed; share reads it back with a default of 0 when the extra is
        // missing.
        context.startActivity(new Intent(context, TeacherListActivity.class).putExtra("INTENT_STUDENT_HW_ID", studentHomework.id));
    }

    /**
     * teachers and the adapter are filled in the same order, which lets onItemClick map a position
     * straight to a Teacher.
     */
    private final List<Teacher> teachers = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacherlist);
        initHeader();
        setHeaderTitle("分享给老师");
        listView = (ListView) findViewById(R.id.teacherlist_list);
        // The adapter fills R.id.item_teacher_name in each row with the teacher's alias.
        adapter = new ArrayAdapter<>(this, R.layout.item_teacher, R.id.item_teacher_name);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                share(teachers.get(position));
            }
        });
        loadTeachers();
    }

    final void loadTeachers() {
        showLoading(null);
        apiClient.getTeachers(new ResponseCallback<TeacherListResponse>() {
            @Override
            public void onSuccess(TeacherListResponse result) {
                hideLoading();
                // Both lists are cleared first, so a reload through the retry page replaces the
                // entries instead of appending duplicates.
                teachers.clear();
                teachers.addAll(result.teachers);
                adapter.clear();
                for (Teacher teacher : teachers) {
                    adapter.add(teacher.alias);
                }
            }

            @Override
            public void onFailure(BaseException exception, Throwable cause) {
                hideLoading();
                apiClient.handleError(exception, cause);
                // Tapping the blank page calls loadTeachers again, which shows loading and repeats
                // the request.
                showBlankPage(R.drawable.bg_nonenet, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadTeachers();
                    }
                });
            }
        });
    }

    /**
     * teacher is final so the callback can use its alias in the toast.
     */
    final void share(final Teacher teacher) {
        showLoading(null);
        apiClient.shareToTeacher(teacher.id, getIntent().getIntExtra("INTENT_STUDENT_HW_ID", 0), new ResponseCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                hideLoading();
                showToast("已分享给" + teacher.alias);
                // The screen closes only after the server confirms. On failure it stays open, so
                // the student can tap a teacher again.
                finish();
            }

            @Override
            public void onFailure(BaseException exception, Throwable cause) {
                hideLoading();
                apiClient.handleError(exception, cause);
            }
        });
    }
}
