/*
 * Steps through a homework's questions one at a time, showing a topic background image and the
 * question text in either its foreign or its native form. Position comes from the inherited
 * homeworkManager, and refreshState redraws the navigation buttons, background and text from it on
 * create and on every resume. PlaybackStart and PlaybackEnd events from the event bus switch the
 * play visuals on and off. While autoPlay is on, each playback end posts autoPlayRunnable after
 * one second, until the last question of the last topic switches auto-play off. onPause clears
 * autoPlay and stops the audio.
 */
package com.zalbevia.student.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalbevia.util.DimenUtils;
import com.zalbevia.student.R;
import com.zalbevia.student.holder.Holders;
import com.zalbevia.student.manager.ImageLoader;
import com.zalbevia.student.receiver.vo.BasePushResponse;
import com.zalbevia.student.response.vo.Homework;
import com.zalbevia.student.response.vo.Question;

import org.greenrobot.eventbus.Subscribe;

public class HorizontalReadActivity extends BaseHomeworkActivity {

    private ImageView backButton;
    ImageView prevButton;
    ImageView nextButton;
    private TextView gotoButton;
    ImageView autoPlayButton;
    private ImageView bgImage;

    private RelativeLayout bottomLayout;
    private View playContainer;
    private ImageView playImage;
    TextView questionText;
    ImageView translateButton;

    /**
     * Chooses which text refreshQuestion shows: native when true, foreign when false (the
     * default).
     */
    boolean showNative;
    /**
     * While true, every playback end goes through scheduleAutoPlay to move on; it is cleared in
     * onPause and when the end of the homework is reached.
     */
    boolean autoPlay;
    WindowManager windowManager;
    /**
     * Created in onCreate and used only to post autoPlayRunnable with a delay.
     */
    Handler handler;
    Runnable autoPlayRunnable;
    View maskView;

    public static void start(Context context,Homework homework) {
        context.startActivity(createIntent(context, HorizontalReadActivity.class, homework));
    }

    @Subscribe
    public void onEventMainThread(Holders.PlaybackStartHolder holder) { onAudioStart(); }
    /**
     * Visuals are reset first; the next auto-play step is queued only if autoPlay is still on, for
     * example not after onPause has cleared it.
     */
    @Subscribe
    public void onEventMainThread(Holders.PlaybackEndHolder holder) {
        onAudioStop();
        if(autoPlay)
            scheduleAutoPlay(1000);
    }

