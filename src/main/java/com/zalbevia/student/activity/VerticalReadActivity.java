package com.zalbevia.student.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.zalbevia.student.R;
import com.zalbevia.student.adapter.TopicPagerAdapter;
import com.zalbevia.student.holder.Holders;
import com.zalbevia.student.manager.AppEventBus;
import com.zalbevia.student.response.vo.Homework;
import com.zalbevia.view.JazzViewPager.JazzyViewPager;

import org.greenrobot.eventbus.Subscribe;

/**
 * Portrait reading: one page per topic, with its picture over a pager of its questions. Swiping
 * to a question, or arriving at a topic, makes the shown question current and plays its audio.
 */
public class VerticalReadActivity extends BaseHomeworkActivity {

    JazzyViewPager pager;
    TopicPagerAdapter adapter;

    public static void start(Context context, Homework homework) {
        context.startActivity(createIntent(context, VerticalReadActivity.class, homework));
    }

    /**
     * A question was swiped to, or a topic arrived at.
     */
    @Subscribe
    public void onEventMainThread(Holders.QuestionChangedHolder holder) {
        audioPlayer.play(homeworkManager.getLocalPath(homeworkManager.getCurrentQuestion().audioUrl));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verticalread);
        initHeader();
        setHeaderTitle(homework.name);
        pager = (JazzyViewPager) findViewById(R.id.verticalread_pager);
        pager.setTransitionEffect(JazzyViewPager.TransitionEffect.ZoomIn);
        adapter = new TopicPagerAdapter(this, pager);
        pager.setAdapter(adapter);
        pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showTopic(position);
            }
        });
        showTopic(0);
    }

    /**
     * The topic at position shows its first question, which becomes current and plays.
     */
    void showTopic(int position) {
        homeworkManager.selectPage(position, true);
        adapter.selectPage(0);
        AppEventBus.getInstance().post(new Holders.QuestionChangedHolder());
    }

    @Override
    protected void onPause() {
        super.onPause();
        stopAudio();
    }
}
