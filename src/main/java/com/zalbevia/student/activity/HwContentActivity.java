/*
 * Shows a homework's questions in a JazzyViewPager and runs per-question recording, playback,
 * evaluation and answer upload. loadHomework keeps an untrimmed JSON copy of the homework, drops
 * topics that have no questions, hands the rest to homeworkManager, and decides whether
 * refreshPages starts the evaluate thread. refreshPages then syncs the pager text, the progress
 * header, the record area (based on whether an answer file exists) and the prev/next visibility.
 * The record area moves between showWaitRecord, showRecording and showPlayback, and needEvaluate
 * decides whether submitAnswer evaluates or uploads directly. completedCount drives the progress
 * header and the colour of the submit button.
 */
package com.zalbevia.student.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalbevia.util.JsonUtil;
import com.zalbevia.student.R;
import com.zalbevia.student.adapter.QuestionPagerAdapter;
import com.zalbevia.student.holder.Holders;
import com.zalbevia.student.manager.AudioManager;
import com.zalbevia.student.response.vo.Homework;
import com.zalbevia.student.response.vo.Question;
import com.zalbevia.student.response.vo.StudentHomework;
import com.zalbevia.student.response.vo.Topic;
import com.zalbevia.view.JazzViewPager.JazzyViewPager;

import java.io.File;
import java.util.ArrayList;

import org.apache.commons.lang.StringUtils;
import org.greenrobot.eventbus.Subscribe;

public class HwContentActivity extends BaseHomeworkActivity {

    private TextView prevButton;
    private TextView nextButton;

    /**
     * Made invisible by showWaitRecord, showPlayback and the non-KDXF branch of evaluateQuestion.
     */
    TextView kdxfText;
    private RelativeLayout maskLayout;
    private RelativeLayout recordContainer;
    ImageView audioIcon;
    private TextView waitText;
    private TextView audioLengthText;
    ImageView recordButton;

    JazzyViewPager viewPager;
    QuestionPagerAdapter pagerAdapter;

    /**
     * A deep copy made through a JSON round trip, so trimming the topics of homework does not
     * affect it.
     */
    Homework untrimmedHomework;
    /**
     * Set to false by refreshPages and clearAnswer.
     */
    boolean needReload;
    boolean fromVertical;
    /**
     * When true, each refreshPages call starts a new evaluate thread; loadHomework sets it and
     * nothing here resets it.
     */
    private boolean playFlag;

    /**
     * Starts from homeworkManager's completed count, drops by one in clearAnswer (never below
     * zero) and is compared with the question count in refreshProgress.
     */
    public int completedCount;

    /**
     * Set to 1 when the evaluate thread starts and to 2 when a recorded answer is played directly;
     * only mode 1 highlights the question when playback starts.
     */
    public int currentMode=1;

    public static void startFromVertical(Context context,Homework homework,boolean fromVertical) {
        Intent intent= BaseHomeworkActivity.createIntent(context,HwContentActivity.class,homework);
        // Read back into the field fromVertical, defaulting to false.
        intent.putExtra("INTENT_FROM_VERTICAL",fromVertical);
        context.startActivity(intent);
    }

    public static void startWithStudentHomework(Context context,StudentHomework sh,Homework h) {
        context.startActivity(BaseHomeworkActivity.createStudentIntent(context,HwContentActivity.class,sh,h));
    }

    /**
     * In mode 2 the answer recording is playing, so the question is not highlighted.
     */
    @Subscribe
    public void onEventMainThread(Holders.PlaybackStartHolder holder) {
        if(currentMode==1)
            pagerAdapter.highlightQuestion(homeworkManager.getCurrentQuestion());
    }
    /**
     * Every playback end clears the highlight and stops the animation, whatever the current mode.
     */
    @Subscribe
    public void onEventMainThread(Holders.PlaybackEndHolder holder) {
        pagerAdapter.resetHighlight();
        animHelper.stopAnim();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeps the screen on while this activity is visible; requestWindowFeature must run before
        // setContentView, or Android throws an AndroidRuntimeException.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_hwcontent);

        // loadHomework runs first because initViews and refreshPages read homeworkManager,
        // completedCount and the homework state it prepares.
        loadHomework();
        initViews();
        refreshPages();
    }

