package com.zalbevia.student.adapter;

import android.support.v4.view.ViewPager;

import com.zalbevia.student.holder.Holders;
import com.zalbevia.student.manager.AppEventBus;
import com.zalbevia.student.response.vo.Question;

/**
 * When the user swipes inside a topic, this records the shown question as current and posts an
 * QuestionChangedHolder event.
 */
class TopicPageListener implements ViewPager.OnPageChangeListener {
	final TopicQuestionAdapter pagerAdapter;

	final TopicPagerAdapter owner;
	
	TopicPageListener(TopicPagerAdapter owner,TopicQuestionAdapter pagerAdapter) {
		this.owner = owner;
		this.pagerAdapter = pagerAdapter;
	}
	
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	public void onPageSelected(int position) {
		// The position is the inner pager's position, resolved through this topic's own adapter.
		Question question = pagerAdapter.getQuestion(position);
		owner.manager.setCurrentQuestion(question);
		AppEventBus.getInstance().post(new Holders.QuestionChangedHolder());
	}

	public void onPageScrollStateChanged(int state) {
	}
	
}
