/*
 * Shows the topics of the current homework as zoom-transition pages in a JazzyViewPager, each
 * topic image scaled inside a ratio layout. The touch listener on a page image maps a touch, as
 * fractions of the image size, onto the question whose clickReadInfo rectangle contains it.
 * showZoom adds a sized overlay for a question to its page and keys the overlay by question id,
 * and updateSelection and setHighlight later restyle it through that map. All topic, question and
 * recording data comes from the HomeworkManager instance obtained for the activity. The adapter is
 * created in onActivityCreated, and a runnable that onResume posts 200 ms later is handed this
 * fragment.
 */
package com.zalbevia.student.fragment;

import android.app.Activity;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbevia.student.R;
import com.zalbevia.student.holder.Holders;
import com.zalbevia.student.manager.AppEventBus;
import com.zalbevia.student.manager.HomeworkManager;
import com.zalbevia.student.manager.ImageLoader;
import com.zalbevia.student.response.vo.ClickReadInfo;
import com.zalbevia.student.response.vo.Question;
import com.zalbevia.student.response.vo.Topic;
import com.zalbevia.util.ImageUtils;
import com.zalbevia.view.JazzViewPager.JazzyViewPager;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import net.soulwolf.widget.ratiolayout.RatioDatumMode;
import net.soulwolf.widget.ratiolayout.widget.RatioAbsoluteLayout;