    /**
     * The player is released whenever the activity leaves the foreground, and again on destroy.
     */
    @Override
    protected void onStop() {
        super.onStop();
        audioPlayer.release();
        audioPlayer.stop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        audioPlayer.release();
        audioPlayer.stop();
    }

    /**
     * Back is routed to confirmExit and returns false without calling super, so the default back
     * handling never runs; leaving happens only through confirmExit.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        if(keyCode==KeyEvent.KEYCODE_BACK) {
            confirmExit();
            return false;
        } else {
            return super.onKeyDown(keyCode, keyEvent);
        }
    }


    //region 加载数据
    private void loadHomework() {
        // Serialised before the trim below, so untrimmedHomework still reflects the topic list
        // before empty topics were dropped.
        String json= JsonUtil.toJson(super.homework);
        // The copy is taken before the trim below, so it keeps topics without questions.
        untrimmedHomework= JsonUtil.fromJson(json, Homework.class);
        ArrayList<Topic> trimTopics=new ArrayList<>();
        // Topics with a null or empty question list are removed before homeworkManager sees the
        // homework.
        for(Topic t : super.homework.topics) {
            // For example, three topics with 3, 0 and null questions leave only the first one in
            // trimTopics.
            if(t.questions!=null && t.questions.size()>0)
                trimTopics.add(t);
        }
        super.homework.topics=trimTopics;

        homeworkManager.setHomework(super.homework);

        // A studentHomework id of 0 always plays; any other id plays only when hwConfig exists and
        // its play value is 1.
        if(studentHomework.id==0) {
            playFlag=true;
        } else {
            if(super.homework.hwConfig!=null && super.homework.hwConfig.play==1)      // 读取布置配置，是否播放
                playFlag=true;
        }

        // The extra is set only by startFromVertical, so every other way of starting this activity
        // gets false.
        fromVertical=getIntent().getBooleanExtra("INTENT_FROM_VERTICAL",false);
        completedCount=homeworkManager.getCompletedCount();
        // onHomeworkLoaded receives the trimmed homework, after homeworkManager and completedCount
        // are already set.
        onHomeworkLoaded(super.homework);

    }
    //endregion

    //region 初始化UI
    private void initViews() {
        maskLayout =(RelativeLayout)findViewById(R.id.hwcontent_maskview);

        initBottomButtons();
        initViewPager();
        initRecordViews();
        initNavButtons();
    }
    private void initBottomButtons() {
        // Back and submit handlers are bound only for unfinished non-exercise work (status 1) or
        // mode 4, as confirmExit and refreshProgress treat them.
        if((studentHomework.status==1 && !studentHomework.isExercise) || (typeAndMode!=null && typeAndMode.mode==4)) {
            getLeftButton().setOnClickListener(new HwBackClickListener(this));
            getRightButton().setBackgroundResource(R.drawable.shape_fiveradius_blacka);
            getRightButton().setOnClickListener(new HwSubmitClickListener(this));
        } else {
            // On this branch the left button is fetched but no listener is bound to it here.
            getLeftButton();
        }
    }
    private void initViewPager() {
        viewPager=(JazzyViewPager)findViewById(R.id.hwcontent_question_viewpager);
        pagerAdapter=new QuestionPagerAdapter(this);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new PageChangeListener(this));
    }
    private void initRecordViews() {
        recordContainer=(RelativeLayout)findViewById(R.id.hwcontent_record_status_container);
        audioIcon =(ImageView)findViewById(R.id.hwcontent_answer_audioimg);
        waitText =(TextView)findViewById(R.id.hwcontent_answer_waittext);
        audioLengthText=(TextView)findViewById(R.id.hwcontent_answer_audiolength);
        recordButton=(ImageView)findViewById(R.id.hwcontent_record_btn);

        // The record button appears only for status 1; the record area listener is bound in every
        // case.
        if(studentHomework.status!=1) {
            recordButton.setVisibility(View.GONE);
        } else {
            recordButton.setVisibility(View.VISIBLE);
            recordButton.setOnClickListener(new HwRecordClickListener(this));
        }
        recordContainer.setOnClickListener(new RecordAreaClickListener(this));
    }
    private void initNavButtons() {
        kdxfText=(TextView)findViewById(R.id.hwcontent_kdxftext);
        prevButton =(TextView)findViewById(R.id.hwcontent_prev_btn);
        nextButton =(TextView)findViewById(R.id.hwcontent_next_btn);
        prevButton.setOnClickListener(new HwPrevClickListener(this));
        nextButton.setOnClickListener(new HwNextClickListener(this));
    }
    //endregion

    final void refreshPages() {
        pagerAdapter.refreshTranslationLabel(homeworkManager.getCurrentQuestion());
        pagerAdapter.refreshForeignText(homeworkManager.getCurrentQuestion());
        refreshProgress();
        checkAudioFile();
        refreshNavVisibility();

        if(playFlag)
            startEvaluateThread();
        needEvaluate=true;
        needReload=false;
    }

    /**
     * Uses the same condition as initBottomButtons: unfinished work asks for confirmation (type 2
     * chooses the wording), and anything else finishes at once.
     */
    final void confirmExit() {
        if((studentHomework.status==1 && !studentHomework.isExercise) || (typeAndMode!=null && typeAndMode.mode==4)) {
            showConfirmDialog(type==2?"本次作品还未完成，确认退出？":"本次任务还未完成，确认退出？",new ExitConfirmListener(this),null);
        } else
            finish();
    }

