/*
 * Builds one scrolling list of all the homework's topics and questions in onCreate, then plays a
 * question's audio when its row is tapped. Each row's listener captures its own question and audio
 * icon, so a tap needs no lookup. Playback makes the question current in the homework manager and
 * plays its local audio file, animating the icon on success; pausing the screen stops audio.
 */
package com.zalbevia.student.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbevia.student.R;
import com.zalbevia.student.response.vo.Homework;
import com.zalbevia.student.response.vo.Question;
import com.zalbevia.student.response.vo.Topic;

/**
 * The homework's texts, a title per topic and a line per sentence; a tap on a sentence plays its
 * audio.
 */
public class TextReadActivity extends BaseHomeworkActivity {

    public static void start(Context context, Homework homework) {
        context.startActivity(createIntent(context, TextReadActivity.class, homework));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_textread);
        initHeader();
        setHeaderTitle(homework.name);
        ViewGroup list = (ViewGroup) findViewById(R.id.textread_list);
        for (Topic topic : homework.topics) {
            // A topic without a foreign title gets no heading, so its sentences follow the
            // previous topic's directly.
            if (topic.foreignTitle != null) {
                // Inflating with attachToRoot false gives the view the list's layout params
                // without adding it; addView then appends it in order.
                TextView title = (TextView) getLayoutInflater().inflate(R.layout.item_textread_title, list, false);
                title.setText(topic.foreignTitle);
                list.addView(title);
            }
            for (final Question question : topic.questions) {
                final View row = getLayoutInflater().inflate(R.layout.item_textread, list, false);
                ((TextView) row.findViewById(R.id.textread_foreign)).setText(question.foreignText);
                ((TextView) row.findViewById(R.id.textread_native)).setText(question.nativeText);
                // question and row are final so the listener captures this iteration's values.
                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        play(question, (ImageView) row.findViewById(R.id.textread_audio));
                    }
                });
                list.addView(row);
            }
        }
    }

    void play(Question question, ImageView icon) {
        // The question becomes current before play is tried, whether or not playback succeeds.
        homeworkManager.setCurrentQuestion(question);
        // When play returns false, only a toast is shown and the icon is not animated.
        if (audioPlayer.play(homeworkManager.getLocalPath(question.audioUrl))) {
            animHelper.startAnim(icon, R.drawable.ic_trumpet, R.drawable.question_audio_play);
        } else {
            showToast("音频播放失败");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stopping audio on pause keeps it from playing after the user leaves the screen.
        stopAudio();
    }
}
