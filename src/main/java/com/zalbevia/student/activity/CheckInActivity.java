/*
 * Shows the user's sign-in record for the current week and the points earned for signing in.
 * loadCheckinInfo requests the data through apiClient, and a listener built with this activity
 * receives the reply; updateUi then draws the screen from checkinInfos. fillWeek walks the entries
 * for each day, picks out today's and tomorrow's credit and whether today is signed, counts the
 * signed days, and has fillDay paint each day's icon and text. Weekdays are numbered 1 for Sunday
 * up to 7 for Saturday, as the switch in fillWeek maps them, and today is read once in onCreate.
 */
package com.zalbevia.student.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbevia.util.DateFormatUtil;
import com.zalbevia.student.R;
import com.zalbevia.student.response.CheckinInfoResponse;

import java.util.Iterator;
import java.util.List;

public class CheckInActivity extends BusActivity {
    View container;
    private View buttonContainer;
    private ImageView signButtonImage;
    private TextView daysText;
    private TextView pointsText;
    private ImageView mondayImage;
    private TextView mondayText;
    private ImageView tuesdayImage;
    private TextView tuesdayText;
    private ImageView wednesdayImage;
    private TextView wednesdayText;
    private ImageView thursdayImage;
    private TextView thursdayText;
    private ImageView fridayImage;
    private TextView fridayText;
    private ImageView saturdayImage;
    private TextView saturdayText;
    private ImageView sundayImage;
    private TextView sundayText;

    CheckinInfoResponse checkinResponse;

    /**
     * Set by fillWeek from today's entry. It keeps its earlier value if no entry matches today.
     */
    int todayCredit;
    private int tomorrowCredit;
    private int weekSignCount;
    /**
     * Today's weekday on the same 1 (Sunday) to 7 (Saturday) scale as the entries. It is read only
     * in onCreate.
     */
    int today;
    private boolean signedToday;

    List<CheckinInfoResponse.CheckinInfo> checkinInfos;

    public static void launch(Context context) {
        Intent intent = new Intent(context, CheckInActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checkin);

        today = DateFormatUtil.getWeekday();

        initViews();

        loadCheckinInfo();
    }

    private void initViews() {
        initHeader();
        setHeaderTitle("签到");
        container = findViewById(R.id.activity_checkin_container);
        // The content starts hidden.
        container.setVisibility(View.GONE);

        buttonContainer = findViewById(R.id.activity_checkin_btn_container);
        signButtonImage = (ImageView) findViewById(R.id.activity_checkin_btn_img);
        daysText = (TextView) findViewById(R.id.activity_checkin_days_text);
        pointsText = (TextView) findViewById(R.id.activity_checkin_points_text);
        buttonContainer.setOnClickListener(new CheckInButtonClickListener(this));

        mondayImage = (ImageView) findViewById(R.id.activity_checkin_mon_img);
        mondayText = (TextView) findViewById(R.id.activity_checkin_mon_text);
        tuesdayImage = (ImageView) findViewById(R.id.activity_checkin_tues_img);
        tuesdayText = (TextView) findViewById(R.id.activity_checkin_tues_text);
        wednesdayImage = (ImageView) findViewById(R.id.activity_checkin_wed_img);
        wednesdayText = (TextView) findViewById(R.id.activity_checkin_wed_text);
        thursdayImage = (ImageView) findViewById(R.id.activity_checkin_thus_img);
        thursdayText = (TextView) findViewById(R.id.activity_checkin_thus_text);
        fridayImage = (ImageView) findViewById(R.id.activity_checkin_fri_img);
        fridayText = (TextView) findViewById(R.id.activity_checkin_fri_text);
        saturdayImage = (ImageView) findViewById(R.id.activity_checkin_sat_img);
        saturdayText = (TextView) findViewById(R.id.activity_checkin_sat_text);
        sundayImage = (ImageView) findViewById(R.id.activity_checkin_sun_img);
        sundayText = (TextView) findViewById(R.id.activity_checkin_sun_text);

    }


    /**
     * Shows the loading indicator before sending the request.
     */
    final void loadCheckinInfo() {
        showLoading(null);
        apiClient.getCheckinInfo(new CheckInInfoListener(this));
    }

