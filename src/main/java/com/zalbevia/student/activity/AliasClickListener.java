/*
 * Serves both as the tap listener that opens the English-name dialog and as that dialog's confirm
 * listener. A tap builds a fresh EditText prefilled with the activity's current alias and shows
 * the dialog. Confirming reads that same field back and posts an InfoDelivery carrying only the
 * trimmed alias on the app event bus.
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
 * Asks for the English name and hands it to the profile as a delivery carrying just the alias.
 */
class AliasClickListener implements View.OnClickListener, DialogInterface.OnClickListener {
    final FirstLoginActivity activity;
    EditText input;

    AliasClickListener(FirstLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        input = new EditText(activity);
        input.setText(activity.delivery.alias);
        new AlertDialog.Builder(activity).setTitle("英文名").setView(input)
                .setPositiveButton("确定", this).setNegativeButton("取消", null).show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String alias = input.getText().toString().trim();
        // Blank or whitespace-only input posts nothing, so the current alias is kept.
        if (!alias.isEmpty()) {
            InfoDelivery info = new InfoDelivery();
            info.alias = alias;
            AppEventBus.getInstance().post(new Holders.DeliveryHolder().setValue(info));
        }
    }
}
