/*
 * Pages through the questions of the homework held by the HomeworkManager singleton, one page per
 * question, showing an optional topic image, the 1-based index, an audio button, a translation
 * toggle and the question text. Each page's views go into a QuestionHolder kept in holders by
 * question id, and the refresh, highlight and audio methods use it to reach a page after it is
 * built. Two flags are shared by all pages: foreignShown picks foreign or native text and the
 * toggle label, and highlighted, set by highlightQuestion and cleared by resetHighlight, colors
 * text blue_b. The context must be an Activity for inflation and a HwContentActivity for scored
 * text.
 */
package com.zalbevia.student.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbevia.util.DimenUtils;
import com.zalbevia.student.R;
import com.zalbevia.student.activity.HwContentActivity;
import com.zalbevia.student.manager.AudioManager;
import com.zalbevia.student.manager.HomeworkManager;
import com.zalbevia.student.manager.ImageLoader;
import com.zalbevia.student.manager.AnimHelper;
import com.zalbevia.student.response.vo.Homework;
import com.zalbevia.student.response.vo.Question;
import com.zalbevia.student.response.vo.StudentHomework;
import com.zalbevia.student.response.vo.Topic;

import java.io.File;
import java.util.HashMap;

public class QuestionPagerAdapter extends PagerAdapter {

	public class QuestionHolder {
		public View topicContainer;
		public ImageView topicImage;
		public TextView indexText;
		public View translationContainer;
		public TextView translationText;
		public ImageView audioIcon;
		public View foreignContainer;
		public TextView foreignText;
		public Question question;
	}

	/**
	 * Maps a question id to the holder of its most recently built page; instantiating that page
	 * again replaces the entry.
	 */
	private HashMap<Integer, QuestionHolder> holders;
	private HomeworkManager manager;
	Context context;
	private AudioManager audioManager;
	/**
	 * True only when the student homework has a nonzero id and the homework config's translate
	 * value is 3; it then hides the translation toggle on every page.
	 */
	private boolean translateDisabled;

	/**
	 * Starts true, so pages open with foreign text; both the toggle label and setTextFor read it.
	 */
	boolean foreignShown;

	private boolean highlighted;
	private AnimHelper animHelper;

	public QuestionPagerAdapter(Context context) {
		this.context = context;
		holders = new HashMap<Integer, QuestionHolder>();
		manager = HomeworkManager.getInstance();
		audioManager = AudioManager.getInstance(context);

		Homework hw = manager.getHomework();
		StudentHomework shw = manager.getStudentHomework();

		// When shw has a nonzero id, getHomework() must not return null, because hw.hwConfig is
		// read without a check.
		if (shw != null && shw.id != 0) {
			if (hw.hwConfig != null) {
				if (hw.hwConfig.translate == 3) {
					translateDisabled = true;
				} else {
					translateDisabled = false;
				}

			}
		}

		foreignShown = true;
		animHelper = AnimHelper.getInstance();
	}

	public Question getQuestion(int index) {
		return HomeworkManager.getInstance().getQuestion(index);
	}