    /**
     * fillWeek must run first, because the strings below use the values it sets. The span from 5
     * to 8 covers "+" and the next two characters, so a credit of 10 colours "+10". The span from
     * 7 to 8 colours one character, the first digit of the count, such as 3.
     */
    final void updateUi() {
        fillWeek();

        SpannableString spanString1 = new SpannableString("今日签到 +" + todayCredit + " 积分");
        ForegroundColorSpan span1 = new ForegroundColorSpan(Color.parseColor("#ffd128"));
        spanString1.setSpan(span1, 5, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableString spanString2 = new SpannableString("明日签到 +" + tomorrowCredit + " 积分");
        ForegroundColorSpan span2 = new ForegroundColorSpan(Color.parseColor("#ffd128"));
        spanString2.setSpan(span2, 5, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableString spanString3 = new SpannableString("你本周已签到 " + weekSignCount + " 天了");
        ForegroundColorSpan span3 = new ForegroundColorSpan(Color.parseColor("#ffd128"));
        spanString3.setSpan(span3, 7, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Once today is signed, the points line shows tomorrow's credit, except on weekday 1
        // (Sunday), where it is hidden because that day ends the week. Before signing, it shows
        // today's credit, and its visibility is left as it was.
        if (signedToday) {
            signButtonImage.setImageResource(R.drawable.btn_havesign);
            if (today == 1) {
                pointsText.setVisibility(View.GONE);
            } else {
                pointsText.setVisibility(View.VISIBLE);
                pointsText.setText(spanString2);
            }
        } else {
            signButtonImage.setImageResource(R.drawable.btn_sign);
            pointsText.setText(spanString1);
        }

        daysText.setText(spanString3);
    }

    /**
     * The count is reset on each call, so calling updateUi again does not count days twice.
     * todayCredit, tomorrowCredit and signedToday are not reset. A null or empty list leaves the
     * count at 0 and draws nothing.
     */
    private void fillWeek() {
        weekSignCount = 0;
        if (checkinInfos != null && checkinInfos.size() > 0) {
            Iterator<CheckinInfoResponse.CheckinInfo> it = checkinInfos.iterator();
            while (it.hasNext()) {
                CheckinInfoResponse.CheckinInfo info = it.next();
                if (info.weekday == today) {
                    todayCredit = info.credit;
                    signedToday = info.isCheckin;
                }
                // Tomorrow wraps at the end of the week: today 7 (Saturday) takes weekday 1's
                // credit, and today 3 takes weekday 4's.
                if (today == 7) {
                    if (info.weekday == 1) {
                        tomorrowCredit = info.credit;
                    }
                } else {
                    if (info.weekday == today + 1) {
                        tomorrowCredit = info.credit;
                    }
                }

                if (info.isCheckin) {
                    weekSignCount++;
                }

                // Maps each weekday number to its own views. A value outside 1 to 7 is still
                // counted above but is not drawn.
                switch (info.weekday) {
                    case 1:
                        fillDay(sundayImage, sundayText, R.drawable.img_signsunday_after, info);
                        break;
                    case 2:
                        fillDay(mondayImage, mondayText, R.drawable.img_signmonday_after, info);
                        break;
                    case 3:
                        fillDay(tuesdayImage, tuesdayText, R.drawable.img_signtuesday_after, info);
                        break;
                    case 4:
                        fillDay(wednesdayImage, wednesdayText, R.drawable.img_signwednesday_after, info);
                        break;
                    case 5:
                        fillDay(thursdayImage, thursdayText, R.drawable.img_signthursday_after, info);
                        break;
                    case 6:
                        fillDay(fridayImage, fridayText, R.drawable.img_signfriday_after, info);
                        break;
                    case 7:
                        fillDay(saturdayImage, saturdayText, R.drawable.img_signsaturday_after, info);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * A signed day gets its "after" image and yellow text with its credit; for example, a credit
     * of 5 shows "+5".
     */
    private void fillDay(ImageView imageView, TextView textView, int resId, CheckinInfoResponse.CheckinInfo info) {
        if (info.isCheckin) {
            imageView.setImageResource(resId);
            textView.setTextColor(getResources().getColor(R.color.yellow_c));
            textView.setText("+" + info.credit);
        } else {
            // Unsigned days before today show "+0". Weekday 1 (Sunday) ends the week, so it is
            // never before today, and every other day is before a Sunday. Later days stay blank.
            // Example: today = 4 gives "+0" for an unsigned weekday 2 and a blank for weekday 1.
            // The image is left unchanged on unsigned days.
            if ((today > info.weekday || today == 1) && info.weekday != 1) {
                textView.setText("+0");
            } else {
                textView.setText("");
            }
        }
    }

    /**
     * Shows the no-network page with a retry listener attached.
     */
    final void showNoNetwork() {
        showBlankPage(R.drawable.bg_nonenet, new CheckInRetryClickListener(this));
    }
}
