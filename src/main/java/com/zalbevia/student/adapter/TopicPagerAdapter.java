/*
 * Pages through the topics of the current homework inside a JazzyViewPager; each page holds an
 * inner ViewPager that pages through that topic's questions with a TopicQuestionAdapter and a
 * TopicPageListener. Inner pagers are kept by topic id in pagers, so previousPage, nextPage,
 * refreshCurrent and selectPage can drive the inner pager of a given topic or of the manager's
 * current topic. Each of these does nothing when that topic's page has not been built.
 */
package com.zalbevia.student.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zalbevia.student.R;
import com.zalbevia.student.manager.HomeworkManager;
import com.zalbevia.student.manager.ImageLoader;
import com.zalbevia.student.response.vo.Topic;
import com.zalbevia.view.JazzViewPager.JazzyViewPager;

import java.util.HashMap;
import java.util.Map;

public class TopicPagerAdapter extends PagerAdapter {

	/**
	 * Holders by page position; destroyItem removes the entry for its position.
	 */
	private Map<Integer,TopicHolder> holders;
	private Context context;
	/**
	 * 记录每个topic的QuestionPager
	 */
	private Map<Integer,ViewPager> pagers;
	private JazzyViewPager jazzPager;
	HomeworkManager manager;
	
	public class TopicHolder {
		public ViewPager pager;
		public Topic topic;
		public ImageView imageView;
	}
	
	public Topic getTopic(int index) {
		return manager.getHomework().topics.get(index);
	}
	
	public TopicPagerAdapter(Context context,JazzyViewPager jazzPager) {
		this.context = context;
		this.jazzPager = jazzPager;
		this.manager = HomeworkManager.getInstance(context);
		holders = new HashMap<Integer, TopicHolder>();
		pagers = new HashMap<Integer, ViewPager>();
	}
	
	public void previousPage(Topic topic) {
		ViewPager pager = pagers.get(topic.id);
		if (pager != null) {
			// Steps back one question with a smooth scroll; ViewPager clamps an index of -1 to 0,
			// so on the first question it stays put.
			pager.setCurrentItem(pager.getCurrentItem() - 1,true);
		}
	}

	public void nextPage(Topic topic) {
		ViewPager pager = pagers.get(topic.id);
		if (pager != null) {
			pager.setCurrentItem(pager.getCurrentItem() + 1,true);
		}
	}
	
	public void refreshCurrent(boolean correct) {
		// The inner adapter is cast to TopicQuestionAdapter, which is the adapter instantiateItem
		// sets on every inner pager.
		ViewPager pager = pagers.get(manager.getCurrentTopic().id);
		if (pager != null) {
			((TopicQuestionAdapter) pager.getAdapter()).refresh(manager.getCurrentQuestion(), correct);
		}
	}
	
	public void selectPage(int position) {
		ViewPager pager = pagers.get(manager.getCurrentTopic().id);
		if (pager != null) {
			// Jumps to the position without animation.
			pager.setCurrentItem(position,false);
		}
	}
	
	@Override
	public int getCount() {
		return manager.getHomework().topics.size();
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes every topic page rebuild on notifyDataSetChanged.
		return POSITION_NONE;
	}

	@Override
	public void destroyItem(ViewGroup container, int position,
			Object view) {
		container.removeView((View) view);	
		holders.remove(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		LayoutInflater inflater = ((Activity) context).getLayoutInflater();
		ViewGroup vg = (ViewGroup) inflater.inflate(R.layout.item_vertical_topic, null);
		container.addView(vg);
		
		// Registers the page view with the JazzyViewPager for this position, right after it is
		// added to the container.
		jazzPager.setObjectForPosition(vg, position);
		
		Topic topic = getTopic(position);
		TopicHolder holder = new TopicHolder();
		holders.put(position, holder);
		holder.topic = topic;
		vg.setTag(holder);
		
		holder.pager = (ViewPager) vg.findViewById(R.id.verticaltopic_viewpager);
		TopicQuestionAdapter pagerAdapter = new TopicQuestionAdapter(context, topic);
		// The listener gets the same adapter instance, so it reads questions from the topic this
		// page shows.
		holder.pager.setOnPageChangeListener(new TopicPageListener(TopicPagerAdapter.this, pagerAdapter));
		holder.pager.setAdapter(pagerAdapter);
		holder.imageView = (ImageView) vg.findViewById(R.id.verticaltopic_imageview);
		// The topic image is loaded from the local path the manager gives for its URL.
		ImageLoader.getInstance().loadFile(manager.getLocalPath(topic.imgUrl), holder.imageView);
		
		// Keyed by topic id, so a rebuilt page replaces the earlier pager for that topic.
		pagers.put(topic.id, holder.pager);
		
		return vg;
	}

}