	@Override
	public int getCount() {
		return manager.getQuestionCount();
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes the pager destroy and rebuild every page on notifyDataSetChanged, so
		// pages pick up changed questions.
		return POSITION_NONE;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object view) {
		container.removeView((View) view);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// The context is cast to Activity for inflation; a non-Activity context throws
		// ClassCastException.
		LayoutInflater inflater = ((Activity) this.context)
				.getLayoutInflater();
		ViewGroup vg = (ViewGroup) inflater.inflate(
				R.layout.item_hwcontent_question, null);

		container.addView(vg);

		final Question question = getQuestion(position);
		QuestionHolder qh = new QuestionHolder();
		qh.question = question;
		holders.put(question.id, qh);
		vg.setTag(qh);

		qh.topicContainer = vg.findViewById(R.id.item_hwcontent_topicimage_container);
		qh.topicImage = (ImageView) vg.findViewById(R.id.item_hwcontent_topicimage);
		qh.indexText = (TextView) vg.findViewById(R.id.item_hwcontent_index_text);

		qh.audioIcon = (ImageView) vg.findViewById(R.id.item_hwcontent_audio_img);
		qh.translationContainer = vg.findViewById(R.id.item_hwcontent_tran_container);
		qh.translationText = (TextView) vg.findViewById(R.id.item_hwcontent_tran_text);
		qh.foreignContainer = vg.findViewById(R.id.item_hwcontent_foreign_container);
		qh.foreignText = (TextView) vg.findViewById(R.id.item_hwcontent_foreign_text);

		// Only homework type 1 shows the topic image; it is loaded from the local copy of the
		// topic's image when that file exists, otherwise a placeholder drawable is shown, and a
		// null or empty imgUrl leaves the image as inflated.
		if (manager.getHomework().type == 1) {
			qh.topicContainer.setVisibility(View.VISIBLE);

			Topic topic = manager.getTopicOf(question);
			if (topic.imgUrl != null && topic.imgUrl.length() > 0) { // 显示图片
				if (new File(manager.getLocalPath(topic.imgUrl)).exists()) {
					ImageLoader.getInstance().loadFile(
							manager.getLocalPath(topic.imgUrl),
							qh.topicImage);
				} else {
					qh.topicImage.setImageResource(R.drawable.bg_gendu_topic);
				}

			}
		} else {
			qh.topicContainer.setVisibility(View.GONE);
		}
		// Positions are 0-based, so page 0 shows 1:.
		qh.indexText.setText(((position + 1) + ":"));

		// 音频和翻译
		if (question.audioUrl != null) {
			qh.audioIcon.setVisibility(View.VISIBLE);
			qh.audioIcon.setImageResource(R.drawable.btn_voice);
			qh.audioIcon
					.setOnClickListener(new AudioIconClickListener(
							QuestionPagerAdapter.this, question, qh));
		} else {
			qh.audioIcon.setVisibility(View.GONE);
		}

		// 翻译
		if (translateDisabled) { // 不允许显示翻译
			// The toggle shows only when translation is allowed and the question has native text;
			// its label is set at this point from foreignShown.
			qh.translationContainer.setVisibility(View.GONE);
		} else if (question.nativeText == null
				|| question.nativeText.length() == 0) {
			qh.translationContainer.setVisibility(View.GONE);
		} else {
			qh.translationContainer.setVisibility(View.VISIBLE);
			this.updateTranslationLabel(qh);
			qh.translationContainer.setOnClickListener(new ToggleClickListener(
					QuestionPagerAdapter.this, qh, question));
		}
		setTextFor(qh.foreignText, question);

		qh.foreignContainer
				.setOnClickListener(new ForeignTextClickListener(
						QuestionPagerAdapter.this, question, qh));

		return vg;
	}

	public void refreshTranslationLabel(Question q) {
		QuestionHolder qh = holders.get(q.id);
		this.updateTranslationLabel(qh);
	}

	/**
	 * The label names the other language: with foreign text shown it reads show translation, and
	 * with native text shown it reads hide translation. A null holder, as when no page exists for
	 * a question, is ignored.
	 */
	void updateTranslationLabel(QuestionHolder qh) {
		if (qh == null)
			return;

		if (!foreignShown) {
			qh.translationText.setText("隐藏翻译");
		} else {
			qh.translationText.setText("显示翻译");
		}
	}

	public void refreshForeignText(Question question) {
		QuestionHolder qh = holders.get(question.id);
		if (qh != null) {
			setTextFor(qh.foreignText, question);
		}
	}

	/**
	 * foreignShown alone chooses the text; the highlighted flag then decides its color inside the
	 * show methods.
	 */
	void setTextFor(TextView tv, Question q) {
		if (foreignShown) { // 显示英文
			showForeignText(tv, q);
		} else { // 显示中文
			showNativeText(tv, q);
		}
	}

