/*
 * Hosts four tab fragments, created once with the activity, and swaps them in one container as the
 * radio group's checked button changes. showTab hides the fragment currently shown and either
 * shows or adds the chosen one in a single transaction, tracking it in current. Checking the
 * homework tab in onCreate goes through the same listener, so the first tab is added before the
 * screen appears. onCreate also requests the homepage image from the server.
 */
package com.zalbevia.student.activity;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RadioGroup;

import com.zalbevia.student.R;
import com.zalbevia.student.fragment.BookHomeFragment;
import com.zalbevia.student.fragment.HwInfoFragment;
import com.zalbevia.student.fragment.MyInfoFragment;
import com.zalbevia.student.fragment.NoticeFragment;

/**
 * The home screen: the tab fragments under one tab bar. A tab's fragment is added when the tab is
 * first chosen and kept, hidden, while another tab shows.
 */
public class TabActivity extends BusActivity implements RadioGroup.OnCheckedChangeListener {
    private final Fragment hwInfoFragment = new HwInfoFragment();
    private final Fragment bookHomeFragment = new BookHomeFragment();
    private final Fragment noticeFragment = new NoticeFragment();
    private final Fragment myInfoFragment = new MyInfoFragment();
    /**
     * current is null until the first tab is shown; after that it is always one of the four
     * fragment fields.
     */
    private Fragment current;

    public static void start(Context context) {
        context.startActivity(new Intent(context, TabActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab);
        RadioGroup tabs = (RadioGroup) findViewById(R.id.tab_group);
        tabs.setOnCheckedChangeListener(this);
        // The listener is set before check, so this call goes through onCheckedChanged and shows
        // the homework fragment.
        tabs.check(R.id.tab_homework);

        // The picture AdActivity shows at the next start.
        apiClient.getHomepageImage(new HomepageImageCallback(this));
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // An id matching none of the four tabs leaves the shown tab unchanged.
        if (checkedId == R.id.tab_homework) {
            showTab(hwInfoFragment);
        } else if (checkedId == R.id.tab_library) {
            showTab(bookHomeFragment);
        } else if (checkedId == R.id.tab_notice) {
            showTab(noticeFragment);
        } else if (checkedId == R.id.tab_me) {
            showTab(myInfoFragment);
        }
    }

    private void showTab(Fragment fragment) {
        // Re-selecting the shown tab does nothing, so no empty transaction is committed.
        if (fragment == current) {
            return;
        }
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        if (current != null) {
            transaction.hide(current);
        }
        // The isAdded check keeps a fragment from being added twice. After its first add, a
        // fragment is only hidden and shown, so its views are kept.
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(R.id.tab_content, fragment);
        }
        transaction.commit();
        // current moves at once, even though the committed transaction runs later.
        current = fragment;
    }
}
