/*
 * Shows one invite-code field with a join button. Pressing the enter key in the field and tapping
 * the button are each handed to a listener built on this activity.
 */
package com.zalbevia.student.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.zalbevia.student.R;

/**
 * Joins the class whose invite code the student enters.
 */
public class SetMyClassActivity extends BusActivity {
    /**
     * Set in onCreate, so it is null until onCreate has run.
     */
    EditText inviteCodeEdit;

    public static void start(Context context) {
        context.startActivity(new Intent(context, SetMyClassActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setmyclass);
        initHeader();
        setHeaderTitle("加入班级");
        inviteCodeEdit = (EditText) findViewById(R.id.setmyclass_code);
        inviteCodeEdit.setOnKeyListener(new SetMyClassEnterKeyListener(this));
        findViewById(R.id.setmyclass_join).setOnClickListener(new SetMyClassJoinClickListener(this));
    }
}