	private void showForeignText(TextView tv, Question q) {
		// Without word scores, the plain foreign text is shown, or the no-English placeholder when
		// it is null; the color is set only when highlighted, so resetHighlight sets black_d
		// before it calls here.
		if (q.answer == null || q.answer.wordScores == null) {
			if (highlighted)
				tv.setTextColor(context.getResources().getColor(R.color.blue_b));
			if (q.foreignText != null) {
				tv.setText(q.foreignText);
			} else {
				tv.setText("暂无英文");
			}
		} else {
			// With word scores, the activity builds a scored text when not highlighted, while
			// highlighting colors the whole text blue_b instead.
			if (!highlighted) {
				CharSequence ss = ((HwContentActivity) context).buildScoredText(
						q.foreignText, q.answer.wordScores);
				tv.setText(ss);
			} else {
				String text = q.foreignText;
				CharSequence span = DimenUtils.colorText(text,
						context.getResources().getColor(R.color.blue_b));
				tv.setText(span);
			}
		}
	}

	private void showNativeText(TextView tv, Question q) {
		// A null nativeText leaves the view untouched, so it keeps whatever it showed before.
		if (q.nativeText != null) {
			if (highlighted) { // 正在播放
				tv.setTextColor(context.getResources().getColor(R.color.blue_b));
			} else {
				tv.setTextColor(context.getResources().getColor(R.color.black_d));
			}
			tv.setText(q.nativeText);
		}
	}

	/**
	 * highlighted is set before the null checks, so it stays true even when q has no built page.
	 */
	public void highlightQuestion(Question q) {
		highlighted = true;

		if (q == null)
			return;

		QuestionHolder qh = holders.get(q.id);

		if (qh == null)
			return;

		// Animates the audio icon and colors only the text currently shown, foreign or native, in
		// blue_b; empty text is left as it was.
		animHelper.startAnim(qh.audioIcon, R.drawable.btn_voice,
				R.drawable.btn_voice_play_anim);

		// 中文显示的时候显示中文，英文显示的时候显示英文
		if (foreignShown) {
			if (q.foreignText != null && !q.foreignText.equals("")) {
				String text = q.foreignText;
				CharSequence span = DimenUtils.colorText(text,
						context.getResources().getColor(R.color.blue_b));
				qh.foreignText.setText(span);
			}
		} else {
			if (q.nativeText != null && !q.nativeText.equals("")) {
				String text = q.nativeText;
				CharSequence span = DimenUtils.colorText(text,
						context.getResources().getColor(R.color.blue_b));
				qh.foreignText.setText(span);
			}
		}

	}

	/**
	 * Works on the manager's current question, not on the question passed to highlightQuestion;
	 * the color is reset to black_d first because setTextFor sets a color only when highlighted.
	 */
	public void resetHighlight() {
		highlighted = false;

		Question q = manager.getCurrentQuestion();
		if (q != null) {
			Log.e("TEST", "question id "+q.id);
			QuestionHolder qh = holders.get(q.id);
			if (qh != null) {
				qh.audioIcon.setImageResource(R.drawable.btn_voice);
				qh.foreignText.setTextColor(context.getResources().getColor(
						R.color.black_d));
				setTextFor(qh.foreignText, q);
			}
		}
	}

	/**
	 * The icon's selected state tracks playback: selecting plays the question's local audio file,
	 * and deselecting stops playback if it is still running and resets the text color. Questions
	 * without audio are ignored.
	 */
	void toggleAudio(Question question, ImageView audioIcon) {
		if (question.audioUrl == null || question.audioUrl.length() == 0)
			return;
		QuestionHolder qh = holders.get(question.id);
		audioIcon.setSelected(!audioIcon.isSelected());
		if (audioIcon.isSelected()) {
			audioManager.play(manager.getLocalPath(question.audioUrl));
		} else {
			if (audioManager.isPlaying()) {
				audioManager.stop();
				qh.foreignText.setTextColor(context.getResources().getColor(
						R.color.black_d));

			}
		}

	}
}
