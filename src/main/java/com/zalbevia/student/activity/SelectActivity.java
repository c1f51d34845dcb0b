/*
 * Runs a choice homework topic by topic, following homeworkManager's current topic. The choices
 * map keeps the picked option id per topic id across topics, while confirmed mirrors the current
 * topic's flag. refreshTopic must follow every topic change, because it resets confirmed and
 * reloads the adapter, which in turn sets the confirm button. handleAction shows the result
 * overlay and may schedule the automatic step, which cancelTimers removes. Submitting sends the
 * whole map, and the stored response decides whether later presses update instead.
 */
package com.zalbevia.student.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalbevia.network.BaseException;
import com.zalbevia.network.ResponseCallback;
import com.zalbevia.student.R;
import com.zalbevia.student.response.SelectAnswerResponse;
import com.zalbevia.student.response.vo.Homework;
import com.zalbevia.student.response.vo.StudentHomework;
import com.zalbevia.student.response.vo.Topic;
import com.zalbevia.student.response.vo.TopicContent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A choice homework, topic by topic: the options with their audio; the student picks one and
 * confirms it, which shows the right one; then the result, from which the student redoes the topic
 * or goes on (by itself after a while); finally the picks are submitted, or updated once stored.
 */
public class SelectActivity extends BaseHomeworkActivity {

    public static void start(Context context, Homework homework) {
        context.startActivity(createIntent(context, SelectActivity.class, homework));
    }

    /**
     * Variant that also carries the student's homework record; submitAnswer sends that record's id
     * when type is 1.
     */
    public static void start(Context context, StudentHomework studentHomework, Homework homework) {
        context.startActivity(createStudentIntent(context, SelectActivity.class, studentHomework, homework));
    }