    /**
     * currentMode is set to 1 before the thread starts; the Handler is created on the calling
     * thread and passed into EvaluateThread.
     */
    private void startEvaluateThread() {        // 测评线程
        currentMode =1;
        Handler handler=new Handler();
        Thread evaluateThread=new Thread(new EvaluateThread(this,handler));
        evaluateThread.start();
    }

    // 更新进度显示
    final void refreshProgress() {
        if(studentHomework.status!=1 && (typeAndMode==null || typeAndMode.mode!=4))
            setHeaderTitle("共"+ homeworkManager.getQuestionCount()+"题");
        else {
            setHeaderTitle("已完成"+completedCount+"/"+homeworkManager.getQuestionCount());
            getRightButton().setText("提交");
            getRightButton().setTextColor(getResources().getColor(R.color.white));
            if (completedCount >= homeworkManager.getQuestionCount()) {
                getRightButton().setBackgroundResource(R.drawable.shape_fiveradius_blue);
            } else
                getRightButton().setBackgroundResource(R.drawable.shape_fiveradius_blacka);
        }
    }

    /**
     * The playback state is shown only when an answer path exists and its file is on disk; a null
     * path or a missing file both fall back to waiting.
     */
    private void checkAudioFile() {
        String path = getAnswerPath();      // path为null，说明还没有录音
        if(path==null)
            showWaitRecord();
        else if(new File(path).exists())
            showPlayback(false);
        else
            showWaitRecord();
    }

    /**
     * Hides prev on the first page and next on the last page, so no button leads outside the
     * range.
     */
    private void refreshNavVisibility() {
        if(homeworkManager.isFirstPage())
            prevButton.setVisibility(View.GONE);
        else
            prevButton.setVisibility(View.VISIBLE);
        if(homeworkManager.isLastPage())
            nextButton.setVisibility(View.GONE);
        else
            nextButton.setVisibility(View.VISIBLE);
    }

    //region 录音按钮状态显示
    final void evaluateQuestion() {
        stopAudio();
        final Question question = homeworkManager.getCurrentQuestion();
        if(question.canUseKDXF && !StringUtils.isEmpty(question.foreignText))
            startKdxfRecord(JsonUtil.normalizeText(question.foreignText),new EvaluateCallback(this,question));
        else {
            needEvaluate =false;
            kdxfText.setVisibility(View.INVISIBLE);
            if (!startRecord(homeworkManager.getCurrentQuestion()))
                showWaitRecord();
            else {
                showRecording();
            }
        }
    }

    /**
     * Uploads directly only when needEvaluate was cleared by the plain-record path; otherwise it
     * shows loading and starts the evaluation.
     */
    final void submitAnswer(){
        animHelper.stopAnim();
        stopAudio();
        if(needEvaluate) {
            showLoading("正在评测");
            startEvaluation();
        } else
            uploadAnswer(homeworkManager.getCurrentQuestion(), new SubmitAnswerCallback(this));
    }

