/*
 * Shows the student's profile and routes taps to other screens. onCreateView finds the four text
 * views. It makes this fragment the click listener for check-in, mall, set class and settings,
 * while my works gets its own listener. onResume requests the student info on each resume and
 * fills the texts on success. A failed request goes to the API client's error handler and leaves
 * the texts as they were.
 */
package com.zalbevia.student.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalbevia.network.BaseException;
import com.zalbevia.network.ResponseCallback;
import com.zalbevia.student.R;
import com.zalbevia.student.activity.AboutActivity;
import com.zalbevia.student.activity.CheckInActivity;
import com.zalbevia.student.activity.DuiBaCreditActivity;
import com.zalbevia.student.activity.SetMyClassActivity;
import com.zalbevia.student.response.StudentInfoResponse;

/**
 * The "me" tab: the student's name, account, class and credits, loaded again each time the tab
 * comes back (credits and class change on other screens), and the ways to my works and those
 * screens.
 */
public class MyInfoFragment extends BaseFragment implements View.OnClickListener {
    private TextView nameText;
    private TextView accountText;
    private TextView classText;
    private TextView creditText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_myinfo, container, false);
        nameText = (TextView) view.findViewById(R.id.myinfo_name);
        accountText = (TextView) view.findViewById(R.id.myinfo_account);
        classText = (TextView) view.findViewById(R.id.myinfo_class);
        creditText = (TextView) view.findViewById(R.id.myinfo_credit);
        view.findViewById(R.id.myinfo_works).setOnClickListener(new ExerciseListClickListener(this));
        view.findViewById(R.id.myinfo_checkin).setOnClickListener(this);
        view.findViewById(R.id.myinfo_mall).setOnClickListener(this);
        view.findViewById(R.id.myinfo_setclass).setOnClickListener(this);
        view.findViewById(R.id.myinfo_settings).setOnClickListener(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so changes made on the screens this tab opens show when the user
        // comes back.
        apiClient.getStudentInfo(new ResponseCallback<StudentInfoResponse>() {
            @Override
            public void onSuccess(StudentInfoResponse result) {
                showInfo(result.student);
            }

            @Override
            public void onFailure(BaseException exception, Throwable cause) {
                apiClient.handleError(exception, cause);
            }
        });
    }

    private void showInfo(StudentInfoResponse.Student student) {
        nameText.setText(student.name);
        // The label is a fixed string in code, followed by the account.
        accountText.setText("账号：" + student.account);
        // A null className shows a fixed placeholder text instead of an empty line.
        classText.setText(student.className != null ? student.className : "未加入班级");
        creditText.setText("积分：" + student.credit);
    }

    @Override
    public void onClick(View v) {
        // An if chain on the view id; the my works view is not matched here, since it has its own
        // listener.
        if (v.getId() == R.id.myinfo_checkin) {
            CheckInActivity.launch(getActivity());
        } else if (v.getId() == R.id.myinfo_mall) {
            // The mall's address comes from the credit_mall_url string resource.
            DuiBaCreditActivity.start(getActivity(), getString(R.string.credit_mall_url));
        } else if (v.getId() == R.id.myinfo_setclass) {
            SetMyClassActivity.start(getActivity());
        } else if (v.getId() == R.id.myinfo_settings) {
            AboutActivity.start(getActivity());
        }
    }
}
