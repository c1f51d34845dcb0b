/*
 * Pages through topic.questions in a ViewPager, inflating item_vertical_question for each page
 * with the activity's inflater. While a page exists, its foreign-text view is held in a map keyed
 * by question id. This lets refresh recolour a question's text after it was read. destroyItem
 * drops the entry, so refresh for a question whose page is not instantiated changes nothing.
 */
package com.zalbevia.student.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalbevia.student.R;
import com.zalbevia.student.response.vo.Question;
import com.zalbevia.student.response.vo.Topic;

import java.util.HashMap;
import java.util.Map;

/**
 * One page per question of a topic: its foreign text over its native text.
 */
public class TopicQuestionAdapter extends PagerAdapter {
    private final Context context;
    private final Topic topic;
    /**
     * Holds entries only for pages currently instantiated; two questions with the same id would
     * share one entry.
     */
    private final Map<Integer, TextView> foreignTexts = new HashMap<>();

    public TopicQuestionAdapter(Context context, Topic topic) {
        this.context = context;
        this.topic = topic;
    }

    public Question getQuestion(int position) {
        return topic.questions.get(position);
    }

    /**
     * Shows the question's foreign text green when it was read right, red otherwise.
     */
    public void refresh(Question question, boolean correct) {
        TextView text = foreignTexts.get(question.id);
        if (text != null) {
            text.setTextColor(correct ? Color.GREEN : Color.RED);
        }
    }

    @Override
    public int getCount() {
        // A topic with null questions shows no pages.
        return topic.questions == null ? 0 : topic.questions.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key object, so identity is the test.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The context must be an Activity, or this cast throws.
        View page = ((Activity) context).getLayoutInflater().inflate(R.layout.item_vertical_question, container, false);
        Question question = getQuestion(position);
        TextView foreign = (TextView) page.findViewById(R.id.verticalquestion_foreign);
        foreign.setText(question.foreignText);
        ((TextView) page.findViewById(R.id.verticalquestion_native)).setText(question.nativeText);
        foreignTexts.put(question.id, foreign);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        // Found by position, so topic.questions must keep its order while pages exist, or the
        // wrong entry is removed.
        foreignTexts.remove(getQuestion(position).id);
    }
}
