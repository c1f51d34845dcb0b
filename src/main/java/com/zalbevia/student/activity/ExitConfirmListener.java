/*
 * Closes the homework screen with finish whatever button it is attached to; nothing is saved here.
 */
package com.zalbevia.student.activity;

import android.content.DialogInterface;

/**
 * Leaves the unfinished homework once the student confirms.
 */
class ExitConfirmListener implements DialogInterface.OnClickListener {
    final HwContentActivity activity;

    ExitConfirmListener(HwContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
