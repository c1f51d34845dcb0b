/*
 * Keeps the click-read activity in step with its ViewPager. Each selected page is passed to
 * homeworkManager, audio is handled for manual turns, nav buttons and selection refresh, and the
 * position is stored as index.
 */
package com.zalbevia.student.activity;

import android.support.v4.view.ViewPager;

class ClickReadPageChangeListener implements ViewPager.OnPageChangeListener{
    final ClickReadActivity activity;

    ClickReadPageChangeListener(ClickReadActivity activity){
        this.activity=activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        if(activity.autoPlay){
            activity.homeworkManager.selectPage(position,true);
        }else{
            //自动翻页不需要处理如下逻辑
            activity.handler.removeCallbacks(activity.autoPlayRunnable);
            // A backward turn flagged by the previous-topic button passes false and clears the
            // flag, for example when index is 3 and position is 2.
            if(position - activity.index < 0 && activity.turningBack){
                activity.homeworkManager.selectPage(position, false);
                activity.turningBack = false;
            }else{
                activity.homeworkManager.selectPage(position,true);
            }

            if(activity.type != 2 && activity.homework.hwConfig.play!=1)
                activity.audioPlayer.stop();
            else
                activity.playCurrent();
        }
        activity.updateNavButtons();
        activity.readFragment.updateSelection(true);
        // Stored last, since the backward check above compares against the old index.
        activity.index = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