    /**
     * Progress drops only when a recorded file actually existed and the count is above zero, so
     * clearing an unrecorded question leaves progress as it is; the stored answer is removed
     * either way.
     */
    @Override
    public void clearAnswer(Question q) {
        File file=new File(homeworkManager.getRecordPath(q));
        if(file.exists()) {
            file.delete();
            if(completedCount>0) {
                completedCount--;
                refreshProgress();
            }
        }
        q.answer=null;
        answerStore.deleteAnswer(super.homework.id,q.id);

        needEvaluate=true;
        needReload=false;

        showWaitRecord();
    }

    /**
     * Returns the record area to idle and re-enables prev and next, undoing the lock set by
     * showRecording.
     */
    final void showWaitRecord(){
        stopAudio();
        kdxfText.setVisibility(View.INVISIBLE);

        maskLayout.setVisibility(View.GONE);
        prevButton.setClickable(true);
        nextButton.setClickable(true);
        recordContainer.setSelected(false);
        audioIcon.setImageResource(R.drawable.btn_play_d);
        waitText.setVisibility(View.VISIBLE);
        waitText.setText("等待录音");
        audioLengthText.setVisibility(View.GONE);

        animHelper.resetAnim(audioIcon);

        recordButton.setImageResource(R.drawable.btn_waitrecord);
        recordButton.setSelected(false);

        pagerAdapter.refreshForeignText(homeworkManager.getCurrentQuestion());
    }

    /**
     * The clickable mask is brought to the front to block touches, and prev/next stay disabled
     * until a wait or playback state re-enables them.
     */
    final void showRecording() {
        maskLayout.setVisibility(View.VISIBLE);
        maskLayout.setClickable(true);
        maskLayout.bringToFront();
        prevButton.setClickable(false);
        nextButton.setClickable(false);
        recordContainer.setSelected(true);
        animHelper.startAnim(audioIcon, R.drawable.btn_play_n, R.drawable.rec_mic);
        audioLengthText.setVisibility(View.VISIBLE);
        waitText.setVisibility(View.GONE);
        audioLengthText.setTextColor(getResources().getColor(R.color.blue_b));
        recordButton.setImageResource(R.drawable.img_hwdetail_start_record);

        startRecordTimer(audioLengthText);
    }

    void showPlayback(boolean playDirectly) {
        kdxfText.setVisibility(View.INVISIBLE);
        maskLayout.setVisibility(View.GONE);
        prevButton.setClickable(true);
        nextButton.setClickable(true);
        recordContainer.setSelected(true);
        audioLengthText.setVisibility(View.VISIBLE);
        waitText.setVisibility(View.GONE);
        audioLengthText.setTextColor(getResources().getColor(R.color.blue_b));
        audioIcon.setImageResource(R.drawable.btn_play_n);

        if(getAnswerPath()!=null) {
            long millis= AudioManager.getDuration(getAnswerPath());
            // Truncates to one decimal place: 2345 ms gives 23.45, which becomes (int) 23 and then
            // 2.3, shown as "2.3s".
            double seconds=(int)(millis/1000d*10.0)/10.0;
            audioLengthText.setText(seconds+"s");
        }

        // Setting currentMode to 2 before playing stops the start-of-playback event from
        // highlighting the question.
        if(playDirectly) {
            audioIcon.setSelected(true);
            currentMode =2;
            playAnswerAudio(audioIcon);
        } else
            audioIcon.setSelected(false);

        recordButton.setImageResource(R.drawable.btn_rerecord);
    }

    private void playAnswerAudio(ImageView playButton) {
        if(getAnswerPath()!=null) {
            audioPlayer.play(getAnswerPath());
            animHelper.startAnim(playButton, R.drawable.ic_audio_bluebtn, R.drawable.btn_blue_play_anim);
        }
    }

    /**
     * For status 1 this returns the record path even when no file exists there; otherwise it
     * returns the local path of the stored answer's mediaUrl, or null when there is no answer.
     */
    final String getAnswerPath(){
        Question q=homeworkManager.getCurrentQuestion();
        if(homeworkManager.getStudentHomework().status==1)
            return homeworkManager.getRecordPath(q);
        if(q.answer!=null)                 // 获取历史作答路径
            return homeworkManager.getLocalPath(q.answer.mediaUrl);
        return null;
    }
    //endregion
}