public class ClickReadFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_clickread, null);
    }

    private Activity activity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The activity is kept so that pages and zoom overlays can be inflated from it.
        this.activity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    JazzyViewPager pager;
    boolean flipped;

    ClickReadAdapter pagerAdapter;

    HomeworkManager readingManager;

    /**
     * Holds a listener that setPageListener received before the pager existed, and
     * onActivityCreated applies it to the pager.
     */
    private ViewPager.OnPageChangeListener pageListener;

    private View textContainer;
    private TextView textView;

    /**
     * playFirstIfNeeded reads this flag and clears it, so its work happens at most once per
     * fragment instance.
     */
    private boolean firstLoad = true;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        readingManager =  HomeworkManager.getInstance(activity);

        flipped = true;

        // The map must exist before deselectAll, updateSelection or showZoom run, so those methods
        // depend on onActivityCreated having run first.
        this.imageViews = new HashMap<>();

        pager = (JazzyViewPager) getView().findViewById(R.id.frag_clickread_viewpager);
        pager.setTransitionEffect(JazzyViewPager.TransitionEffect.ZoomIn);
        pager.setPageMargin(0);
        pager.setOnTouchListener(new ClickReadTouchListener(this));
        // The adapter is only created here, and the pager's adapter is not set in this method.
        pagerAdapter = new ClickReadAdapter();

        pager.setOnPageChangeListener(pageListener);
        textContainer = getView().findViewById(R.id.frag_clickread_textcontainer);
        textView = (TextView) getView().findViewById(R.id.frag_clickread_text);


        ready = true;

    }

    @Override
    public void onResume() {
        super.onResume();
        // The loading indicator is shown only while the pager still has no adapter, which is
        // normally the first resume.
        if (pager.getAdapter() == null) {
            this.showLoading(null);
        }
        // The runnable is posted on every resume, 200 ms later, whether or not an adapter is
        // already set.
        new Handler().postDelayed(new SetAdapterRunnable(this), 200);

    }

    private boolean ready;

    /**
     * Maps a question id to the overlay ImageView that showZoom created for it.
     */
    private Map<Integer, ImageView> imageViews;

    public void deselectAll() {
        for (Map.Entry<Integer, ImageView> entry : imageViews.entrySet()) {
            entry.getValue().setSelected(false);
        }
    }

    /**
     * Marks the current question's overlay as selected when isShown is true. When translate is 3
     * the text is hidden, and otherwise nativeText is shown only if isShown is true, while false
     * leaves the text container as it was. With no current question, a fixed notice appears.
     */
    public void updateSelection(boolean isShown) {
        deselectAll();
        if (readingManager.getCurrentQuestion() != null) {
            if (imageViews.get(readingManager.getCurrentQuestion().id) != null) {
                imageViews.get(readingManager.getCurrentQuestion().id).setSelected(isShown);
            }

            if (readingManager.getHomework().hwConfig != null && readingManager.getHomework().hwConfig.translate == 3) {
                textContainer.setVisibility(View.GONE);
            } else {
                if (isShown) {
                    textContainer.setVisibility(View.VISIBLE);
                    textView.setText(readingManager.getCurrentQuestion().nativeText);
                }
            }

        } else {
            textContainer.setVisibility(View.VISIBLE);
            textView.setText("此页暂无点读区域");
        }
    }

    /**
     * showZoom only checks for the value 1, which picks the plain or finished background for the
     * overlay.
     */
    int zoomMode;

    public void setZoomMode(int mode) {
        this.zoomMode = mode;
    }

    public class ClickReadAdapter extends android.support.v4.view.PagerAdapter {

        final ClickReadFragment fragment = ClickReadFragment.this;

        /**
         * Maps a position to the page view currently instantiated there, and destroyItem removes
         * the entry, so showZoom finds only live pages.
         */
        private HashMap<Integer,View> views  =new HashMap<>();

       /**
        * One listener instance is shared by the images on all pages.
        */
       private  View.OnTouchListener touchListener = new QuestionTouchListener(this, ClickReadFragment.this);

        /**
         * Converts the touch to fractions of the view's size; a touch at x=540 on a 1080-wide view
         * gives 0.5. It returns the first question whose rectangle contains the point, with edges
         * inclusive, and skips questions without clickReadInfo. The view's tag must be a Topic,
         * which instantiateItem sets.
         */
        final Question findQuestionAt(View v, MotionEvent event) {

            float ratioX = event.getX() / v.getWidth();
            float ratioY = event.getY() / v.getHeight();

            for (Question question : ((Topic) v.getTag()).questions) {
                if (question.clickReadInfo == null) {
                    continue;
                }
                if (ratioX >= question.clickReadInfo.getLeft() && ratioX <= question.clickReadInfo.getRight()
                        && ratioY >= question.clickReadInfo.getTop() && ratioY <= question.clickReadInfo.getBottom()) {
                    return question;
                }
            }

            return null;
        }

        @Override
        public int getCount() {
            return readingManager.getHomework().topics.size();
        }

        public Topic getTopic(int position) {
            return readingManager.getHomework().topics.get(position);
        }

        public View getPageView(int position) {
            return views.get(position);
        }

        /**
         * Matches by reference, not equals, and returns the index of the first topic whose
         * questions contain it, or -1 if none do. The brk flag carries the inner break out of the
         * outer loop.
         */
        public int indexOfQuestion(Question question) {
            int index = -1;
            for (int i=0; i<readingManager.getHomework().topics.size(); i++) {
                boolean brk = false;
                for (Question q : readingManager.getHomework().topics.get(i).questions) {
                    if (q==question) {
                        index = i;
                        brk = true;
                        break;
                    }
                }
                if (brk) {
                    break;
                }
            }

            return index;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            Log.d("ViewPager", "destroy Item:" + position);
            container.removeView((View) object);
            // After removal, getPageView returns null for this position, so showZoom does nothing
            // for that page.
            this.views.remove(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Log.d("ViewPager", "instantiateItem:" + position);
            Topic topic = getTopic(position);



            final ViewGroup pageView = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.item_clickread, null);
            if (pager != null) {
                // Registers the page with the pager under its position, ahead of adding it to the
                // container.
                pager.setObjectForPosition(pageView, position);


            }
            container.addView(pageView);
            this.views.put(position, pageView);

            ItemHolder holder = new ItemHolder();
            pageView.setTag(holder);
            holder.layout = (RatioAbsoluteLayout) pageView.findViewById(R.id.item_clickread_ratiolayout);

            holder.image = (ImageView) pageView.findViewById(R.id.item_clickread_zoomimage);
            String localImgUrl = readingManager.getLocalPath(topic.imgUrl);
            // Reads the local image file's pixel size, which the aspect-ratio comparison below
            // needs.
            Point size = ImageUtils.getImageSize(localImgUrl);
            // Compares aspect ratios. For example, a 1600x900 image (1.78) in a 1080x1500 pager
            // (0.72) counts as wide and takes DATUM_WIDTH, otherwise DATUM_HEIGHT. The page's holder
            // keeps the result, and showZoom reads it.
            if ((double)size.x / (double)size.y > (double)pager.getWidth() / (double)pager.getHeight()) {
                holder.wideImage = true;
                holder.layout.setRatio(RatioDatumMode.DATUM_WIDTH, size.x, size.y);
            } else {
                holder.wideImage = false;
                holder.layout.setRatio(RatioDatumMode.DATUM_HEIGHT, size.x, size.y);
            }
            ImageLoader.getInstance().loadFile(localImgUrl, holder.image);

            holder.image.setOnTouchListener(touchListener);

            // findQuestionAt reads this tag to find which questions belong to the touched image.
            holder.image.setTag(topic);

            // The topic runnable runs 500 ms after the page is built, once the page is attached to
            // the container.
            new Handler().postDelayed(new TopicLoadRunnable(this, topic), 500);
            return pageView;

        }

        /**
         * If topic 0 has questions, the manager's current question is posted on the event bus
         * inside a QuestionHolder. Otherwise page 0 is selected through the manager. Either way,
         * this runs only on the first call.
         */
        final void playFirstIfNeeded() {
            if (firstLoad) {
                firstLoad = false;
                if (readingManager.getTopicAt(0) != null) {
                    if (readingManager.getTopicAt(0).questions!=null && readingManager.getTopicAt(0).questions.size()>0) {
                        Question question = readingManager.getCurrentQuestion();
                        AppEventBus.getInstance().post(new Holders.QuestionHolder().setValue(question));

                    } else {
                        readingManager.selectPage(0, true);
                    }
                }
            }
        }

        /**
         * Set as each page view's tag, so showZoom can recover the page's layout, its image and
         * the wideImage choice.
         */
        private class ItemHolder{
            public RatioAbsoluteLayout layout;
            public ImageView image;
            public boolean wideImage;
        }
    }

    /**
     * Applies the listener at once if the pager exists, and otherwise stores it for
     * onActivityCreated.
     */
    public void setPageListener(ViewPager.OnPageChangeListener pageListener) {
        if (this.pager != null) {
            this.pager.setOnPageChangeListener(pageListener);
        } else {
            this.pageListener = pageListener;
        }
    }

    @SuppressWarnings("deprecation")
    public void showZoom(final Topic topic, Question question) {
        int index =  pagerAdapter.indexOfQuestion(question);
        View pageView = pagerAdapter.getPageView(index);
        // If the question's page is not instantiated, or indexOfQuestion returned -1, no overlay
        // is added.
        if (pageView != null) {
            final ClickReadAdapter.ItemHolder holder = (ClickReadAdapter.ItemHolder) pageView.getTag();
            ClickReadInfo clickReadInfo = question.clickReadInfo;
            // The overlay layout takes the page image's pixel size and the same datum as the page,
            // so the fractions below line up with the image.
            int width = holder.image.getWidth(), height = holder.image.getHeight();
            final ViewGroup container = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.item_clickread_zoom, null);
            RatioAbsoluteLayout layout = (RatioAbsoluteLayout) container.findViewById(R.id.item_clickread_zoom_ratiolayout);
            ImageView zoomImage = (ImageView) container.findViewById(R.id.item_clickread_zoom_image);


            if (holder.wideImage) {
                layout.setRatio(RatioDatumMode.DATUM_WIDTH, width, height);
            } else {
                layout.setRatio(RatioDatumMode.DATUM_HEIGHT, width, height);
            }

            AbsoluteLayout.LayoutParams params = (AbsoluteLayout.LayoutParams) zoomImage.getLayoutParams();
            // With left 0.25 and right 0.5 on an 800 px wide image, the overlay gets x=200 and
            // width=200.
            params.x = (int)(clickReadInfo.getLeft() * width);
            params.y = (int)(clickReadInfo.getTop() * height);
            params.width = (int)((clickReadInfo.getRight() - clickReadInfo.getLeft()) * width);
            params.height = (int)((clickReadInfo.getBottom() - clickReadInfo.getTop()) * height);

            if (zoomMode == 1) {
                File prevAudioFile = null;
                // The finished background depends on whether the question's recording file
                // exists.
                if (readingManager.getStudentHomework().status == 1) {
                    prevAudioFile = new File(readingManager.getRecordPath(question));
                } else {
                    // A null record path leaves prevAudioFile null, which gives the plain
                    // background.
                    if (readingManager.getRecordPath(question)!=null) {
                        prevAudioFile = new File(readingManager.getRecordPath(question));
                    }
                }
                if (prevAudioFile != null && prevAudioFile.exists()) {
                    zoomImage.setBackgroundResource(R.drawable.bg_clickread_zoom_finish);
                } else {
                    zoomImage.setBackgroundResource(R.drawable.bg_clickread_zoom);
                }
            }

            zoomImage.setLayoutParams(params);
            zoomImage.setVisibility(View.VISIBLE);

            // A new overlay container is added on every call, and imageViews then points at the
            // newest overlay for that question id.
            holder.layout.addView(container);
            imageViews.put(question.id, zoomImage);
        }
    }

    public void setHighlight(Question question, int backgroundId) {
        // Expects showZoom to have run for this question first, because the overlay is looked up
        // by its id.
        ImageView zoomImage = imageViews.get(question.id);
        zoomImage.setBackgroundResource(backgroundId);
    }

    public void previousPage() {
        // ViewPager clamps the index, so on the first page this call does not move.
        pager.setCurrentItem(pager.getCurrentItem() - 1, true);
    }

    public void nextPage() {
        pager.setCurrentItem(pager.getCurrentItem() + 1, true);
    }

    public void setFlipped(boolean flipped) {
        this.flipped = flipped;
    }

    /**
     * Back to the first page.
     */
    public void reset() {
        // Jumps to page 0 without the scroll animation.
        pager.setCurrentItem(0, false);
    }

}