    /**
     * The handler and runnable are created before audio starts, so an end-of-playback event always
     * finds them; refreshState runs before playAudio so the text on screen matches the audio.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_horizontalread);
        handler=new Handler();
        autoPlayRunnable=new AutoPlayRunnable(this);
        initWindow();
        initViews();
        refreshState();
        playAudio();
    }

    @Override
    protected void onPushReceived(BasePushResponse pushResponse) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads homeworkManager on return, so the navigation, background and text match the
        // current position.
        refreshState();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing autoPlay stops later PlaybackEndHolder events from scheduling another step.
        autoPlay=false;
        audioPlayer.stop();
    }

    private void initWindow(){
        windowManager=(WindowManager)getSystemService(Context.WINDOW_SERVICE);
    }

    private void initViews() {
        maskView=findViewById(R.id.maskview);
        initNavButtons();
        initBgImage();
        initPlayViews();
    }

    private void initNavButtons() {
        backButton=(ImageView)findViewById(R.id.horizontalread_back);
        backButton.setOnClickListener(new BackClickListener(this));
        prevButton=(ImageView)findViewById(R.id.horizontalread_prev);
        prevButton.setOnClickListener(new PrevClickListener(this));
        nextButton=(ImageView)findViewById(R.id.horizontalread_next);
        nextButton.setOnClickListener(new NextClickListener(this));
        gotoButton=(TextView)findViewById(R.id.horizontalread_gotobtn);
        // Without a goto target, the goto button is hidden and the next button is moved to the
        // parent's right edge with a 14dp right margin, taking the goto button's place.
        if(homework.gotoModeTypeAndMode!=null) {
            gotoButton.setVisibility(View.VISIBLE);
            gotoButton.setText(homework.gotoModeTypeAndMode.name);
            gotoButton.setOnClickListener(new GotoClickListener(this));
        } else {
            gotoButton.setVisibility(View.GONE);
            // These new params replace whatever layout params the XML gave the next button, so any
            // other rules from the layout no longer apply.
            RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params.setMargins(0,0, DimenUtils.dpToPx(this,14),0);
            nextButton.setLayoutParams(params);
        }
        autoPlayButton=(ImageView)findViewById(R.id.horizontalread_autoplay);
        autoPlayButton.setOnClickListener(new AutoPlayClickListener(this));
    }

    private void initBgImage() { bgImage=(ImageView)findViewById(R.id.horizontalread_bg_image); }

    private void initPlayViews() {
        bottomLayout=(RelativeLayout)findViewById(R.id.horizontalread_bottom);
        playContainer= findViewById(R.id.horizontalread_play_container);
        playImage=(ImageView)findViewById(R.id.horizontalread_play_img);
        playContainer.setOnClickListener(new PlayClickListener(this));
        questionText=(TextView)findViewById(R.id.horizontalread_question_text);
        // Lets long question text scroll inside the TextView instead of being cut off.
        questionText.setMovementMethod(ScrollingMovementMethod.getInstance());
        // DelayedLayoutRunnable runs 100 ms later on a separate Handler, after the first layout
        // pass has had time to happen.
        new Handler().postDelayed(new DelayedLayoutRunnable(this),100);
        translateButton=(ImageView)findViewById(R.id.horizontalread_translate);
        translateButton.setOnClickListener(new TranslateClickListener(this));
    }


    final void refreshState() {
        refreshNavState();
        loadBackground();
        refreshQuestion();
    }
    /**
     * The selected state doubles as the disabled look: on the first topic, prev is selected and
     * not clickable, and on the last topic, next is treated the same way.
     */
    private void refreshNavState() {
        if(homeworkManager.isFirstTopic()) {
            prevButton.setSelected(true);
            prevButton.setClickable(false);
        } else {
            prevButton.setClickable(true);
            prevButton.setSelected(false);
        }
        if(homeworkManager.isLastTopic()) {
            nextButton.setClickable(false);
            nextButton.setSelected(true);
        } else {
            nextButton.setClickable(true);
            nextButton.setSelected(false);
        }
    }
    /**
     * The background is replaced only when the current topic and its imgUrl are both non-null;
     * otherwise the previous image stays.
     */
    private void loadBackground(){
        if(homeworkManager.getCurrentTopic()!=null && homeworkManager.getCurrentTopic().imgUrl!=null)
            ImageLoader.getInstance().loadFile(homeworkManager.getLocalPath(homeworkManager.getCurrentTopic().imgUrl), bgImage);
    }

    /**
     * With no current question the whole bottom bar is hidden; null or empty text in the chosen
     * language shows the placeholder "暂无".
     */
    final void refreshQuestion() {
        Question question=homeworkManager.getCurrentQuestion();
        if(question!=null) {
            bottomLayout.setVisibility(View.VISIBLE);
            if(showNative) {
                if(question.nativeText==null || question.nativeText.equals(""))
                    questionText.setText("暂无");
                else
                    questionText.setText(question.nativeText);
            } else {
                if(question.foreignText==null || question.foreignText.equals(""))
                    questionText.setText("暂无");
                else
                    questionText.setText(question.foreignText);
            }
        } else {
            bottomLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing when there is no question or no audioUrl; a false return from audioPlayer.play
     * shows the failure toast.
     */
    final void playAudio() {
        if(homeworkManager.getCurrentQuestion()!=null && homeworkManager.getCurrentQuestion().audioUrl!=null){
            if(!audioPlayer.play(homeworkManager.getLocalPath(homeworkManager.getCurrentQuestion().audioUrl)))
                showToast("音频播放失败");
        }
    }

    /**
     * Marks the play container selected, turns the text blue_c and starts the trumpet animation;
     * onAudioStop reverses all three, setting the text colour to white.
     */
    public void onAudioStart() {
        playContainer.setSelected(true);
        questionText.setTextColor(getResources().getColor(R.color.blue_c));
        animHelper.startAnim(playImage, R.drawable.ic_trumpet, R.drawable.question_audio_play);
    }

    public void onAudioStop() {
        playContainer.setSelected(false);
        questionText.setTextColor(getResources().getColor(R.color.white));
        animHelper.stopAnim();
    }

    /**
     * At the last question of the last topic, auto-play ends: the flag and button are cleared, the
     * mask is hidden, the screen is refreshed and nothing is posted. Otherwise the runnable runs
     * after millis, for example 1000 ms after a playback end.
     */
    private void scheduleAutoPlay(int millis) {
        if(homeworkManager.isLastTopic() && homeworkManager.isLastQuestion()) {
            autoPlay=false;
            autoPlayButton.setSelected(false);
            maskView.setVisibility(View.GONE);
            refreshState();
        }
        else
            handler.postDelayed(autoPlayRunnable, millis);

    }

}
