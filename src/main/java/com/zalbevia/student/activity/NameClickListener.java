/*
 * One object is both the click handler that opens a name dialog over FirstLoginActivity and that
 * dialog's confirm handler. The edit box is kept in a field so the second callback can read what
 * the first one created.
 */
package com.zalbevia.student.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import com.zalbevia.student.holder.Holders;
import com.zalbevia.student.manager.AppEventBus;
import com.zalbevia.student.manager.vo.InfoDelivery;

/**
 * Asks for the name and hands it to the profile as a delivery carrying just the name.
 */
class NameClickListener implements View.OnClickListener, DialogInterface.OnClickListener {
    final FirstLoginActivity activity;
    /**
     * Replaced on each click before the dialog shows; the confirm handler reads the box from the
     * dialog opened last.
     */
    EditText input;

    NameClickListener(FirstLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        input = new EditText(activity);
        // Prefilled with the name already held in the activity's delivery.
        input.setText(activity.delivery.name);
        new AlertDialog.Builder(activity).setTitle("姓名").setView(input)
                .setPositiveButton("确定", this).setNegativeButton("取消", null).show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String name = input.getText().toString().trim();
        // A blank or whitespace-only entry posts nothing, so the earlier name stays.
        if (!name.isEmpty()) {
            InfoDelivery info = new InfoDelivery();
            info.name = name;
            AppEventBus.getInstance().post(new Holders.DeliveryHolder().setValue(info));
        }
    }
}
