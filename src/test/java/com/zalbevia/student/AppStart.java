/*
 * Builds the launcher activity under Robolectric and keeps reading the intent each screen started,
 * building that activity from it. Each screen's short class name is printed along the way, and the
 * loop stops when a screen starts nothing. It then walks the last screen's view tree depth first
 * and prints each visible text view, with its hint if it has one, indented by depth.
 */
package com.zalbevia.student;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalbevia.student.activity.AdActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Not a test: starts the app's launcher with the stub server up, follows the screens it opens and
 * prints what the last one shows. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        // Started first so that requests made while the launcher is being set up get an answer.
        TestSupport.startServer();
        Activity activity = Robolectric.buildActivity(AdActivity.class).setup().get();
        Intent next;
        // Robolectric removes each intent it returns here, so the loop moves on and ends when a
        // screen has started nothing.
        while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
            System.out.println("screen: " + next.getComponent().getShortClassName());
            // The intent is passed along so the next screen gets the extras it was started with.
            activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
        print(activity.getWindow().getDecorView(), "");
    }

    private static void print(View view, String indent) {
        // A hidden or gone view is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Prints lines such as `  TextView "登录" (hint)`.
            System.out.println(indent + view.getClass().getSimpleName() + " \"" + text.getText() + "\""
                    + (text.getHint() != null ? " (" + text.getHint() + ")" : ""));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Each level of children is indented two spaces more.
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
