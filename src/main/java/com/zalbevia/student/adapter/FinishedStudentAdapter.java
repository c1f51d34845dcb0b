/*
 * Fills list rows for students who finished a homework: portrait, name, score stars or a waiting
 * notice, and a medal icon. Rows are reused through the ViewHolder stored as the view tag. For
 * that reason the portrait, name, score and medal views are set on both branches, so a recycled
 * row never keeps the previous student's values. The star count comes from the full score in
 * HomeworkManager's config.
 */
package com.zalbevia.student.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.zalbevia.student.R;
import com.zalbevia.student.manager.HomeworkManager;
import com.zalbevia.student.manager.ImageLoader;
import com.zalbevia.student.response.vo.StudentHomeworkBrief;

import java.util.List;

public class FinishedStudentAdapter extends ArrayAdapter<StudentHomeworkBrief> {

    private LayoutInflater inflater;
    private HomeworkManager manager;

    public FinishedStudentAdapter(Context context, int resource, List<StudentHomeworkBrief> list){
        super(context, resource, list);
        inflater = LayoutInflater.from(context);
        // Used only to read the full score from the config when a row has a score.
        manager = HomeworkManager.getInstance(context);

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // 复用converView
        ViewHolder viewHolder = null;

        // A null convertView means a new row: it is inflated and its children are looked up once.
        // A reused row takes its holder from the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_hwcover_finishstudent, null);

            viewHolder = new ViewHolder();
            convertView.setTag(viewHolder);

            viewHolder.portrait = (ImageView) convertView.findViewById(R.id.item_hwcover_finishstudent_portrait);
            viewHolder.name = (TextView) convertView.findViewById(R.id.item_hwcover_finishstudent_name);
            viewHolder.watch = (TextView) convertView.findViewById(R.id.item_hwcover_finishstudent_watch);
            viewHolder.scoreText = (TextView) convertView.findViewById(R.id.item_hwcover_finishstudent_scoretext);
            viewHolder.scoreRating = (RatingBar) convertView.findViewById(R.id.item_hwcover_finishstudent_scorerating);
            viewHolder.good = (ImageView) convertView.findViewById(R.id.item_hwcover_finishstudent_good);

        }
        else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final StudentHomeworkBrief item = getItem(position);

        if(item.portraitUrl!=null) {
            ImageLoader.getInstance().displayImage(item.portraitUrl, viewHolder.portrait);
        }else{
            // The default head image replaces whatever portrait a recycled row showed before.
            viewHolder.portrait.setImageResource(R.drawable.img_head_set);
        }

        if(item.name!=null) {
            viewHolder.name.setText(item.name);
        }else{
            viewHolder.name.setText("");
        }

        // A null score means the teacher has not graded yet, so the stars are hidden and a waiting
        // notice is shown.
        if(item.score==null){
            viewHolder.scoreRating.setVisibility(View.GONE);
            viewHolder.scoreText.setText("等待老师判分");
        }else{
            viewHolder.scoreRating.setVisibility(View.VISIBLE);
            // setIsIndicator(true) makes the stars display-only, so a tap cannot change them.
            viewHolder.scoreRating.setIsIndicator(true);
            int fullScore = manager.getConfig().fullScore;
            // One star is 20 points, e.g. a full score of 100 gives 5 stars and a score of 85
            // rates 4.25. Integer division drops remainders, so a full score of 90 gives 4 stars.
            viewHolder.scoreRating.setNumStars(fullScore / 20);
            viewHolder.scoreRating.setRating(item.score / 20.0F);
            viewHolder.scoreText.setText("作业评分： ");
        }

        // medalType is a boxed Integer. The null check comes first so the comparison with 1 cannot
        // unbox a null. Only 1 shows the icon.
        if(item.medalType!=null && item.medalType==1){
            viewHolder.good.setVisibility(View.VISIBLE);
        }else{
            viewHolder.good.setVisibility(View.GONE);
        }

        return convertView;
    }

    private final class ViewHolder {
        public ImageView portrait;
        public TextView name;
        public TextView watch;
        public TextView scoreText;
        public RatingBar scoreRating;
        public ImageView good;
    }
}
