/*
 * Builds the About screen: a version label made from the app name and version name, plus five rows
 * for feedback, update check, cache clearing, password change and logout. Each row is filled by
 * setItem and wired by setItemClick to a listener object that holds this activity. Cache clearing
 * goes through clearCacheAsync, which marks the row busy and then hands a UI-thread Handler to a
 * worker thread.
 */
package com.zalbevia.student.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.zalbevia.student.R;
import com.zalbevia.student.manager.AppKeyManager;

public class AboutActivity extends BusActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, AboutActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        initHeader();
        setHeaderTitle("关于");

        TextView version = (TextView)findViewById(R.id.about_version);
        // The label is the app name, one space, then the version name that AppKeyManager reports.
        version.setText(getResources().getString(R.string.app_name) + " " + AppKeyManager.getVersionName(this));

        // A long press on the version label goes to VersionLongClickListener, which also gets the
        // label view.
        version.setOnLongClickListener(new VersionLongClickListener(this, version));

        setItemClick(R.id.about_checkupdate, new CheckUpdateClickListener(this));

        setItemClick(R.id.about_feedback, new FeedbackClickListener(this));

        setItemClick(R.id.about_clearcache, new ClearCacheClickListener(this));

        setItemClick(R.id.about_changepwd, new ChangePasswordClickListener(this));

        setItemClick(R.id.about_logout, new LogoutClickListener(this));

        // setItem changes only the child views of each row, so the click listeners set above on
        // the row views stay in place.
        initItems();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Only the cache row shows a right-hand value: the current cache size. The other rows pass an
     * empty string.
     */
    final void initItems() {
        setItem(R.id.about_feedback, "意见反馈", "", true);
        setItem(R.id.about_checkupdate, "检查更新", "", true);
        setItem(R.id.about_clearcache, "清除缓存", AppKeyManager.getCacheSize(), true);
        setItem(R.id.about_changepwd, "修改密码", "", true);
        setItem(R.id.about_logout, "退出", "", true);
    }

    /**
     * The row shows 清理中 with its mark hidden until the work finishes. The Handler is built here on
     * the calling thread, so the runnable can post results back to that thread.
     */
    final void clearCacheAsync() {
        setItem(R.id.about_clearcache, "清除缓存", "清理中", false);
        final Handler handler = new Handler();

        new Thread(new ClearCacheRunnable(this, handler)).start();
    }

    /**
     * Each id must point to a view that contains item_myinfo_title, item_myinfo_data and
     * item_myinfo_mark. A missing child makes findViewById return null and the setText call throw.
     * GONE is used rather than INVISIBLE, so a hidden mark takes no space.
     */
    private void setItem(int id, String title, String rightTitle, boolean isShowMark) {
        View itemView = findViewById(id);
        TextView textTitle = (TextView)itemView.findViewById(R.id.item_myinfo_title);
        textTitle.setText(title);

        TextView textRightTitle = (TextView)itemView.findViewById(R.id.item_myinfo_data);
        textRightTitle.setText(rightTitle);

        View viewMark = itemView.findViewById(R.id.item_myinfo_mark);
        if(isShowMark) {
            viewMark.setVisibility(View.VISIBLE);
        }else{
            viewMark.setVisibility(View.GONE);
        }
    }

    private void setItemClick(int id, View.OnClickListener clickListener) {
        View itemView = findViewById(id);
        itemView.setOnClickListener(clickListener);
    }

}