    /**
     * Replaced by each successful response in AnswerCallback; once its id is non-zero, the submit
     * button updates instead of submitting.
     */
    SelectAnswerResponse answer = new SelectAnswerResponse();
    /** The option picked in each topic, by topic id. */
    final Map<Integer, Integer> choices = new HashMap<>();
    /**
     * Copied from the current topic in refreshTopic; while it is true, taps on options no longer
     * change the pick.
     */
    boolean confirmed;
    final OptionAdapter adapter = new OptionAdapter();
    View overlayView;
    View popupView;
    private TextView titleText;
    private TextView resultText;
    private View confirmButton;
    private View submitButton;
    private View nextButton;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Performs the next button's click, so the automatic step takes the same path as a tap,
     * including cancelTimers.
     */
    private final Runnable autoNext = () -> nextButton.performClick();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select);
        initHeader();
        setHeaderTitle(homework.name);
        titleText = (TextView) findViewById(R.id.select_title);
        resultText = (TextView) findViewById(R.id.select_result);
        overlayView = findViewById(R.id.select_overlay);
        popupView = findViewById(R.id.select_popup);
        confirmButton = findViewById(R.id.select_confirm);
        submitButton = findViewById(R.id.select_submit);
        nextButton = findViewById(R.id.select_next);
        ListView list = (ListView) findViewById(R.id.select_options);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Once the topic is confirmed, taps are ignored so the shown result cannot change.
                if (!confirmed) {
                    // Replaces any earlier pick for this topic, keyed by topic id, with the tapped
                    // option's id.
                    choices.put(homeworkManager.getCurrentTopic().id, adapter.getItem(position).id);
                    // reload also re-evaluates the confirm button, which needs a stored pick.
                    adapter.reload();
                    adapter.notifyDataSetChanged();
                }
            }
        });
        confirmButton.setOnClickListener(new SelectActivityConfirmClickListener(this));
        findViewById(R.id.select_action).setOnClickListener(new SelectActivityActionClickListener(this));
        submitButton.setOnClickListener(new SelectActivitySubmitClickListener(this));
        nextButton.setOnClickListener(new SelectActivityNextClickListener(this));
        findViewById(R.id.select_redo).setOnClickListener(new SelectActivityRedoClickListener(this));
        findViewById(R.id.select_popup_close).setOnClickListener(new SelectActivityHideClickListener(this));
        refreshTopic();
    }

    @Override
    protected void onDestroy() {
        // Removes a pending automatic step so it cannot click the next button after destruction.
        cancelTimers();
        stopAudio();
        super.onDestroy();
    }

    View getSubmitButton() {
        return submitButton;
    }

    /**
     * Shows the current topic; a topic not confirmed is picked anew.
     */
    void refreshTopic() {
        Topic topic = homeworkManager.getCurrentTopic();
        confirmed = topic.isConfirmed;
        if (!confirmed) {
            // An unconfirmed topic loses any earlier pick, so it reopens with no option marked and
            // confirm disabled.
            choices.remove(topic.id);
        }
        // For example, the third of ten topics shows "3/10", two spaces, then the foreign title.
        titleText.setText((homework.topics.indexOf(topic) + 1) + "/" + homework.topics.size() + "  " + topic.foreignTitle);
        adapter.reload();
        adapter.notifyDataSetChanged();
    }

    /**
     * After a confirmed pick, the result, going on by itself unless this is the last topic;
     * before it, a hint.
     */
    void handleAction() {
        // Before confirmation the hint popup is shown instead of a result; the popup's close
        // button handles hiding it.
        if (!confirmed) {
            popupView.setVisibility(View.VISIBLE);
            return;
        }
        Topic topic = homeworkManager.getCurrentTopic();
        boolean right = false;
        // The loop ORs over every option, so right ends true if any option marked as the answer
        // has the picked id.
        for (TopicContent content : topic.contents) {
            right |= content.isAnswer && choices.get(topic.id) == content.id;
        }
        resultText.setText(right ? R.string.select_right : R.string.select_wrong);
        // On the last topic there is no next button and no automatic step, so the overlay stays
        // until the student redoes the topic or submits.
        nextButton.setVisibility(homeworkManager.isLastTopic() ? View.GONE : View.VISIBLE);
        overlayView.setVisibility(View.VISIBLE);
        if (!homeworkManager.isLastTopic()) {
            // After 3000 ms the overlay moves on by itself, unless next or redo cancel the step
            // first.
            handler.postDelayed(autoNext, 3000);
        }
    }

    void cancelTimers() {
        handler.removeCallbacks(autoNext);
    }

    void submitAnswer() {
        // The student homework id is sent only when type is 1; otherwise null is sent.
        Integer studentHomeworkId = type == 1 ? studentHomework.id : null;
        // Sends the whole map of picks, one per topic id, not just the current topic's pick.
        apiClient.submitSelectAnswer(homework.id, studentHomeworkId, choices, new AnswerCallback(R.string.select_submitted));
    }

    void updateAnswer() {
        // Updates the answer stored under the id from the last response.
        apiClient.updateSelectAnswer(answer.id, choices, new AnswerCallback(R.string.select_updated));
    }

    /**
     * Shared by submit and update, which differ only in the toast string.
     */
    private class AnswerCallback implements ResponseCallback<SelectAnswerResponse> {
        final int doneText;

        AnswerCallback(int doneText) {
            this.doneText = doneText;
        }

        @Override
        public void onSuccess(SelectAnswerResponse result) {
            answer = result;
            handedIn();
            // The response is kept before the button is enabled again, so the next press takes the
            // update path.
            submitButton.setClickable(true);
            showToast(getString(doneText));
        }

        @Override
        public void onFailure(BaseException exception, Throwable cause) {
            // Gives back the button that the submit listener disabled, so the student can try
            // again.
            submitButton.setClickable(true);
            apiClient.handleError(exception, cause);
        }
    }

    /**
     * The current topic's options: picked, and once confirmed right or wrong, by colour.
     */
    class OptionAdapter extends BaseAdapter {
        /**
         * A copy of the current topic's options, refilled by reload.
         */
        final List<TopicContent> contents = new ArrayList<>();

        /**
         * Takes the current topic's options; confirming needs a pick not yet confirmed.
         */
        void reload() {
            Topic topic = homeworkManager.getCurrentTopic();
            contents.clear();
            contents.addAll(topic.contents);
            // Confirm needs an unconfirmed topic and a pick stored under its id.
            confirmButton.setEnabled(!confirmed && choices.containsKey(topic.id));
        }

        @Override
        public int getCount() {
            return contents.size();
        }

        @Override
        public TopicContent getItem(int position) {
            return contents.get(position);
        }

        @Override
        public long getItemId(int position) {
            return contents.get(position).id;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            if (view == null) {
                view = getLayoutInflater().inflate(R.layout.item_select_option, parent, false);
            }
            TopicContent content = contents.get(position);
            // Integer.valueOf with equals compares by value, and gives false when the topic has no
            // pick.
            boolean picked = Integer.valueOf(content.id).equals(choices.get(homeworkManager.getCurrentTopic().id));
            // Order matters: once confirmed, the answer option takes the right colour even when it
            // was picked, and a picked non-answer takes the wrong colour. Before confirming, only
            // the pick is marked.
            int colour = confirmed && content.isAnswer ? R.color.select_right
                    : confirmed && picked ? R.color.select_wrong : picked ? R.color.select_picked : R.color.white;
            view.setBackgroundResource(colour);
            ((TextView) view.findViewById(R.id.select_option_text)).setText(content.text);
            ImageView audio = (ImageView) view.findViewById(R.id.select_option_audio);
            // A recycled row may carry another option's audio state, so the icon is reset and a
            // new listener is bound to this option.
            audio.setSelected(false);
            audio.setImageResource(R.drawable.ic_audio_bluebtn);
            audio.setOnClickListener(new SelectActivityAudioToggleClickListener(SelectActivity.this, audio, content));
            return view;
        }
    }
}
